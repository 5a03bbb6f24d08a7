package com.valvivan.working.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.valvivan.working.constant.LocalPreference;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

/**
 * The one HTTP client of the app: relative paths go to Api.getBASEURL, the stored token goes with
 * every call, and File values are sent as multipart parts.
 */
public class MyAsyncHttpClient {

    private static final AsyncHttpClient client = new AsyncHttpClient() {
        // loopj hands every request one shared HttpContext, whose connection entry requests running
        // at the same time overwrite, so that one of them fails; each request gets its own.
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                       String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(), uriRequest, contentType, responseHandler, context);
        }
    };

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

    /**
     * Puts the stored token on the client and gives the full URL of the path. The header is replaced,
     * never removed first: requests under way read the client's headers on their own threads.
     */
    private static String withToken(Context context, String url) {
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
