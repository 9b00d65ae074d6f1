// Stand-in for NoHttp's response: a() HTTP code (-1 when none), c() body, d() exception of a failure.
package com.yanzhenjie.nohttp.rest;

public class h<T> {
    private final int code;
    private final T body;
    private final Exception exception;

    h(int code, T body, Exception exception) {
        this.code = code;
        this.body = body;
        this.exception = exception;
    }

    public int a() {
        return code;
    }

    public T c() {
        return body;
    }

    public Exception d() {
        return exception;
    }
}
