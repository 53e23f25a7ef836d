/*
 * Gives subclass fragments a per-view setup order: each onCreateView inflates getLayout without
 * attaching it, binds ButterKnife to that root, hands the root to initRootView, then runs
 * initLayout. onDestroyView unbinds and clears the binder, so the same cycle repeats when the view
 * is created again.
 */
package com.pritania;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：每次创建视图时加载布局、绑定 ButterKnife、initRootView、initLayout；销毁视图时解绑
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayout(), container, false);
        unbinder = ButterKnife.bind(this, root);
        initRootView(root);
        initLayout();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a second onDestroyView without a new view do nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected abstract int getLayout();

    protected abstract void initLayout();

    /** 拿到根布局的时机（在 initLayout 之前） */
    protected void initRootView(View rootView) {
    }

    protected void toLinkPageNormal(Class<?> cls) {
        // requireContext throws if the fragment is not attached.
        startActivity(new Intent(requireContext(), cls));
    }
}
