/*
 * 接口服务替身（入口）：应用 API 服务端的替代品，按客户端 FangjiaAssistantApi、FangjiaAssistantUCApi
 * 的调用写成，不是原服务端。用 JDK 的 com.sun.net.httpserver 在同一 JVM 里监听 127.0.0.1 的空闲端口；
 * 测试和启动器先 start()，再用 pointApis(context) 把两个接口客户端的域名和上传地址指向它
 * （系统属性 api.host 优先）。/img/ 下的地址一律返回占位图，/files/ 返回上传的文件，/page/ 返回说明页。
 */
package com.braretix.apistub;

import android.content.Context;

import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.FangjiaAssistantUCApi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves canned answers for the app's API from an HTTP server inside the same JVM, seeded once
 * from the api-stub-data.json resource. Every request goes through serve() whatever its method,
 * and serve() picks the reply by path prefix. Paths outside /img/, /files/ and /page/ have their
 * query, urlencoded or multipart fields parsed into params and uploads for ApiStubHandlers. Any
 * RuntimeException becomes a JSON reply with code 500 rather than a dropped connection.
 */
public final class ApiStubServer {
    // 占位图：32x24 的浅灰 PNG
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAACAAAAAYCAIAAAAUMWhjAAAAIklEQVR42mO4S2PAMGrBqAWjFoxaMGrBqAWjFoxaMDQsAADXE8VqG8aX3AAAAABJRU5ErkJggg==");

    private static HttpServer sServer;
    private static String sBaseUrl;

    private ApiStubServer() {
    }

    /**
     * 启动替身（每个 JVM 只启动一次），返回它的地址，如 http://127.0.0.1:41234
     */
    public static synchronized String start() {
        if (sServer == null) {
            try {
                String seed = new String(readAll(ApiStubServer.class.getResourceAsStream("api-stub-data.json")), "UTF-8");
                // The OS picks a free loopback port, so the base URL changes on every run and only
                // this machine can reach it, unlike a fixed API host; pointApis() therefore has to
                // copy it into the clients after start().
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
                String base = "http://127.0.0.1:" + server.getAddress().getPort();
                final ApiStubHandlers handlers = new ApiStubHandlers(new ApiStubStore(seed), base);
                server.createContext("/", new HttpHandler() {
                    @Override
                    public void handle(HttpExchange exchange) throws IOException {
                        serve(handlers, exchange);
                    }
                });
                server.start();
                sServer = server;
                sBaseUrl = base;
            } catch (IOException e) {
                throw new IllegalStateException("接口服务替身启动失败", e);
            }
        }
        return sBaseUrl;
    }

    /**
     * 创建两个接口单例（需 DeviceInfo 已初始化），再把它们的域名和上传地址指向 api.host，
     * 未设置时指向本替身（按需启动）。返回所用的域名
     */
    public static String pointApis(Context context) {
        String host = System.getProperty("api.host", "").trim();
        host = host.isEmpty() ? start() : host.replaceAll("/+$", "");
        FangjiaAssistantApi.getInstance(context);
        FangjiaAssistantUCApi.getInstance(context);
        FangjiaAssistantApi.hostUrl = host;
        FangjiaAssistantUCApi.hostUrl = host;
        FangjiaAssistantUCApi.uploadFileUrl = host + ApiStubHandlers.UPLOAD_PATH;
        FangjiaAssistantUCApi.cricUploadFileUrl = host + ApiStubHandlers.CRIC_UPLOAD_PATH;
        return host;
    }

    private static void serve(ApiStubHandlers handlers, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            byte[] request = readAll(exchange.getRequestBody());
            if (path.startsWith("/img/")) {
                type = "image/png";
                body = PLACEHOLDER_PNG;
            } else if (path.startsWith("/files/")) {
                body = handlers.file(path.substring("/files/".length()));
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                if (body == null) {
                    status = 404;
                    body = new byte[0];
                }
            } else if (path.startsWith("/page/")) {
                type = "text/html; charset=utf-8";
                body = handlers.htmlPage(path, exchange.getRequestURI().getQuery()).getBytes("UTF-8");
            } else {
                Map<String, String> params = new HashMap<>();
                List<ApiStubHandlers.Upload> uploads = new ArrayList<>();
                parseForm(exchange.getRequestURI().getRawQuery(), params);
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
                if (contentType != null && contentType.startsWith("multipart/form-data") && boundary.find()) {
                    parseMultipart(request, boundary.group(1), params, uploads);
                } else {
                    parseForm(new String(request, "UTF-8"), params);
                }
                body = handlers.handle(path, params, uploads).getBytes("UTF-8");
            }
        } catch (RuntimeException e) {
            status = 500;
            body = ("{\"code\":500,\"msg\":\"服务端错误：" + String.valueOf(e).replace("\"", "'") + "\"}").getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        in.close();
        return out.toByteArray();
    }

    /** a=1&b=2 形式（查询串或表单） */
    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** multipart/form-data：普通字段放入 params，文件放入 uploads */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, List<ApiStubHandlers.Upload> uploads)
            throws UnsupportedEncodingException {
        byte[] delimiter = ("\r\n--" + boundary).getBytes("ISO-8859-1");
        byte[] crlf2 = "\r\n\r\n".getBytes("ISO-8859-1");
        // 第一个分隔符前没有回车换行，补上后统一查找
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(data, crlf2, start);
            int next = indexOf(data, delimiter, headEnd < 0 ? start : headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(data, start, headEnd - start, "UTF-8");
            byte[] content = Arrays.copyOfRange(data, headEnd + crlf2.length, next);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (name != null && fileName != null) {
                uploads.add(new ApiStubHandlers.Upload(name, fileName, content));
            } else if (name != null) {
                params.put(name, new String(content, "UTF-8"));
            }
            pos = next;
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
