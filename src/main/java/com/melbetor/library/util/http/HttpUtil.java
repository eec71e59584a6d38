/*
 * Sends blocking GET and POST requests with HttpURLConnection and returns the response body as
 * UTF-8 text. Both methods open a connection with headers and timeouts through open, write any
 * body, then read through readBody, which disconnects afterwards. POST sends a url-encoded form
 * when there are no files and a multipart body otherwise. IO failures are rethrown as the
 * unchecked HttpRequestException, while an error status that has a body is returned as text like a
 * success.
 */
package com.melbetor.library.util.http;

import com.melbetor.library.util.http.depend.HttpRequest.HttpRequestException;
import com.melbetor.library.util.http.depend.HttpResponseHandle;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能：http请求（HttpURLConnection）
 * 说明：props作为请求头发送，params为请求参数；返回响应体，IO失败时抛出HttpRequestException
 */
public class HttpUtil {
    /**
     * 15 s to connect, 30 s per read.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * GET请求，参数拼在地址后
     */
    public static String getMethod(String url, HashMap<String, String> props, HashMap<String, String> params, HttpResponseHandle handle) {
        String query = encodeParams(params);
        if (query.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        try {
            HttpURLConnection conn = open(url, "GET", props);
            return readBody(conn);
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    /**
     * POST请求：没有文件时以表单提交，有文件时以multipart上传（files的key为字段名）
     */
    public static String postMethod(String url, HashMap<String, String> props, HashMap<String, File> files, HashMap<String, String> params, HttpResponseHandle handle) {
        try {
            HttpURLConnection conn = open(url, "POST", props);
            conn.setDoOutput(true);
            // A null or empty file map means a plain form post.
            if (files == null || files.isEmpty()) {
                // The body bytes and Content-Type are set before getOutputStream, since headers
                // can't change once the request starts.
                byte[] body = encodeParams(params).getBytes("UTF-8");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            } else {
                writeMultipart(conn, files, params);
            }
            return readBody(conn);
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    /**
     * Header entries with null values are skipped; the connection is returned unconnected, so
     * callers can still set headers and output mode.
     */
    private static HttpURLConnection open(String url, String method, HashMap<String, String> props) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setUseCaches(false);
        if (props != null) {
            for (Map.Entry<String, String> entry : props.entrySet()) {
                if (entry.getValue() != null) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
        }
        return conn;
    }

    /**
     * Parameter order follows HashMap iteration, not insertion; null values are sent empty, e.g. a
     * mapped to null gives "a=".
     */
    private static String encodeParams(HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (IOException e) {
            // UnsupportedEncodingException is an IOException, which is why it is caught here; Java
            // always supports UTF-8.
            throw new HttpRequestException(e);
        }
        return sb.toString();
    }

    private static void writeMultipart(HttpURLConnection conn, HashMap<String, File> files, HashMap<String, String> params) throws IOException {
        // The boundary includes the current time so it is unlikely to occur inside the body.
        String boundary = "----melbetor" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Text fields come first, each as a boundary line, a disposition header, a blank
                // line and the value; a null value is written as the text "null".
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n").getBytes("UTF-8"));
                out.write(String.valueOf(entry.getValue()).getBytes("UTF-8"));
                out.write("\r\n".getBytes("UTF-8"));
            }
        }
        // Each file follows with its map key as field name, its own file name and a generic binary
        // type, streamed in 8 KB chunks.
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            out.write("\r\n".getBytes("UTF-8"));
        }
        // The boundary with trailing -- closes the body.
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }

    /**
     * 读取响应体（错误状态码时读取错误流）
     */
    private static String readBody(HttpURLConnection conn) throws IOException {
        try {
            // getResponseCode sends the request if needed and waits for the status.
            int code = conn.getResponseCode();
            // Status 400 and above reads the error stream, so its body is returned and no
            // exception is thrown; a null stream means no body and becomes an IOException.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // Disconnect runs whether reading succeeds or throws.
            conn.disconnect();
        }
    }
}
