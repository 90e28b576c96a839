/*
 * Stand-in for the outside Android library's feed manager (com.library.managers.FeedManager).
 * It sends each request as an HTTP POST on a background thread and hands the reply to the
 * caller's OnDataProcessed on the main thread, always after executeRequest has returned.
 */
package com.library.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.library.basemodels.Response;
import com.library.helpers.FeedParams;
import com.library.helpers.FeedResponse;

import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FeedManager {

    public interface OnDataProcessed {
        void onDataProcessed(Response response);
    }

    private static FeedManager instance;

    public static synchronized FeedManager getInstance() {
        if (instance == null) {
            instance = new FeedManager();
        }
        return instance;
    }

    /** Sets the global caching time; this replacement sends POSTs only, whose replies no cache serves. */
    public void checkSetCache(Context context, int cacheTimeMinutes) {
    }

    public void executeRequest(FeedParams params) {
        executeRequest(params, null);
    }

    public void executeRequest(final FeedParams params, final StringEntity entity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final FeedResponse response = post(params, entity);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        params.getOnDataProcessed().onDataProcessed(response);
                    }
                });
            }
        }, "feed-request").start();
    }

    private FeedResponse post(FeedParams params, StringEntity entity) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params.getUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            for (NameValuePair header : params.getHttpHeaderParams()) {
                connection.setRequestProperty(header.getName(), header.getValue());
            }
            OutputStream out = connection.getOutputStream();
            if (entity != null) {
                entity.writeTo(out);
            }
            out.close();
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                return new FeedResponse(false, null);
            }
            return new FeedResponse(true, read(connection.getInputStream()));
        } catch (IOException e) {
            return new FeedResponse(false, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
