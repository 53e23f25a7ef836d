/*
 * Gives every subclass activity one setup order: onCreate sets the layout from getLayout, binds
 * annotated views with ButterKnife, then calls initLayout, and onDestroy releases that binding.
 * Subclasses also get a plain page launcher and a toolbar helper that ties the back arrow to
 * finish and shows an optional right-hand button.
 */
package com.pritania;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pritania.plugs.CallBack;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity 基类：设置布局、绑定 ButterKnife、初始化页面；提供通用标题栏和页面跳转
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Binding has to follow setContentView because the views are looked up in the content just
        // set, and initLayout runs after it so bound fields are already filled.
        unbinder = ButterKnife.bind(this);
        initLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    protected abstract int getLayout();

    protected abstract void initLayout();

    protected void toLinkPageNormal(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 标题栏（布局需 include layout/include_toolbar）：返回键关闭页面；rightText 为空时隐藏右侧按钮
     */
    protected void initToolBar(String title, String rightText, CallBack onRight) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(title);
        TextView tvRight = findViewById(R.id.tv_toolbar_right);
        if (TextUtils.isEmpty(rightText)) {
            tvRight.setVisibility(View.GONE);
            return;
        }
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(rightText);
        // A null onRight leaves the button visible but a tap does nothing.
        tvRight.setOnClickListener(v -> {
            if (onRight != null) onRight.call(v);
        });
    }
}
