/*
 * Downloads one APK with ThinDownloadManager and relays its state to a single listener: pending
 * once before the request is queued, then progress, and finally either completed with the file
 * path or error. The constructor fixes the URL and the file name. setonDownLoadListener must be
 * called before start, because every callback calls the listener directly.
 */
package com.android.tianjigu.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;

/**
 * Downloads a game's APK into the app's download folder as "<game name>.apk" and reports its
 * progress, its path when done, or its failure.
 */
public class AppUpdateHelper {
    private final Context context;
    private final String url;
    private final String name;
    private onDownLoadListener listener;

    public interface onDownLoadListener {
        void pending();

        void progress(int currentBytes, int totalBytes);

        void completed(String apkPath);

        void error();
    }

    public AppUpdateHelper(Context context, String url, String name) {
        this.context = context;
        this.url = url;
        this.name = name;
    }

    public AppUpdateHelper setonDownLoadListener(onDownLoadListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        // The app's external downloads folder is null when external storage is unavailable, and
        // the internal cache directory is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // Example: name "Foo" gives Foo.apk in that folder, so a later download under the same
        // name targets the same path.
        final File apk = new File(dir, name + ".apk");
        listener.pending();
        DownloadRequest request = new DownloadRequest(Uri.parse(url))
                .setDestinationURI(Uri.fromFile(apk))
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        listener.completed(apk.getPath());
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        listener.error();
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                        // The byte counts arrive as long and are cast to int to fit the listener.
                        listener.progress((int) downloadedBytes, (int) totalBytes);
                    }
                });
        // Each call to start makes a new manager for this one request.
        new ThinDownloadManager().add(request);
    }
}
