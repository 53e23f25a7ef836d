/*
 * Builds a confirmation dialog from values set through chained setters, each of which stores a
 * field and returns the same instance. onCreateView reads those fields once while inflating the
 * layout, so every setter must be called before the dialog is shown. That method fills in the
 * texts, puts a custom view in place of the content text when one is given, and can load an ad or
 * collapse the two buttons into one. Each button dismisses the dialog and then calls its matching
 * listener. onStart stretches the window to fill the screen.
 */
package com.pritania.core.dice

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.pritania.R
import com.pritania.advertisement.InfoFlowAdHelper

/**
 * 确认框
 */
class CommonDialog : DialogFragment() {

    /**
     * These view references stay null until onCreateView looks them up in the inflated layout.
     */
    private var mTvTips: TextView? = null

    private var mTvContent: TextView? = null

    private var mTvPositive: TextView? = null

    private var mTvNegative: TextView? = null

    private var mTvKnow: TextView? = null

    /**
     * 信息流广告
     */
    private var mFlAd: FrameLayout? = null

    /**
     * 自定义View
     */
    private var mCustomerView: View? = null

    private var mFlCustomer: FrameLayout? = null

    /**
     * An empty string or a zero means the layout's own default is kept, because onCreateView
     * applies only non-empty texts and a non-zero background resource.
     */
    private var tipsText: String = ""
    private var contentText = ""
    private var positiveText = ""
    private var negativeText = ""
    private var negativeBg = 0

    /**
     * 能返回
     */
    private var canBack = false

    /**
     * 是否显示信息流广告
     */
    private var showInfoFlowAd = true

    /**
     * 左上角返回
     */
    private var ivBack: ImageView? = null

    /**
     * 只显示一个按钮
     */
    private var isShowOnlyButton = false

    private var mLlMain: LinearLayout? = null

    /**
     * Both listeners are optional: a click with no listener only dismisses the dialog.
     */
    private var onNegativeClickListener: OnNegativeClickListener? = null
    private var onPositiveClickListener: OnPositiveClickListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the app's DialogStyle theme; setStyle has to run in onCreate, before the dialog
        // is created.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The transparent window background lets the layout's own background show through.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Touching outside never closes the dialog; only its buttons, the back icon or an allowed
        // back key can close it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // Unless setCanBack was called, the key listener returns true for the back key, which
        // consumes it; any other key returns false and is passed on.
        if (!canBack) {
            dialog?.setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
        val view = inflater.inflate(R.layout.dialog_common, container, false)
        mTvTips = view.findViewById(R.id.tv_tips)
        mTvContent = view.findViewById(R.id.tv_content)
        mTvPositive = view.findViewById(R.id.tv_positive)
        mTvNegative = view.findViewById(R.id.tv_negative)
        mTvKnow = view.findViewById(R.id.tv_know)
        mFlAd = view.findViewById(R.id.fl_ad)
        mFlCustomer = view.findViewById(R.id.fl_customer)
        ivBack = view.findViewById(R.id.iv_back)
        // 初始化信息流广告
        if (showInfoFlowAd) {
            // The ad slot is filled only while the fragment is attached to an activity, and is
            // skipped entirely after closeInfoFlowAd.
            activity?.let {
                InfoFlowAdHelper.initAd(it, 0, mFlAd)
            }
        }
        if (!TextUtils.isEmpty(tipsText)) {
            mTvTips?.text = tipsText
        }
        if (!TextUtils.isEmpty(contentText)) {
            mTvContent?.text = contentText
        }
        if (!TextUtils.isEmpty(positiveText)) {
            mTvPositive?.text = positiveText
        }
        if (!TextUtils.isEmpty(negativeText)) {
            mTvNegative?.text = negativeText
        }
        // A view can have only one parent, so the custom view's old parent is cleared first (which
        // removes that parent's other children too). The view then replaces the content text.
        mCustomerView?.let {
            if (it.parent != null) {
                (it.parent as ViewGroup).removeAllViews()
            }
            mFlCustomer?.removeAllViews()
            mFlCustomer?.addView(mCustomerView)
            mTvContent?.visibility = View.GONE
            mFlCustomer?.visibility = View.VISIBLE
        }
        if (negativeBg != 0) {
            mTvNegative?.setBackgroundResource(negativeBg)
        }
        // In single-button mode the two-button row is hidden and tv_know takes positiveText and
        // the positive listener.
        if (isShowOnlyButton) {
            mTvKnow?.visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.ll_common_choose).visibility = View.GONE
            if (!TextUtils.isEmpty(positiveText)) {
                mTvKnow?.text = positiveText;
            }
        }
        ivBack?.setOnClickListener {
            dismiss()
        }
        // Every button dismisses first and then calls its listener, so a listener runs after the
        // dismiss has been requested.
        mTvKnow?.setOnClickListener {
            dismiss()
            onPositiveClickListener?.onClick()
        }
        mTvPositive?.setOnClickListener {
            dismiss()
            onPositiveClickListener?.onClick()
        }
        mTvNegative?.setOnClickListener {
            dismiss()
            onNegativeClickListener?.onClick()
        }
        return view
    }

    /**
     * 只显示一个按钮
     */
    fun setOnlyShowKnowButton(): CommonDialog {
        isShowOnlyButton = true
        return this
    }


    /**
     * 关闭广告
     */
    fun closeInfoFlowAd(): CommonDialog {
        showInfoFlowAd = false
        return this
    }

    /**
     * 设置默认文字
     * @param text :默认文字
     */
    fun setContentText(text: String): CommonDialog {
        contentText = text
        return this;
    }


    /**
     * 设置确认文字
     * @param text :确认文字
     */
    fun setPositiveText(text: String): CommonDialog {
        positiveText = text
        return this;
    }

    /**
     * 设置取消文字
     * @param text :取消文字
     */
    fun setNegativeText(text: String): CommonDialog {
        negativeText = text
        return this;
    }

    /**
     * 设置取消按钮的背景
     * @param negativeBg : 背景资源
     */
    fun setNegativeBg(negativeBg: Int): CommonDialog {
        this.negativeBg = negativeBg
        return this;
    }

    /**
     * 添加自定义View
     * @param customerView :自定义View
     */
    fun setCustomerView(customerView: View): CommonDialog {
        mCustomerView = customerView
        return this;
    }

    /**
     * 设置tips文字
     * @param text :tips文字
     */
    fun setTipsText(text: String): CommonDialog {
        tipsText = text
        return this;
    }

    /**
     * 设置取消监听器
     * @param onNegativeClickListener :监听器
     */
    fun setOnNegativeClickListener(onNegativeClickListener: OnNegativeClickListener): CommonDialog {
        this.onNegativeClickListener = onNegativeClickListener
        return this
    }

    /**
     * 设置确定监听器
     * @param onPositiveClickListener :监听器
     */
    fun setOnPositiveClickListener(onPositiveClickListener: OnPositiveClickListener): CommonDialog {
        this.onPositiveClickListener = onPositiveClickListener
        return this
    }

    /**
     * 设置可以返回
     */
    fun setCanBack(): CommonDialog {
        // Only the back-key listener checks this flag; the setCancelable(false) call above still
        // applies.
        canBack = true
        return this
    }

    interface OnNegativeClickListener {
        fun onClick()
    }

    interface OnPositiveClickListener {
        fun onClick()
    }

    override fun onStart() {
        super.onStart()
        // Makes the window match its parent in both directions, so the transparent full-screen
        // window holds the dialog layout.
        dialog!!.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
