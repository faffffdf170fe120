package com.common.architecture.http.base;

import java.io.Serializable;

/** Envelope of every server answer: a code (0 = success), a message and the data. */
public class BaseResponse<T> implements Serializable {
    private int code = -1;
    private String msg;
    private T data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public T getData() { return data; }

    public boolean isSuccess() { return code == 0; }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", msg=" + msg + ", data=" + data + '}';
    }
}
