/*
 * Sends one GET request with OkHttp on AsyncTask's background thread and reports the outcome to a
 * FetchCallback on the main thread. doInBackground gets headers from the callback, rewrites ws and
 * wss URLs to http and https, and hands a non-empty 200 or 401 body to onData. The outcome goes
 * into resultCode, errorMessage and httpCode, which onPostExecute reads to call onSuccess or
 * onError. A cancelled task calls onCancel instead.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.tcl.smartremote.control.androidtv.R;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import kotlin.text.StringsKt;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;
import okio.BufferedSource;

import org.json.JSONException;

import android.os.AsyncTask;

public class UrlFetchTask extends AsyncTask<Object, Void, Object> {

    public final Context context;
    public final String url;
    public final FetchCallback callback;
    public Handshake session;
    public HashMap<String, String> headers;

    /**
     * 1 on success and 0 on failure. A skipped request also leaves 0 with errorMessage empty, so
     * onPostExecute calls onError with an empty message and -1.
     */
    public int resultCode;
    public String errorMessage = "";
    /**
     * Stays -1 unless a response with a body arrives; after that it holds the network status code,
     * such as 500.
     */
    public int httpCode = -1;
    /**
     * onPostExecute calls the callback only while this reference still returns the context.
     */
    public WeakReference<Context> contextRef;

    public UrlFetchTask(Context context, int actionId, String url, View progressBar, FetchCallback callback) {
        super();
        this.context = context;
        this.url = url;
        this.callback = callback;
        contextRef = new WeakReference<>(context);
    }

    @Override
    public Object doInBackground(Object... params) {
        // Stays -1; the outcome is passed through the fields instead.
        Integer result = -1;
        // The request runs only when url is non-null and contains http as a substring. A null url,
        // or a bare host name, skips straight to the return.
        if (url != null && url.contains("http")) {
            // getSession and getHeaders run here on the background thread.
            if (callback != null) {
                session = callback.getSession();
            }
            if (callback != null) {
                headers = callback.getHeaders();
            }

            Request.Builder requestBuilder = new Request.Builder();
            String str = url;

            // Map WebSocket schemes onto their HTTP equivalents
            String replacedUrl = StringsKt.startsWith(str, "ws:", true)
                    ? "http:" + str.substring(3)
                    : (StringsKt.startsWith(str, "wss:", true) ? "https:" + str.substring(4) : str);
            HttpUrl.Builder urlBuilder = HttpUrl.get(replacedUrl).newBuilder();

            requestBuilder.url(urlBuilder.build());
            requestBuilder.method("GET", null);

            // Map keys are unique, so each header name is added once; entries with null values are
            // dropped.
            if (headers != null) {
                for (String key : headers.keySet()) {
                    String headerValue = headers.get(key);
                    if (headerValue != null) {
                        requestBuilder.addHeader(key, headerValue);
                    }
                }
            }


            Request request = requestBuilder.build();

            // The custom TLS 1.2 spec with the listed cipher suites goes first in the list,
            // followed by defaultSpec and ConnectionSpec.CLEARTEXT.
            final ArrayList<ConnectionSpec> arrayList = new ArrayList<>();
            final ConnectionSpec defaultSpec = ConnectionSpec.MODERN_TLS;
            final ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(defaultSpec);
            specBuilder.supportsTlsExtensions(true);
            specBuilder.tlsVersions(TlsVersion.TLS_1_2);
            specBuilder.cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384, CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384, CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256);
            arrayList.add(specBuilder.build());
            arrayList.addAll(Arrays.asList(defaultSpec, ConnectionSpec.CLEARTEXT));

            try {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                // Delegates every hostname check to the platform default HttpsURLConnection
                // verifier.
                clientBuilder.hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, session);
                    }
                });
                clientBuilder.connectionSpecs(arrayList);
                // Connecting must finish within 5 seconds, while reads and writes may each wait up
                // to 3 minutes.
                clientBuilder.connectTimeout(5L, TimeUnit.SECONDS);
                clientBuilder.readTimeout(3L, TimeUnit.MINUTES);

                clientBuilder.writeTimeout(3L, TimeUnit.MINUTES);
                OkHttpClient client = clientBuilder.build();
                // Blocks this thread until the response arrives; an IOException goes to the catch
                // below.
                Response httpResponse = client.newCall(request).execute();

                // A status is read only when both the network response and the body are non-null;
                // otherwise the request fails with the unknown error and httpCode stays -1.
                if (httpResponse.networkResponse() != null) {
                    ResponseBody body = httpResponse.body();
                    if (body != null) {
                        httpCode = httpResponse.networkResponse().code();
                        // A 401 body is read and passed to onData just like a 200 body, so the
                        // callback must handle an auth-error payload. Any other status closes the
                        // body and fails with httpCode set.
                        if (httpCode == HttpURLConnection.HTTP_OK || httpCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            BufferedSource source = body.source();
                            String response;
                            try {
                                // Reads the whole body into memory; the finally closes the source
                                // even if reading throws.
                                response = body.string();
                            } finally {
                                source.close();
                            }
                            // An empty body counts as failure: the no-internet message when
                            // offline, otherwise the unknown-error message.
                            if (response.equalsIgnoreCase("")) {
                                resultCode = 0;
                                errorMessage = NetworkUtils.isNetworkAvailable(context) ? context.getString(R.string.str_error_unknown) : context.getString(R.string.str_error_no_internet_connection);
                            } else if (callback != null) {
                                callback.onData(response);
                                resultCode = 1;
                            } else {
                                // With no callback, a non-empty body still fails, with the
                                // internal-server-error message.
                                resultCode = 0;
                                errorMessage = NetworkUtils.isNetworkAvailable(context) ? context.getString(R.string.str_error_internal_server_error) : context.getString(R.string.str_error_no_internet_connection);
                            }
                        } else {
                            body.close();
                            resultCode = 0;
                            errorMessage = NetworkUtils.isNetworkAvailable(context) ? context.getString(R.string.str_error_internal_server_error) : context.getString(R.string.str_error_no_internet_connection);
                        }
                    } else {
                        resultCode = 0;
                        errorMessage = NetworkUtils.isNetworkAvailable(context) ? context.getString(R.string.str_error_unknown) : context.getString(R.string.str_error_no_internet_connection);
                    }
                } else {
                    resultCode = 0;
                    errorMessage = NetworkUtils.isNetworkAvailable(context) ? context.getString(R.string.str_error_unknown) : context.getString(R.string.str_error_no_internet_connection);
                }
            } catch (Exception e) {
                resultCode = 0;
                e.printStackTrace();
                String errorBody = String.valueOf(e);
                errorMessage = NetworkUtils.isNetworkAvailable(context) ? context.getString(R.string.str_error_internal_server_error) : context.getString(R.string.str_error_no_internet_connection);
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(Object result) {
        // If the context reference has been cleared or there is no callback, no result is reported
        // at all.
        if (contextRef.get() != null && callback != null) {
            if (resultCode == 1) {
                this.callback.onSuccess();
            } else if (resultCode == 0) {
                this.callback.onError(errorMessage, httpCode);
            } else {
                String error = context.getString(R.string.str_error_unknown);
                this.errorMessage = error;
                this.callback.onError(error, httpCode);
            }
        }
    }

    @Override
    public void onCancelled() {
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }

    /**
     * getSession, getHeaders and onData are called on the background thread; onSuccess, onError
     * and onCancel run on the main thread.
     */
    public interface FetchCallback {
        void onData(String response) throws JSONException;

        void onCancel();

        HashMap<String, String> getHeaders();

        Handshake getSession();

        void onError(String message, int errorCode);

        void onSuccess();
    }
}
