// Stand-in for NoHttp's simple response listener: the listener with empty hooks.
package com.yanzhenjie.nohttp.rest;

public abstract class j<T> implements c<T> {
    @Override
    public void a(int what) {
    }

    @Override
    public void a(int what, h<T> response) {
    }

    @Override
    public void b(int what, h<T> response) {
    }

    @Override
    public void b(int what) {
    }
}
