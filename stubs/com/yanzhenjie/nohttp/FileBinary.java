// Stand-in for NoHttp's FileBinary: a file sent as a multipart file part.
package com.yanzhenjie.nohttp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileBinary implements e {
    private final File file;

    public FileBinary(File file) {
        this.file = file;
    }

    @Override
    public String b() {
        return file.getName();
    }

    @Override
    public void a(OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
