package cc.mirifen.framework.common.utils.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's framework class cc.mirifen.framework.common.utils.http.HttpRequest:
 * HTTP(S) POSTs with HttpURLConnection (an http:// address works too), answering the response body as text.
 * A failed connection is an UncheckedIOException, an answer with status 400 or more an IllegalStateException.
 * Members are those that csmsapi calls.
 */
public class HttpRequest {

    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 30000;

    /** POSTs form text (name=value&...) as application/x-www-form-urlencoded. */
    public static String httpsPost(String url, String params) {
        return post(url, params, "application/x-www-form-urlencoded;charset=UTF-8");
    }

    /** POSTs a JSON text as application/json. */
    public static String httpsPostByDeliver(String url, String json) {
        return post(url, json, "application/json;charset=UTF-8");
    }

    /** POSTs an XML text as text/xml (the WeChat pay v2 gateway). */
    public static String httpsPostXml(String url, String xml) {
        return post(url, xml, "text/xml;charset=UTF-8");
    }

    private static String post(String url, String body, String contentType) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(bytes);
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String answer = read(in);
            if (status >= 400) {
                throw new IllegalStateException("POST " + url + " answered HTTP " + status + ": " + answer);
            }
            return answer;
        } catch (IOException e) {
            throw new UncheckedIOException("POST " + url + " failed: " + e.getMessage(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = stream.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
