/*
 * Fetches a URL over HttpURLConnection on a new thread for each call and streams it into a file in
 * saveDir. It reports progress, success or failure to the listener through a main-looper Handler.
 * getInstance hands out one shared object, but downloads share no state other than that Handler,
 * so several can run at once. A non-200 response or any exception during the transfer ends in
 * onDownloadFailed.
 */
package com.valvivan.working.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a folder on a background thread. The file is named after the last part of
 * the URL's path, and every callback runs on the main thread.
 */
public class DownloadUtils {

    public interface OnDownloadListener {
        /**
         * @param path absolute path of the saved file
         */
        void onDownloadSuccess(String path);

        /**
         * @param progress 0-100, sent only when it changes; stays 0 when the size is unknown
         */
        void onDownloading(int progress);

        void onDownloadFailed();
    }

    private static DownloadUtils instance;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * This is synchronized so that two threads calling it for the first time at once cannot create
     * two instances.
     */
    public static synchronized DownloadUtils getInstance() {
        if (instance == null) {
            instance = new DownloadUtils();
        }
        return instance;
    }

    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL target = new URL(url);
                    String path = target.getPath();
                    // For example, the path /files/a.pdf saves as a.pdf in saveDir, because the
                    // query string is not part of getPath. A file that already exists under that
                    // name is overwritten.
                    File file = new File(saveDir, path.substring(path.lastIndexOf('/') + 1));
                    connection = (HttpURLConnection) target.openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    // getContentLength returns -1 when the server sends no length, which keeps the
                    // progress at 0 below.
                    long total = connection.getContentLength();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long sum = 0;
                        int len;
                        int lastProgress = -1;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            sum += len;
                            // For example, 3,000 of 12,000 bytes gives 3000*100/12000 = 25;
                            // because sum is a long, sum*100 cannot overflow an int.
                            final int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                            // Posting only on change limits a download with a known length to at
                            // most 101 main-thread posts, instead of one per buffer.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(progress);
                                    }
                                });
                            }
                        }
                    }
                    // Success is posted only after the try-with-resources has closed both streams,
                    // so the file is complete when the listener receives its path.
                    final String savedPath = file.getAbsolutePath();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(savedPath);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFailed();
                        }
                    });
                } finally {
                    // The connection is disconnected on every outcome, including the HTTP error
                    // path.
                    if (connection != null) connection.disconnect();
                }
            }
        }).start();
    }
}
