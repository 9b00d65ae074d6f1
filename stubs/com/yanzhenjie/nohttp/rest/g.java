// Stand-in for NoHttp's request queue: a(what, request, listener) sends on a background thread and
// reports start / succeed or fail / finish on the main thread; a(tag) cancels the requests with that
// tag, c() cancels all. A cancelled request reports only its finish.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.j;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class g {
    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "NoHttp");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<d> active = new ArrayList<>();

    public void a(final int what, final d request, final c<String> listener) {
        synchronized (active) {
            active.add(request);
        }
        executor.execute(() -> {
            main.post(() -> {
                if (!request.canceled) {
                    listener.a(what);
                }
            });
            final h<String> response = request.canceled ? null : request.execute();
            if (response != null && response.d() != null) {
                j.log("request failed: " + request.url, response.d());
            }
            main.post(() -> {
                synchronized (active) {
                    active.remove(request);
                }
                if (response != null && !request.canceled) {
                    if (response.d() == null) {
                        listener.a(what, response);
                    } else {
                        listener.b(what, response);
                    }
                }
                listener.b(what);
            });
        });
    }

    public void a(Object tag) {
        synchronized (active) {
            for (d request : active) {
                if (tag == null ? request.tag == null : tag.equals(request.tag)) {
                    request.canceled = true;
                }
            }
        }
    }

    public void c() {
        synchronized (active) {
            for (d request : active) {
                request.canceled = true;
            }
        }
    }
}
