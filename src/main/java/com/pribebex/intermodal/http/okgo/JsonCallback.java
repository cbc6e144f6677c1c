/*
 * Parses a response body with Gson into the type argument that the concrete subclass declares.
 * PostRequest calls convert on a background thread. When the body is an McResponse whose code is
 * not McResponse.SUCCESS, convert throws, and PostRequest turns that into an onError delivery.
 */
package com.pribebex.intermodal.http.okgo;

import com.google.gson.Gson;
import com.pribebex.intermodal.http.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 把返回的 json 按子类的泛型参数解析，code 不是成功码时走 onError，两个回调都在主线程
 */
public abstract class JsonCallback<T> {

    public abstract void onSuccess(Response<T> response);

    public abstract void onError(Response<T> response);

    public T convert(String json) {
        // Works only when the callback's class directly extends a parameterized JsonCallback, as
        // an anonymous new JsonCallback<McResponse<LoginBean>>() {} does, which yields
        // McResponse<LoginBean>. Otherwise the cast throws ClassCastException.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T body = new Gson().fromJson(json, type);
        if (body instanceof McResponse && ((McResponse<?>) body).code != McResponse.SUCCESS) {
            // The server's msg becomes the exception message, which MCUtils.getErrorString later
            // returns.
            throw new IllegalStateException(((McResponse<?>) body).msg);
        }
        return body;
    }
}
