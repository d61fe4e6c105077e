// Stand-in for OkGo's logging interceptor (com.lzy.okgo.interceptor.HttpLoggingInterceptor), not served; logs each call through java.util.logging.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {
    private final Logger logger;
    private java.util.logging.Level colorLevel;

    public enum Level {
        BODY
    }

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    /** BODY, the one level there is, is how the interceptor always logs. */
    public void setPrintLevel(Level level) {
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    /** Logs at BODY level: the request line and body, then the status line and body; file uploads are not dumped. */
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        // Headers are never logged, unlike OkGo at BODY.
        logger.log(colorLevel, "--> " + request.method() + " " + request.url());
        RequestBody body = request.body();
        MediaType type = body == null ? null : body.contentType();
        if (body != null && (type == null || !"multipart".equals(type.type()))) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            // Any non-multipart body is dumped; OkGo omits non-text ones.
            logger.log(colorLevel, buffer.readUtf8());
        }
        long start = System.nanoTime();
        okhttp3.Response response = chain.proceed(request);
        long ms = (System.nanoTime() - start) / 1000000L;
        logger.log(colorLevel, "<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + ms + "ms)");
        logger.log(colorLevel, response.peekBody(1024L * 1024L).string());
        return response;
    }
}
