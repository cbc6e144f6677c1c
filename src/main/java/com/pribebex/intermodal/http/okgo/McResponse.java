package com.pribebex.intermodal.http.okgo;

/**
 * 服务器返回的统一格式 {code, msg, data}
 */
public class McResponse<T> {
    public static final int SUCCESS = 200;

    public int code;
    public String msg;
    public T data;
}
