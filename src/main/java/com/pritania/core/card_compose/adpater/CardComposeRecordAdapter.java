/*
 * Binds one compose record row. It sets a background by quality, the name and the picture, and a
 * sprint button whose state depends on the sprint count against a per-quality limit. For status 1
 * it runs a countdown to the compose date, and the row switches to the receive button when that
 * countdown reaches zero. The four view fields are overwritten on every convert call, so they
 * always point at the most recently bound row. That is why the end listener works from local
 * copies.
 */
package com.pritania.core.card_compose.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.silas.log.KLog;
import com.pritania.R;
import com.pritania.core.card_compose.bean.CardComposeRecordBean;
import com.pritania.util.DateUtil;
import com.pritania.util.ImageUtils;
import com.pritania.widget.countdown.CountdownView;

public class CardComposeRecordAdapter extends BaseQuickAdapter<CardComposeRecordBean, BaseViewHolder> {

    public CardComposeRecordAdapter() {
        super(R.layout.item_card_compose_record);
    }

    /**
     * These hold views of whichever holder was bound last, not of any particular row; read them
     * only within the same convert call.
     */
    private TextView ivReceiveStatusTwo;
    private TextView ivReceive;
    private TextView ivSprint;
    private LinearLayout llCountDown;

    @Override
    protected void convert(BaseViewHolder holder, CardComposeRecordBean item) {

        ImageView ivBg = holder.getView(R.id.iv_bg);
        ImageView ivProduct = holder.getView(R.id.iv_product);
        TextView tvCardName = holder.getView(R.id.tv_card_name);
        ImageUtils.loadImgByUrl(ivProduct, item.getPicture());
        // Same quality-to-background mapping as the other card adapters: 1 to r, 3 to sr, anything
        // else to ssr.
        switch (item.getCardQuality()) {
            case 1:
                ivBg.setImageResource(R.mipmap.ic_card_goods_bg_r);
                break;
            case 3:
                ivBg.setImageResource(R.mipmap.ic_card_goods_bg_sr);
                break;
            default:
                ivBg.setImageResource(R.mipmap.ic_card_goods_bg_ssr);
                break;
        }
        tvCardName.setText(item.getName());

        ivSprint = holder.getView(R.id.iv_sprint);
        ivReceive = holder.getView(R.id.iv_receive);
        ivReceiveStatusTwo = holder.getView(R.id.iv_receive_status_two);
        CountdownView mCountDown = holder.getView(R.id.cdv_count_down);
        llCountDown = holder.getView(R.id.ll_count_down);


        // The sprint limit is 2 for quality 1 and 3 for every other quality. At or above it, the
        // button shows "已加速" on the receive background with no left icon. Below it, the button
        // shows "加速领取" with the ad icon. For example, quality 3 with sprintCount 2 still shows the
        // sprint label. Each branch sets background, icon and text together, so a recycled holder
        // keeps none of the previous row's state.
        if (item.getCardQuality() == 1) {
            if (item.getSprintCount() >= 2) {
                ivSprint.setBackgroundResource(R.mipmap.ic_btn_receive);
                ivSprint.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ivSprint.setText("已加速");
            } else {
                ivSprint.setBackgroundResource(R.mipmap.ic_btn_sprint);
                ivSprint.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ad_btn_black, 0, 0, 0);
                ivSprint.setText("加速领取");
            }
        } else {
            if (item.getSprintCount() >= 3) {
                ivSprint.setBackgroundResource(R.mipmap.ic_btn_receive);
                ivSprint.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ivSprint.setText("已加速");
            } else {
                ivSprint.setBackgroundResource(R.mipmap.ic_btn_sprint);
                ivSprint.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ad_btn_black, 0, 0, 0);
                ivSprint.setText("加速领取");
            }
        }

        // Remaining time is the compose date minus now, in milliseconds. A compose date 90 s away
        // gives remaining = 90000 and starts a 90 s countdown. Zero or negative shows the receive
        // button instead.
        if (item.getStatus() == 1) {
            ivReceiveStatusTwo.setVisibility(View.GONE);
            // The compose date string is parsed by DateUtil into epoch milliseconds and compared
            // with the device clock.
            long remaining = DateUtil.stringToTimeMillis(item.getComposeDate()) - System.currentTimeMillis();
            KLog.d("mmm+时间" + remaining);

            if (remaining > 0) {
                // The countdown runs on the CountdownView itself, so it keeps going after convert
                // returns, until it ends or stop() is called.
                mCountDown.start(remaining);
                ivSprint.setVisibility(View.VISIBLE);
                ivReceive.setVisibility(View.GONE);
                llCountDown.setVisibility(View.VISIBLE);
            } else {
                ivSprint.setVisibility(View.GONE);
                ivReceive.setVisibility(View.VISIBLE);
                llCountDown.setVisibility(View.INVISIBLE);
                // stop() halts any countdown left from an earlier binding. allShowZero() then
                // makes the display read zero instead of the stale remaining time.
                mCountDown.stop();
                mCountDown.allShowZero();
            }
            // the listener must update this item's views, not the last bound ones
            final TextView itemSprint = ivSprint;
            final TextView itemReceive = ivReceive;
            // Setting the listener replaces the one from any earlier binding of this view, so only
            // the latest row gets the end callback. mCountDown is captured directly because it is
            // a local, unlike the sprint and receive fields.
            mCountDown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    itemSprint.setVisibility(View.GONE);
                    itemReceive.setVisibility(View.VISIBLE);
                    mCountDown.stop();
                    mCountDown.allShowZero();
                }
            });

        } else {
            // Any status other than 1 hides sprint, receive and countdown, and shows the second
            // receive status. A countdown left running from a status-1 item bound to this holder
            // before is stopped, so its end listener can't show receive here.
            mCountDown.stop();
            ivSprint.setVisibility(View.GONE);
            ivReceive.setVisibility(View.GONE);
            ivReceiveStatusTwo.setVisibility(View.VISIBLE);
            llCountDown.setVisibility(View.GONE);
        }
    }


}
