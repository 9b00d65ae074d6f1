// Stand-in for NoHttp's binary (file part) interface: b() = file name, a(out) writes the content.
package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.io.OutputStream;

public interface e {
    String b();

    void a(OutputStream out) throws IOException;
}
