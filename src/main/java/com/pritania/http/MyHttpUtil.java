/*
 * post only captures the path and the parameters. execute builds a form body, enqueues it on the
 * client shared with RetrofitUtils, and posts either the parsed object or the error back through
 * MAIN. Each of the three outcomes reaches the callback exactly once.
 */
package com.pritania.http;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.sw.basiclib.http.ClassCallBack;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单 POST：MyHttpUtil.post(相对地址, 参数).execute(回调)，返回体按回调的泛型用 Gson 解析，回调在主线程
 */
public class MyHttpUtil {
    private static final Gson GSON = new Gson();
    /**
     * OkHttp runs its callbacks on its own threads, so results are posted to the main thread
     * through this handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static PostRequest post(String url, Map<String, String> params) {
        return new PostRequest(url, params);
    }

    public static class PostRequest {
        private final String url;
        private final Map<String, String> params;

        PostRequest(String url, Map<String, String> params) {
            this.url = url;
            this.params = params;
        }

        public <T> void execute(ClassCallBack<T> callBack) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
            // url is appended to BASE_URL, which ends with a slash, so paths are given without a
            // leading slash, for example app/x.
            Request request = new Request.Builder().url(RetrofitUtils.BASE_URL + url).post(form.build()).build();
            RetrofitUtils.getClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // Every result in this method, error or success, reports code 0.
                    MAIN.post(() -> callBack.onError(call, e, 0));
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    // try-with-resources closes the response and its body on every path.
                    try (Response r = response) {
                        // Non-2xx statuses become an IOException so that they share the onError
                        // route with parse failures; a 404 gives the message HTTP 404.
                        if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                        // Parsing runs on the OkHttp thread, using the type from
                        // callBack.getType(); only the parsed result is posted.
                        T data = GSON.fromJson(r.body().string(), callBack.getType());
                        MAIN.post(() -> callBack.onResponse(data, 0));
                    } catch (Exception e) {
                        MAIN.post(() -> callBack.onError(call, e, 0));
                    }
                }
            });
        }
    }
}
