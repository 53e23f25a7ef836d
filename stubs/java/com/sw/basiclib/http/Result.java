// Stand-in for the maker's basiclib http.Result: the server's reply envelope (resultCode 1 = ok).
package com.sw.basiclib.http;

public class Result<T> {
    private int resultCode;
    private T resultBody;
    private String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public T getResultBody() {
        return resultBody;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
