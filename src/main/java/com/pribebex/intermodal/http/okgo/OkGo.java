/*
 * Static entry point for the hand-rolled request layer. post(url) starts a PostRequest, and every
 * request runs on the one shared OkHttpClient.
 */
package com.pribebex.intermodal.http.okgo;

import com.pribebex.intermodal.http.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口，基于 OkHttp
 */
public class OkGo {
    /**
     * Shared, so every call uses a single connection pool and dispatcher.
     */
    public static final OkHttpClient client = new OkHttpClient();

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
