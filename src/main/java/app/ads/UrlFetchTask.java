package app.ads;

import android.content.Context;
import android.view.View;

import com.tcl.smartremote.control.androidtv.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import l8.a0_2;
import l8.b0_2;
import l8.d0_2;
import l8.f0_2;
import l8.u_2;
import l8.x_2;
import l8.z_2;

import org.json.JSONException;

import tasks.BackgroundTask;

/**
 * Runs one GET request in the background and reports the result to FetchCallback. doInBackground
 * always returns -1; the outcome is carried in resultCode (1 success, 0 failure), errorMessage and
 * httpCode.
 */
public class UrlFetchTask extends BackgroundTask<Object, Object> {

    public final Context context;
    public final String url;
    public final FetchCallback callback;
    public a0_2 session;
    public HashMap<String, String> headers;

    public int resultCode;
    public String errorMessage = "";
    public int httpCode = -1;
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
        Integer result = -1;
        // When url is null or lacks "http", nothing is requested. resultCode then stays 0, so
        // onPostExecute reports onError("", -1).
        if (url != null && url.contains("http")) {
            if (callback != null) {
                session = callback.getSession();
            }
            if (callback != null) {
                headers = callback.getHeaders();
            }

            z_2.a_2 requestBuilder = new z_2.a_2();
            String str = url;

            // Map WebSocket schemes onto their HTTP equivalents
            String replacedUrl = c8.h_2.Q(str, "ws:", true)
                    ? "http:" + str.substring(3)
                    : (c8.h_2.Q(str, "wss:", true) ? "https:" + str.substring(4) : str);
            u_2.a_2 urlBuilder = new u_2.a_2();
            urlBuilder.d(null, replacedUrl);

            requestBuilder.d(urlBuilder.a());
            requestBuilder.c("GET", null);

            // Headers are read from the callback on every run, and entries with null values are
            // skipped.
            if (headers != null) {
                for (String key : headers.keySet()) {
                    String headerValue = headers.get(key);
                    if (headerValue != null) {
                        requestBuilder.b(key, headerValue);
                    }
                }
            }


            z_2 request = requestBuilder.a();

            // The custom TLS 1.2 spec with the listed cipher suites goes first in the list,
            // followed by defaultSpec and l8.k_2.f.
            final ArrayList<l8.k_2> arrayList = new ArrayList<>();
            final l8.k_2 defaultSpec = l8.k_2.e;
            final l8.k_2.a_2 specBuilder = new l8.k_2.a_2(defaultSpec);
            specBuilder.d(true);
            specBuilder.f(f0_2.TLS_1_2);
            specBuilder.c(l8.i_2.n, l8.i_2.p, l8.i_2.i, l8.i_2.s, l8.i_2.j, l8.i_2.k);
            arrayList.add(specBuilder.a());
            arrayList.addAll(Arrays.asList(defaultSpec, l8.k_2.f));

            try {
                x_2.a_2 clientBuilder = new x_2.a_2();
                // Every hostname check is handed to the platform default HttpsURLConnection
                // verifier.
                clientBuilder.p = new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, session);
                    }
                };
                clientBuilder.n = m8.c_2.w(arrayList);
                // One 5-second timeout and two 3-minute timeouts.
                clientBuilder.r = m8.c_2.b("timeout", 5L, TimeUnit.SECONDS);
                clientBuilder.s = m8.c_2.b("timeout", 3L, TimeUnit.MINUTES);

                clientBuilder.t = m8.c_2.b("timeout", 3L, TimeUnit.MINUTES);
                x_2 client = new x_2(clientBuilder);
                b0_2 httpResponse = new p8.e_2(client, request, false).d();

                // A status is read only when both D and C are non-null; otherwise the request
                // fails with the unknown error and httpCode stays -1.
                if (httpResponse.D != null) {
                    d0_2 body = httpResponse.C;
                    if (body != null) {
                        httpCode = httpResponse.D.z;
                        // A 401 body is read and passed to onData just like a 200 body, so the
                        // callback must handle an auth-error payload. Any other status fails with
                        // httpCode set.
                        if (httpCode == 200 || httpCode == 401) {
                            x8.g_2 source = body.f();
                            String response;
                            // The source is closed even if reading throws; that exception then
                            // reaches the catch below.
                            try {
                                response = source.D(m8.c_2.r(source, body.a()));
                            } finally {
                                source.close();
                            }
                            // An empty body counts as a failure. Every failure reports the
                            // no-internet string whenever the network is unavailable.
                            if (response.equalsIgnoreCase("")) {
                                resultCode = 0;
                                errorMessage = NetworkUtils.isNetworkAvailable(context) ? context.getString(R.string.str_error_unknown) : context.getString(R.string.str_error_no_internet_connection);
                            } else if (callback != null) {
                                callback.onData(response);
                                resultCode = 1;
                            } else {
                                resultCode = 0;
                                errorMessage = NetworkUtils.isNetworkAvailable(context) ? context.getString(R.string.str_error_internal_server_error) : context.getString(R.string.str_error_no_internet_connection);
                            }
                        } else {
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
        // Results are delivered only while the weak reference still holds the context and a
        // callback exists.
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
        // Cancellation reports onCancel without checking the context reference.
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }

    public interface FetchCallback {
        void onData(String response) throws JSONException;

        void onCancel();

        HashMap<String, String> getHeaders();

        a0_2 getSession();

        void onError(String message, int errorCode);

        void onSuccess();
    }
}
