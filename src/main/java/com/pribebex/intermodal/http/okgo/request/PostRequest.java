/*
 * Collects form fields and a tag, then execute builds a POST request and queues it on OkGo's
 * shared client. Network failures and any exception from reading or converting the body become a
 * Response that carries the exception. deliver then posts the outcome to the main looper, where
 * the callback runs.
 */
package com.pribebex.intermodal.http.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 表单 post 请求，在 OkHttp 的线程里执行，结果回到主线程
 */
public class PostRequest<T> {
    /**
     * Bound to the main looper whatever thread builds the request, which is how results reach the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    /**
     * Keeps insertion order, and a repeated key is sent twice rather than replaced.
     */
    private final FormBody.Builder form = new FormBody.Builder();
    private Object tag;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> params(String key, String value) {
        form.add(key, value);
        return this;
    }

    public void execute(final JsonCallback<T> callback) {
        // The form is built at execute time, so params added after execute do not affect that
        // call.
        Request request = new Request.Builder().url(url).tag(tag).post(form.build()).build();
        OkGo.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<T>(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try {
                    // Runs on OkHttp's thread, so Gson parsing stays off the main thread. Read
                    // errors, JSON errors and non-success codes all land in the catch.
                    result = new Response<>(callback.convert(response.body().string()), null);
                } catch (Exception e) {
                    result = new Response<>(null, e);
                } finally {
                    // Closing in finally releases the connection even when convert throws.
                    response.close();
                }
                deliver(callback, result);
            }
        });
    }

    private void deliver(final JsonCallback<T> callback, final Response<T> response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the presence of an exception decides the path. Gson parses an empty body to
                // null, and that null still goes to onSuccess.
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
