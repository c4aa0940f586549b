// Stand-in for the download manager (Fetch-style API): a(request, queued, failed) queues a request
// and downloads it over HttpURLConnection on a worker thread (at most the configured number at
// once), writing the request's file path. Every callback runs on the main thread, and never
// before the queueing call has returned, so listeners added right after it see every event.
package d.f.a;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class d_2 {

    public interface b<T> {
        void a(T value);
    }

    public static class a {
        public static d_2 a(e_2 configuration) {
            return new d_2(configuration);
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<k_2> listeners = new CopyOnWriteArrayList<>();
    private final ThreadPoolExecutor executor;

    private d_2(e_2 configuration) {
        int threads = Math.max(1, configuration.concurrentLimit);
        executor = new ThreadPoolExecutor(threads, threads, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
    }

    // Queueing cannot fail here, so failed is never called.
    public void a(final q request, final b<q> queued, final b<c_2> failed) {
        final a_2 download = new a_2(request);
        mainHandler.post(new Runnable() {
            public void run() {
                queued.a(request);
                for (k_2 listener : listeners) {
                    listener.a(download, false);
                }
                executor.execute(new Runnable() {
                    public void run() {
                        download(download);
                    }
                });
            }
        });
    }

    public void b(k_2 listener) {
        listeners.add(listener);
    }

    public void a(k_2 listener) {
        listeners.remove(listener);
    }

    private void download(final a_2 download) {
        notifyListeners(listener -> listener.a(download, Collections.<d.f.b.c_2>emptyList(), 1));
        q request = download.request;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + request.url);
            }
            final long total = connection.getContentLength();
            File file = new File(request.file);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != download.progress) {
                        download.progress = percent;
                        final long downloaded = done;
                        notifyListeners(listener -> listener.a(download, downloaded, total));
                    }
                }
            }
            download.progress = 100;
            notifyListeners(listener -> listener.g(download));
        } catch (final IOException e) {
            final c_2 error = new c_2(e);
            notifyListeners(listener -> listener.a(download, error, e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void notifyListeners(final b<k_2> event) {
        mainHandler.post(new Runnable() {
            public void run() {
                for (k_2 listener : listeners) {
                    event.a(listener);
                }
            }
        });
    }
}
