// Stand-in for NoHttp's string request: a(tag) sets the tag, b(json) the JSON body, a(key, value) /
// a(map) add form fields, a(key, binary) a file part. Sent as multipart when it has a file part,
// else as the JSON body (fields go into the query) or as url-encoded fields.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.e;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public class d {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String BOUNDARY = "----NoHttpBoundary7d93f0a1";
    final String url;
    private final RequestMethod method;
    private final Map<String, Object> params = new LinkedHashMap<>();
    Object tag;
    private String body;
    volatile boolean canceled;

    public d(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void a(Object tag) {
        this.tag = tag;
    }

    public void b(String body) {
        this.body = body;
    }

    public void a(String key, String value) {
        params.put(key, value);
    }

    public void a(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public void a(String key, e binary) {
        params.put(key, binary);
    }

    public void a(Map<String, Object> map) {
        params.putAll(map);
    }

    h<String> execute() {
        int code = -1;
        HttpURLConnection conn = null;
        try {
            boolean multipart = false;
            for (Object value : params.values()) {
                multipart |= value instanceof e;
            }
            String target = url;
            if ((method == RequestMethod.GET || (body != null && !multipart)) && !params.isEmpty()) {
                target += (url.contains("?") ? "&" : "?") + encode();
            }
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod(method.name());
            if (method != RequestMethod.GET) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                String type;
                if (multipart) {
                    type = "multipart/form-data; boundary=" + BOUNDARY;
                    writeMultipart(out);
                } else if (body != null) {
                    type = "application/json; charset=utf-8";
                    out.write(body.getBytes(UTF_8));
                } else {
                    type = "application/x-www-form-urlencoded; charset=utf-8";
                    out.write(encode().getBytes(UTF_8));
                }
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", type);
                conn.setFixedLengthStreamingMode(out.size());
                OutputStream os = conn.getOutputStream();
                out.writeTo(os);
                os.close();
            }
            code = conn.getResponseCode();
            return new h<>(code, read(code >= 400 ? conn.getErrorStream() : conn.getInputStream()), null);
        } catch (Exception ex) {
            return new h<>(code, null, ex);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private String encode() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> p : params.entrySet()) {
            if (p.getValue() == null || p.getValue() instanceof e) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(p.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private void writeMultipart(OutputStream out) throws IOException {
        for (Map.Entry<String, Object> p : params.entrySet()) {
            Object value = p.getValue();
            if (value == null) {
                continue;
            }
            StringBuilder head = new StringBuilder("--").append(BOUNDARY)
                    .append("\r\nContent-Disposition: form-data; name=\"").append(p.getKey()).append('"');
            if (value instanceof e) {
                e binary = (e) value;
                String type = URLConnection.guessContentTypeFromName(binary.b());
                head.append("; filename=\"").append(binary.b()).append("\"\r\nContent-Type: ")
                        .append(type != null ? type : "application/octet-stream");
                out.write(head.append("\r\n\r\n").toString().getBytes(UTF_8));
                binary.a(out);
            } else {
                out.write(head.append("\r\n\r\n").append(value).toString().getBytes(UTF_8));
            }
            out.write("\r\n".getBytes(UTF_8));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes(UTF_8));
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Always decodes as UTF-8, while NoHttp's string request uses the charset named in the
            // response Content-Type when there is one.
            return new String(out.toByteArray(), UTF_8);
        } finally {
            in.close();
        }
    }
}
