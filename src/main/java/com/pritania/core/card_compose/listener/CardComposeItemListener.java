/*
 * Handles taps in a card list: it sets select on the tapped CardComposeBean, redraws that row,
 * plays the click sound and posts a CardComposeProductUiEvent with the bean, the list's
 * RecyclerView, the page position given at construction and the row position.
 */
package com.pritania.core.card_compose.listener;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pritania.R;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.event.CardComposeProductUiEvent;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.event.base.EventBusHelper;

/**
 * Marks the tapped card selected and announces it, with its list and page, to the compose screen.
 */
public class CardComposeItemListener implements OnItemClickListener {

    private final Activity activity;
    private final int pagePosition;

    public CardComposeItemListener(Activity activity, int pagePosition) {
        this.activity = activity;
        this.pagePosition = pagePosition;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The cast expects the adapter to hold CardComposeBean items; any other item type throws
        // ClassCastException.
        CardComposeBean bean = (CardComposeBean) adapter.getItem(position);
        // No other item is deselected here.
        bean.setSelect(true);
        adapter.notifyItemChanged(position);
        MediaPlayerUtil.playMusic(activity, R.raw.click);
        EventBusHelper.post(new CardComposeProductUiEvent(bean, adapter.getRecyclerView(), pagePosition, position));
    }
}
