package com.common.architecture.http.exception;

/** A request that failed: the HTTP status (or -1 when no answer came) and the reason. */
public class HttpError extends Exception {
    private final int code;

    public HttpError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() { return code; }

    @Override
    public String toString() {
        return "HttpError{code=" + code + ", message=" + getMessage() + '}';
    }
}
