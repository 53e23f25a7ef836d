/*
 * Sends a form-encoded POST through the shared OkHttp client on OkHttp's own threads and hands the
 * outcome to the callback on the main thread: the response text for a 2xx reply, and null for a
 * network failure, a non-2xx status or a body that can't be read.
 */
package com.pritania.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.pritania.http.RetrofitUtils;
import com.pritania.plugs.Callable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 异步表单 POST（完整地址 + "a=1&b=2" 形式的请求体）：结果字符串在主线程回调，失败回调 null
 */
public class HttpUtil {
    private static final MediaType FORM = MediaType.get("application/x-www-form-urlencoded");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void asyncPost(String url, String formBody, Callable<String> cb) {
        // formBody goes out byte for byte, so the caller must already have URL-encoded its keys
        // and values.
        Request request = new Request.Builder().url(url).post(RequestBody.create(formBody, FORM)).build();
        RetrofitUtils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                MAIN.post(() -> cb.call(null));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                String body = null;
                // try-with-resources closes the response, and with it the connection, whatever
                // happens inside.
                try (Response r = response) {
                    if (r.isSuccessful()) body = r.body().string();
                } catch (IOException ignored) {
                }
                String result = body;
                MAIN.post(() -> cb.call(result));
            }
        });
    }
}
