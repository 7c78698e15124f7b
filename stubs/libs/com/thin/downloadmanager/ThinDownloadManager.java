// Stand-in for ThinDownloadManager (not served here): fetches each request over HttpURLConnection
// on a background thread into its destination file, reporting progress, completion or failure
// on the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThinDownloadManager {
    public static final int ERROR_DOWNLOAD_FAILED = 1008;

    /**
     * One worker thread runs every request in turn, while ThinDownloadManager by default runs
     * several downloads at once.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int nextId = 1;

    public int add(final DownloadRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(request);
            }
        });
        // The id is only counted up and handed back. No method here takes it, whereas
        // ThinDownloadManager can cancel or query a download by its id.
        return nextId++;
    }

    private void download(final DownloadRequest request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                fail(request, code, "HTTP " + code);
                return;
            }
            final long total = connection.getContentLength();
            File file = new File(request.destinationUri.getPath());
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        final long downloaded = done;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (request.listener != null) request.listener.onProgress(request, total, downloaded, progress);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (request.listener != null) request.listener.onDownloadComplete(request);
                }
            });
        } catch (Exception e) {
            fail(request, ERROR_DOWNLOAD_FAILED, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void fail(final DownloadRequest request, final int code, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (request.listener != null) request.listener.onDownloadFailed(request, code, message);
            }
        });
    }
}
