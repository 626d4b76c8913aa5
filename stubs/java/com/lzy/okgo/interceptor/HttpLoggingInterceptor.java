// Stand-in for OkGo: an OkHttp interceptor that logs each request and reply (line, headers, body as chosen) under a tag.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level { NONE, BASIC, HEADERS, BODY }

    private static final long MAX_BODY = 64 * 1024;

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level == null ? Level.NONE : level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level == null ? java.util.logging.Level.INFO : level;
    }

    private void log(String message) {
        logger.log(colorLevel, message);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = printLevel;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = level == Level.HEADERS || level == Level.BODY;
        boolean body = level == Level.BODY;
        log("--> " + request.method() + ' ' + request.url());
        if (headers) {
            log(request.headers().toString());
        }
        RequestBody requestBody = request.body();
        if (body && requestBody != null && isText(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            log(buffer.readString(charset(requestBody.contentType())));
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        log("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + ms + "ms)");
        if (headers) {
            log(response.headers().toString());
        }
        if (body && response.body() != null && isText(response.body().contentType())) {
            // Logs at most the first 64 KiB of a text reply body, and peekBody leaves the body
            // readable downstream; real OkGo reads the whole body and rebuilds the reply around
            // it.
            log(response.peekBody(MAX_BODY).string());
        }
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String t = type.type() + "/" + type.subtype();
        return type.type().equals("text") || t.contains("json") || t.contains("xml") || t.contains("x-www-form-urlencoded")
                || t.contains("html");
    }

    private static Charset charset(MediaType type) {
        Charset c = type == null ? null : type.charset();
        return c != null ? c : Charset.forName("UTF-8");
    }
}
