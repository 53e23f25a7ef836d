/*
 * Login screen whose button performs a guest login, stores the token, runs the callback handed to
 * start and then finishes.
 */
package com.pritania.core.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.NormalCallBack;
import com.sw.basiclib.login.LoginHelper;

/**
 * 登录页：游客登录后保存 token，回调调用方并关闭页面
 */
public class LoginActivity extends BaseActivity {

    /** 等待登录结果的回调，登录后清空 */
    private static NormalCallBack callBack;

    /**
     * The field is static, so a second start before login replaces the earlier callback.
     */
    public static void start(Activity activity, NormalCallBack callBack) {
        LoginActivity.callBack = callBack;
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initLayout() {
        initToolBar("登录", "", null);
        findViewById(R.id.tv_login).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // The token is saved before the callback runs, so the callback can already read
                // it.
                SpToken.saveToken(LoginHelper.guestLogin());
                if (callBack != null) callBack.call();
                // Cleared so the callback runs at most once and the static field no longer holds
                // it.
                callBack = null;
                finish();
            }
        });
    }
}
