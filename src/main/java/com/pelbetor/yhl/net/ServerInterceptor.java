package com.pelbetor.yhl.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * When the system property yhl.server holds a base URL (e.g. http://127.0.0.1:8090), each request
 * goes to its scheme, host and port, keeping path and query. Unset, requests go out unchanged.
 */
public class ServerInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The property is read on every request. An empty or unparseable value parses to null.
        HttpUrl server = HttpUrl.parse(System.getProperty("yhl.server", ""));
        if (server == null) {
            return chain.proceed(request);
        }
        // Only scheme, host and port are taken. A path in yhl.server is dropped, and an omitted
        // port becomes the scheme's default.
        HttpUrl url = request.url().newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
