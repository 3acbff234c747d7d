/*
 * Sends HTTP requests on one OkHttp client shared by every instance and hands each answer back on
 * the main thread as a (success, body) pair. The constructor calls the subclass's getPreferences
 * and opens an editor on it. That runs before the subclass's own field initialisers, so
 * getPreferences may rely only on the context. newRequestBuilder passes each url through buildUrl,
 * which subclasses may override. postForm and enqueueRequest then send the built request without
 * blocking.
 */
package app.launch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import oauth.ResponseCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp requests whose answers come back on the main thread, plus the preferences a subclass keeps
 * its state in.
 */
public abstract class HttpRestClient {
    /**
     * Static, so every client shares one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Answers are posted through this handler, so ResponseCallback.onResult runs on the main
     * looper whichever OkHttp thread finished the call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected Context context;
    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;

    public HttpRestClient(Context context) {
        this.context = context;
        // The Discord and Reddit clients build their preferences from the context set on the line
        // above, and that is all they need here.
        this.preferences = getPreferences();
        this.editor = preferences.edit();
    }

    protected abstract SharedPreferences getPreferences();

    protected String buildUrl(String url) {
        return url;
    }

    /**
     * Percent-encodes value as OAuth signatures need it (RFC 3986): a space is %20, "*" is %2A and
     * "~" stays as it is.
     */
    protected static String urlEncode(String value) {
        try {
            // URLEncoder leaves "*" alone and writes a space as "+" and "~" as "%7E", so the
            // replaces fix all three; for example "a b*~" becomes "a+b*%7E" and then "a%20b%2A~".
            return URLEncoder.encode(value, "UTF-8")
                    .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    protected Request.Builder newRequestBuilder(String url) {
        return new Request.Builder().url(buildUrl(url));
    }

    /**
     * A failed call answers (false, ""); otherwise success is the HTTP status being 2xx.
     */
    public void enqueueRequest(Request.Builder builder, final ResponseCallback callback) {
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure such as a refused connection comes here, not an HTTP error
                // status.
                post(callback, false, "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful means status 200 to 299; a non-2xx answer still passes its body
                // text on, alongside false.
                post(callback, response.isSuccessful(), response.body().string());
            }
        });
    }

    public void postForm(Request.Builder builder, FormBody body, ResponseCallback callback) {
        enqueueRequest(builder.post(body), callback);
    }

    private void post(final ResponseCallback callback, final boolean success, final String body) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(success, body);
            }
        });
    }
}
