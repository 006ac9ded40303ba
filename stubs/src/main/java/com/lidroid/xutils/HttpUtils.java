/* Stand-in for xUtils 2's HttpUtils: downloads a file on its own thread and reports start, progress,
   success or failure to the callback on the main thread. */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    private final Handler main = new Handler(Looper.getMainLooper());

    /** Downloads url to the file target; autoResume continues a partly written file. */
    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      final RequestCallBack<File> callback) {
        final HttpHandler<File> handler = new HttpHandler<>();
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(target);
                try {
                    long done = autoResume && file.exists() ? file.length() : 0;
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (done > 0) {
                        connection.setRequestProperty("Range", "bytes=" + done + "-");
                    }
                    int status = connection.getResponseCode();
                    if (status != 200 && status != 206) {
                        fail(callback, new HttpException(status, "HTTP " + status));
                        return;
                    }
                    if (status == 200) {
                        done = 0;
                    }
                    final long total = done + connection.getContentLength();
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(file, done > 0)) {
                        byte[] buffer = new byte[8192];
                        // Every buffer read posts an onLoading call here; the library limits these
                        // progress updates to the callback's rate, one per second by default.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            // A cancelled download simply stops here, keeping the partial file and
                            // sending no further callback, while the library reports cancellation
                            // through the callback's onCancelled.
                            if (handler.isCancelled()) {
                                return;
                            }
                            out.write(buffer, 0, n);
                            done += n;
                            final long current = done;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onLoading(total, current, false);
                                }
                            });
                        }
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new ResponseInfo<>(file));
                        }
                    });
                } catch (IOException e) {
                    fail(callback, new HttpException(0, e.getMessage()));
                }
            }
        }).start();
        return handler;
    }

    private void fail(final RequestCallBack<File> callback, final HttpException error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error, error.getMessage());
            }
        });
    }
}
