/*
 * Tests both HTTP helpers against the backend that BackendTestBase starts. Each private helper
 * clears the shared results list, sends one request, runs the main looper until a callback lands,
 * then asserts that exactly one did. HttpUtil.asyncPost is given full URLs, while MyHttpUtil.post
 * is given paths.
 */
package com.pritania.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.pritania.BackendTestBase;
import com.pritania.http.MyHttpUtil;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/** The form posts call back once, on the main thread: the answer on success, null / onError on failure. */
public class HttpUtilTest extends BackendTestBase {
    private final List<Object> results = new ArrayList<>();

    private void answer(Object o) {
        // Fails the test if a callback runs on an OkHttp thread instead of the main thread.
        assertTrue(Looper.myLooper() == Looper.getMainLooper());
        results.add(o);
    }

    private Object post(String url) {
        results.clear();
        HttpUtil.asyncPost(url, "a=1", this::answer);
        waitFor(() -> !results.isEmpty());
        // A second callback that arrives within the same looper pass makes the size 2 and fails
        // here.
        assertEquals(1, results.size());
        return results.get(0);
    }

    private Object myPost(String path) {
        results.clear();
        MyHttpUtil.post(path, new HashMap<>()).execute(new ClassCallBack<Result<Boolean>>() {
            public void onError(Call call, Exception e, int id) { answer("error"); }
            public void onResponse(Result<Boolean> response, int id) { answer(response.getResultCode()); }
        });
        waitFor(() -> !results.isEmpty());
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void failuresGiveNullAndSuccessTheBody() {
        // Covers an unknown path and a refused port on localhost; both must give null.
        assertNull(post("http://api.example/no/such/path"));
        assertNull(post("http://127.0.0.1:1/closed"));
        assertTrue(((String) post("http://api.app-server.example/app/signIn")).contains("\"resultCode\":1"));
        // MyHttpUtil sends the unknown path to onError, and the known path gives resultCode 1.
        assertEquals("error", myPost("no/such/path"));
        assertEquals(1, myPost("app/signIn"));
    }
}
