package com.valvivan.working.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.valvivan.working.constant.LocalPreference;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

/**
 * The one HTTP client of the app: relative paths go to Api.getBASEURL, the stored token goes with
 * every call, and File values are sent as multipart parts.
 */
public class MyAsyncHttpClient {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static RequestHandle get(Context context, String url, Map<String, Object> map, AsyncHttpResponseHandler handler) {
        return client.get(context, withToken(context, url), toParams(map), handler);
    }

    public static RequestHandle post(Context context, String url, Map<String, Object> map, AsyncHttpResponseHandler handler) {
        return client.post(context, withToken(context, url), toParams(map), handler);
    }

    public static RequestHandle put(Context context, String url, Map<String, Object> map, AsyncHttpResponseHandler handler) {
        return client.put(context, withToken(context, url), toParams(map), handler);
    }

    public static RequestHandle delete(Context context, String url, Map<String, Object> map, AsyncHttpResponseHandler handler) {
        return client.delete(context, withToken(context, url), null, toParams(map), handler);
    }

    /** Puts the stored token on the client and gives the full URL of the path. */
    private static String withToken(Context context, String url) {
        client.removeHeader("Authorization");
        client.addHeader("Authorization", "Bearer " + LocalPreference.getToken());
        return Api.getBASEURL(context) + url;
    }

    private static RequestParams toParams(Map<String, Object> map) {
        RequestParams params = new RequestParams();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                try {
                    params.put(entry.getKey(), (File) value);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                params.put(entry.getKey(), String.valueOf(value));
            }
        }
        return params;
    }
}
