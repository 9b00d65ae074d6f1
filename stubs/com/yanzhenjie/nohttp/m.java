// Stand-in for NoHttp's entry point: a(context) initializes, a(url, method) makes a string request,
// c() makes a request queue.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.rest.d;
import com.yanzhenjie.nohttp.rest.g;

public final class m {
    private m() {
    }

    /**
     * Does nothing here, while NoHttp's initialize sets up its global configuration.
     */
    public static void a(Context context) {
        // HttpURLConnection needs no setup
    }

    public static d a(String url, RequestMethod method) {
        return new d(url, method);
    }

    public static g c() {
        return new g();
    }
}
