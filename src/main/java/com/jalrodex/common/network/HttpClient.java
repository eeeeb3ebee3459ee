package com.jalrodex.common.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one OkHttpClient of the process. When the system property seller.server holds a base URL
 * (http://127.0.0.1:8080), every request goes to its scheme, host and port instead of the ones
 * the code names; path and query stay.
 */
public class HttpClient {

    public static final String SERVER_PROPERTY = "seller.server";

    private static HttpClient instance;

    private final OkHttpClient client;

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    private HttpClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        HttpUrl server = HttpUrl.parse(System.getProperty(SERVER_PROPERTY, ""));
                        if (server != null) {
                            HttpUrl url = request.url().newBuilder().scheme(server.scheme())
                                    .host(server.host()).port(server.port()).build();
                            request = request.newBuilder().url(url).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
    }

    public OkHttpClient getClient() {
        return client;
    }
}
