package com.pritania.core.user.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.user.entity.AccountBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;

/**
 * 第三方账号已绑定其他账号时的提示：显示原账号和当前账号，按钮只关闭弹窗
 */
public class BindingReplaceDialog extends DialogFragment {

    private AccountBean oldBean;
    private AccountBean newBean;

    public BindingReplaceDialog() {
    }

    public BindingReplaceDialog(BaseActivity baseActivity, ThreePlatformUserInfoEntity userInfo, AccountBean oldBean, AccountBean newBean) {
        this.oldBean = oldBean;
        this.newBean = newBean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_binding_replace, container, false);
        if (oldBean != null && newBean != null) {
            ((TextView) view.findViewById(R.id.tv_content)).setText("该第三方账号已绑定账号：" + oldBean.getNickname()
                    + "\n无法再绑定到当前账号：" + newBean.getNickname());
        }
        view.findViewById(R.id.tv_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }
}
