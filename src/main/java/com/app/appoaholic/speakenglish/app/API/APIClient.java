package com.app.appoaholic.speakenglish.app.API;

import android.os.Handler;
import android.os.Looper;

import com.app.appoaholic.speakenglish.app.util.AppConstant;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of ApiInterface. Each request carries the Firebase ID token
 * (AppConstant.USER_TOKEN) as "Authorization: Bearer <token>" once one is known. When the system
 * property speakenglish.api.host is set (e.g. http://127.0.0.1:41234), every client keeps the path
 * of its base URL but takes scheme, host and port from that value.
 */
public class APIClient {

    public static final String API_HOST_PROPERTY = "speakenglish.api.host";

    private static OkHttpClient httpClient;

    /**
     * Reads APIConstants.BASE_URL on every call, so a base URL set from Remote Config is used.
     */
    public static ApiInterface getInstance() {
        return getInstance(APIConstants.BASE_URL);
    }

    public static ApiInterface getInstance(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(resolve(baseUrl))
                .client(getHttpClient())
                .callbackExecutor(new Executor() {
                    // Callbacks run on the main thread, as Retrofit does on a device.
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }

    private static HttpUrl resolve(String baseUrl) {
        HttpUrl url = HttpUrl.get(baseUrl);
        String host = System.getProperty(API_HOST_PROPERTY);
        if (host == null || host.isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.get(host);
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    private static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    if (AppConstant.USER_TOKEN != null) {
                        request = request.newBuilder()
                                .header(ApiInterface.authString, "Bearer " + AppConstant.USER_TOKEN)
                                .build();
                    }
                    return chain.proceed(request);
                }
            }).build();
        }
        return httpClient;
    }
}
