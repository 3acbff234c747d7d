/*
 * Counts each response body's bytes as they are read and reports them to the listeners registered
 * for that url on every read, unlike the library, which reports progress at most once per refresh
 * interval.
 */
package me.jessyan.progressmanager;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import me.jessyan.progressmanager.body.ProgressInfo;

/*
 * Stand-in for the download-progress library that app.update.ApkDownloader uses (served by no
 * registry). getInstance() is the one instance; with(builder) makes a client count the bytes of
 * each response body as they are read and report them to the listeners that
 * addResponseListener(url, listener) registered for that url. A url's listeners are dropped once its body has been read to the end or has failed.
 */
public class ProgressManager {
    private static final ProgressManager instance = new ProgressManager();
    private final Map<String, List<ProgressListener>> listeners = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    public static ProgressManager getInstance() {
        return instance;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                String url = chain.request().url().toString();
                return response.newBuilder()
                        .body(new CountingBody(url, ids.incrementAndGet(), response.body()))
                        .build();
            }
        });
    }

    public void addResponseListener(String url, ProgressListener listener) {
        List<ProgressListener> forUrl = listeners.get(url);
        if (forUrl == null) {
            forUrl = new CopyOnWriteArrayList<>();
            listeners.put(url, forUrl);
        }
        forUrl.add(listener);
    }

    private final class CountingBody extends ResponseBody {
        private final String url;
        private final long id;
        private final ResponseBody body;
        private BufferedSource source;

        CountingBody(String url, long id, ResponseBody body) {
            this.url = url;
            this.id = id;
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    private long read;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n;
                        try {
                            n = super.read(sink, byteCount);
                        } catch (IOException e) {
                            for (ProgressListener listener : drop()) {
                                listener.onError(id, e);
                            }
                            throw e;
                        }
                        if (n == -1) {
                            drop();
                        } else {
                            read += n;
                            for (ProgressListener listener : listeners.getOrDefault(url, Collections.emptyList())) {
                                listener.onProgress(new ProgressInfo(read, contentLength()));
                            }
                        }
                        return n;
                    }
                });
            }
            return source;
        }

        private List<ProgressListener> drop() {
            List<ProgressListener> dropped = listeners.remove(url);
            return dropped != null ? dropped : Collections.emptyList();
        }
    }
}
