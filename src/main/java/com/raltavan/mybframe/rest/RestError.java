/*
 * Turns a Retrofit failure into a category plus an ErrorResponse holding a message and a status.
 * from chooses the category by failure kind and, for HTTP failures, by status code, reading the
 * error body when it can. The Type enum carries a default message for each category.
 */
package com.raltavan.mybframe.rest;

import com.raltavan.mybframe.model.ErrorResponse;

import java.net.HttpURLConnection;

import retrofit.RetrofitError;

public class RestError {
	
	public enum Type{
		NO_ERROR(""),
		NO_NETWORK("请检查网络连接"),
        NETWORK_ERROR("网络异常"),
        SERVER_ERROR("服务器端错误"),
        DATA_ERROR("数据异常"),
        BAD_REQUEST("请求有误"),
        UNAUTHORIZED("认证失败"),
        NOT_FOUND("暂无数据"),
        UNKNOWN_ERROR("未知错误");
		
		private String defaultMessage;
		
		Type(String defaultMessage) {
            this.defaultMessage = defaultMessage;
        }
		
		public String getDefaultMessage(){
			return defaultMessage;
		}
		
		public static Type getEnumFromString(String type) {
            for (Type g : Type.values()) {
                // The match is exact and case-sensitive on the constant name, and null or unknown
                // text gives UNKNOWN_ERROR.
                if (g.name().equals(type)) {
                    return g;
                }
            }
            return UNKNOWN_ERROR;
        }
		
		public static Type valueOfHttpCode(int code) {
			Type type;
			// Only 401 and 500 have their own types. Any other code, for example 404 or 503, gives
			// UNKNOWN_ERROR rather than NOT_FOUND or SERVER_ERROR.
			switch (code) {
			case HttpURLConnection.HTTP_UNAUTHORIZED:
				type = Type.UNAUTHORIZED;
				break;
			case HttpURLConnection.HTTP_INTERNAL_ERROR:
				type = Type.SERVER_ERROR;
				break;
			default:
				type = Type.UNKNOWN_ERROR;
				break;
			}
			return type;
		}
		
    }
	
	private Type type;
	private ErrorResponse errorResponse;
	
	public RestError(Type errorType) {
		type = errorType;
        // Errors built from a type alone always record status 400, whatever the type.
        errorResponse = new ErrorResponse(errorType.getDefaultMessage(), HttpURLConnection.HTTP_BAD_REQUEST);
    }

    public RestError(Type errorType, String errorMessage) {
        type = errorType;
        errorResponse = new ErrorResponse(errorMessage, HttpURLConnection.HTTP_BAD_REQUEST);
    }
    
    public RestError(int httpCode, ErrorResponse resp) {
    	type = Type.valueOfHttpCode(httpCode);
    	errorResponse = resp;
    }
    
    /**
	 * @title 拆解异常
	 * @return RestError
	 */
    public static RestError from(RetrofitError error) {
    	RestError result = null;
    	// 网络异常时没有响应
    	int code = error.getResponse() != null ? error.getResponse().getStatus() : 0;
		switch (error.getKind()) {
		case NETWORK:// No network
			result = new RestError(Type.NETWORK_ERROR);
			break;
		case HTTP:// Non-2xx HTTP status
			ErrorResponse errorResponse;
			// If the body is empty or cannot be read as ErrorResponse, the error's message and the status code
			// are used instead.
			try {
				errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
			}catch (Exception e) {
				errorResponse = new ErrorResponse(error.getMessage(), code);
			}
			if (errorResponse == null) {// 空的响应体
				errorResponse = new ErrorResponse(error.getMessage(), code);
			}
			// For example, a 404 whose body cannot be parsed gets the error's message, status 404
			// and type UNKNOWN_ERROR.
			result = new RestError(code, errorResponse);
			break;
		case CONVERSION:

			result = new RestError(Type.DATA_ERROR);
			break;
		default:
			result = new RestError(Type.UNKNOWN_ERROR);
			break;
		}
    	return result;
    }

    public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public String getErrorMessage() {
		// Message and status are read through errorResponse. For HTTP errors, it holds the parsed
		// body or the fallback built from the error's message and status.
		return errorResponse.getMessage();
	}

	public void setErrorMessage(String errorMessage) {
		this.errorResponse.setMessage(errorMessage);
	}

	public Integer getStatusCode() {
		return errorResponse.getStatusCode();
	}

	public void setStatusCode(Integer statusCode) {
		this.errorResponse.setStatusCode(statusCode);
	}
    
}
