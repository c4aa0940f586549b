// Stand-in for the download manager (Fetch-style API): enqueue(request, queued, failed) queues a request
// and downloads it over HttpURLConnection on a worker thread (at most the configured number at
// once), writing the request's file path. Every callback runs on the main thread, and never
// before the queueing call has returned, so listeners added right after it see every event.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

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

/**
 * Runs each queued request once as a fresh HTTP download into its file, keeping downloads only in
 * memory, whereas the library stores its downloads in a database. There is no pause, resume,
 * cancel, retry or removal here, and every request, even a repeat of an earlier one, rewrites its
 * file from the first byte.
 */
public class Fetch {

    public static class Impl {
        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Fetch(configuration);
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private final ThreadPoolExecutor executor;

    private Fetch(FetchConfiguration configuration) {
        int threads = Math.max(1, configuration.concurrentLimit);
        executor = new ThreadPoolExecutor(threads, threads, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
    }

    // Queueing cannot fail here, so failed is never called.
    public void enqueue(final Request request, final Func<Request> queued, final Func<Error> failed) {
        final Download download = new Download(request);
        mainHandler.post(new Runnable() {
            public void run() {
                queued.call(request);
                for (FetchListener listener : listeners) {
                    listener.onQueued(download, false);
                }
                executor.execute(new Runnable() {
                    public void run() {
                        download(download);
                    }
                });
            }
        });
    }

    public void addListener(FetchListener listener) {
        listeners.add(listener);
    }

    public void removeListener(FetchListener listener) {
        listeners.remove(listener);
    }

    private void download(final Download download) {
        notifyListeners(listener -> listener.onStarted(download, Collections.<DownloadBlock>emptyList(), 1));
        Request request = download.request;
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
                        notifyListeners(listener -> listener.onProgress(download, downloaded, total));
                    }
                }
            }
            download.progress = 100;
            notifyListeners(listener -> listener.onCompleted(download));
        } catch (final IOException e) {
            final Error error = new Error(e);
            notifyListeners(listener -> listener.onError(download, error, e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void notifyListeners(final Func<FetchListener> event) {
        mainHandler.post(new Runnable() {
            public void run() {
                for (FetchListener listener : listeners) {
                    event.call(listener);
                }
            }
        });
    }
}
