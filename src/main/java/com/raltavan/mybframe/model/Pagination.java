/*
 * Holds the four paging counts of a list response. from reads them from response headers whose
 * names come from PageHeader. hasNext and getNext compare the current page with the page count to
 * decide which page to load next.
 */
package com.raltavan.mybframe.model;

import com.raltavan.mybframe.constant.PageHeader;
import retrofit.client.Header;
import retrofit.client.Response;

public class Pagination {
	
	private int currentPage; // 当前页数
	private int pageCount;   // 总页数
	private int perPage;     // 每页数目
	private int totalCount;  // 总数目
	
	public Pagination() {}

	public Pagination(int currentPage, int pageCount, int perPage, int totalCount) {
		this.currentPage = currentPage;
		this.pageCount = pageCount;
		this.perPage = perPage;
		this.totalCount = totalCount;
	}

	public boolean hasNext() {
		// All counts start at zero, so a new Pagination, or one built from a response without
		// headers, reports no next page.
		return currentPage < pageCount;
	}
	
	public int getNext() {
		// For example, page 2 of 5 gives 3. On the last page, 5 of 5, it returns 5 rather than
		// going past the end.
		return hasNext() ? currentPage + 1 : pageCount;
	}
	
	/**
	 * Ignores this object's fields and returns a new instance. A missing header leaves its count
	 * at 0, and a non-numeric value makes Integer.parseInt throw NumberFormatException.
	 */
	public Pagination from(Response response) {
		Pagination page = new Pagination();
		String totalCount = header(response, PageHeader.TOTAL_COUNT.getKey());
		if (totalCount != null) {
			page.setTotalCount(Integer.parseInt(totalCount));
		}
		String pageCount = header(response, PageHeader.PAGE_COUNT.getKey());
		if (pageCount != null) {
			page.setPageCount(Integer.parseInt(pageCount));
		}
		String perPage = header(response, PageHeader.PER_PAGE.getKey());
		if (perPage != null) {
			page.setPerPage(Integer.parseInt(perPage));
		}
		String currentPage = header(response, PageHeader.CURRENT_PAGE.getKey());
		if (currentPage != null) {
			page.setCurrentPage(Integer.parseInt(currentPage));
		}
		return page;
	}

	/** 响应头的值（名称不分大小写），没有时为null */
	private static String header(Response response, String name) {
		// If several headers share the name, the first one found wins.
		for (Header header : response.getHeaders()) {
			if (name.equalsIgnoreCase(header.getName())) {
				return header.getValue();
			}
		}
		return null;
	}

	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public int getPageCount() {
		return pageCount;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public int getPerPage() {
		return perPage;
	}
	public void setPerPage(int perPage) {
		this.perPage = perPage;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
