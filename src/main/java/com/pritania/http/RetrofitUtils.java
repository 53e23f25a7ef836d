/*
 * The OkHttpClient and the Retrofit instance are each built lazily on first use under the class
 * lock. Retrofit wraps that same client, so typed services and MyHttpUtil's form posts share one
 * cache and one connection pool.
 */
package com.pritania.http;

import com.pritania.MyApplication;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：Retrofit（Gson 解析）和共用的 OkHttpClient（带应用缓存目录下的 HTTP 缓存）
 */
public class RetrofitUtils {
    public static final String BASE_URL = "http://api.app-server.example/";
    private static OkHttpClient client;
    private static Retrofit retrofit;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            File dir = new File(MyApplication.getAppContext().getCacheDir(), "http");
            // The cache limit is 10 × 1024 × 1024 = 10,485,760 bytes, computed as a long.
            client = new OkHttpClient.Builder().cache(new Cache(dir, 10L * 1024 * 1024)).build();
        }
        return client;
    }

    public static synchronized <T> T getService(Class<T> service) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // Retrofit.create builds a new proxy on each call; only the Retrofit instance itself is
        // kept.
        return retrofit.create(service);
    }
}
