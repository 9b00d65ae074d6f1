// Stand-in for NoHttp's response listener; all calls come on the main thread:
// a(what) start, a(what, response) succeeded, b(what, response) failed, b(what) finish.
package com.yanzhenjie.nohttp.rest;

public interface c<T> {
    void a(int what);

    void a(int what, h<T> response);

    void b(int what, h<T> response);

    void b(int what);
}
