/*
 * Screen that exercises a JavaScript bridge and an encrypted token request. onCreate loads a page
 * into the BridgeWebView and registers a setTitle handler the page can call. It then sends a
 * JSON-encoded User to the page's functionInJs handler, sends a plain message, and wires two
 * buttons. One button calls the page's asd handler. The other encrypts the stored token and
 * account with EncryptUtils and posts them through LoginServiceToken, scanning the response
 * headers for a cookie and showing the body in a toast. method3 and getIV run a local AES round
 * trip in CBC mode.
 */
package com.raltavan.client.ui.activity.main;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.raltavan.client.R;
import com.raltavan.client.api.ApiTokenClient;
import com.raltavan.client.debug.ClientLog;
import com.raltavan.client.model.CustomerUser;
import com.raltavan.client.service.LoginServiceToken;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.util.Application;
import com.raltavan.client.util.EncryptUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

public class HtmlClickActivity extends ClientBaseActivity {

    private static final String LOG_TAG = HtmlClickActivity.class.getSimpleName();

    @Bind(R.id.html_web_view) BridgeWebView mWebView;

    private Handler mHandler = new Handler();

    /** 测试页地址：系统属性 raltavan.html.url，默认为原测试页 */
    private String mUrl = System.getProperty("raltavan.html.url", "http://192.168.11.34/test.html");

    @Override
    public void onResume() {
        try {
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }


    /**
     * These buttons are looked up with findViewById in onCreate, not through the binder.
     */
    Button button;
    Button aesbutton;
    /**
     * Passed to EncryptUtils first on each click of the AES button, before the token and the
     * account.
     */
    private String srcstr = "43910d88-7d2d-40fc-b0b4-88f187329b36";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first so that findViewById can find both buttons.
        setContentView(R.layout.activity_html_click);
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                // Calls a handler that the page registered as asd. The reply arrives later through
                // onCallBack and is only logged.
                mWebView.callHandler("asd", "data from Java", new CallBackFunction() {

                    @Override public void onCallBack(String data) {
                        ClientLog.logi(LOG_TAG, "reponse data from js " + data);
                    }

                });
            }
        });

        // Messages from the page that name no handler go to DefaultHandler.
        mWebView.setDefaultHandler(new DefaultHandler());
        // These openFileChooser overloads match the signatures WebView looks up for file inputs.
        // Each forwards to the one-argument form, which has an empty body, so uploadMsg receives
        // no value here.
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }
        });
        mWebView.loadUrl(mUrl);
        // The page can call setTitle. The handler logs the data and replies with a fixed string;
        // it does not change the title.
        mWebView.registerHandler("setTitle", new BridgeHandler() {

            @Override public void handler(String data, CallBackFunction function) {
                Log.i(LOG_TAG, "handler = setTitle, data from web = " + data);
                function.onCallBack("setTitle exe, response data from Java");
            }
        });

        // Gson writes this with location as a nested object. testStr is null and Gson leaves null
        // fields out by default, so the JSON holds only location and name.
        User user = new User();
        Location location = new Location();
        location.address = "SDU";
        user.location = location;
        user.name = "Bruce";

        // The page's reply is ignored.
        mWebView.callHandler("functionInJs", new Gson().toJson(user), new CallBackFunction() {

            @Override public void onCallBack(String data) {

            }

        });

        // Goes to the page's default handler with no callback.
        mWebView.send("hello");

        aesbutton = (Button) findViewById(R.id.aes_cbc);
        aesbutton.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                // All the work of this click sits in one try, so any failure in encryption or
                // setup is printed and nothing is sent.
                try {

                    EncryptUtils encryptutils = new EncryptUtils();
                    encryptutils.setSrcstr(srcstr);
                    encryptutils.encrypt();
                    ApiTokenClient apiTokenClient = ApiTokenClient.getInstance();
                    Application mApp = Application.getInstance();
                    String uid = mApp.getAccount();
                    CustomerUser customerUser = Application.getCustomerUser();

                    ClientLog.logi(LOG_TAG, "customerUser =" + customerUser);
                    // Without a logged-in customer the click stops here, after the first encrypt
                    // of srcstr has already run.
                    if( customerUser != null )
                    { String token = customerUser.getToken();
                    // One EncryptUtils is reused, so each encrypt has to follow its own setSrcstr:
                    // the token first, then the account from Application.
                    encryptutils.setSrcstr(token);
                    final String encrypttokenstr = encryptutils.encrypt();
                    ClientLog.logi(LOG_TAG, "encryptstr string created");
                    encryptutils.setSrcstr(uid);
                    final  String encryptuidstr = encryptutils.encrypt();

                    LoginServiceToken loginServiceToken = apiTokenClient.create(LoginServiceToken.class);
                    ClientLog.logi(LOG_TAG, "encrypt uid="+encryptuidstr);
                    loginServiceToken.getTokenRequest(encryptuidstr, encrypttokenstr, new Callback<String>() {
                        @Override
                        public void success(String data, Response response) {
                            ClientLog.logi(LOG_TAG, "loginServiceToken response string=" + response.toString());
                            List<Header> headerlist = response.getHeaders();
                            // Stops at the first header named exactly Set-Cookie, and the name
                            // match is case-sensitive. For a value such as sid=1; Path=/ only
                            // sid=1 is kept.
                            for(int i =0;i<headerlist.size();i++)
                            {
                                Header header = headerlist.get(i);
                                ClientLog.logi(LOG_TAG, "header name=" + header.getName());
                                if( "Set-Cookie".equals(header.getName()))
                                {
                                    String value = header.getValue();
                                    // A value without ';' is kept whole.
                                    int end = value.indexOf(";");
                                    value = end >= 0 ? value.substring(0, end) : value;
                                    break;
                                }
                            }

                            // The body string is shown whether or not a cookie header was found.
                            Toast.makeText(HtmlClickActivity.this, data, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            ClientLog.logi(LOG_TAG, "loginServiceToken error string=" + error.toString());
                            Toast.makeText(HtmlClickActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }}
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Each call generates a new random AES key and encrypts the bytes of val in CBC mode with
     * PKCS5 padding and the IV from getIV. It then decrypts with the same key and IV and prints
     * the key length, the cipher bytes and the recovered text. Decrypting needs the same IV; a
     * different one would corrupt the first block.
     */
    private void method3(String val) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        SecretKey skey = keyGenerator.generateKey();
        System.out.println("密钥的长度为：" + skey.getEncoded().length);
        cipher.init(Cipher.ENCRYPT_MODE, skey, new IvParameterSpec(getIV()));
        byte[] encrypt = cipher.doFinal(val.getBytes());
        System.out.println("method3-加密：" + Arrays.toString(encrypt));
        cipher.init(Cipher.DECRYPT_MODE, skey, new IvParameterSpec(getIV()));
        byte[] decrypt = cipher.doFinal(encrypt);
        System.out.println("method3-解密后：" + new String(decrypt));
    }

    /**
     * Returns a new array on each call. Its 16 bytes match the AES block size, which
     * IvParameterSpec needs in CBC mode.
     */
    byte[] getIV() {
        return "0000000000000000".getBytes();
    }

    /**
     * Shape of the JSON sent to functionInJs; the field names become the JSON keys.
     */
    static class User {
        Location location;
        String name;
        String testStr;
    }

    static class Location {
        String address;
    }

}
