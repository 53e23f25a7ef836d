/*
 * Supplies a hint layout for the guide overlay, anchored with ANCHOR_OVER and FIT_CENTER and with
 * zero offsets.
 */
package com.pritania.component;

import android.view.LayoutInflater;
import android.view.View;

import com.pritania.R;
import com.pritania.widget.guideview.Component;

/**
 * Guide hint beside the card list.
 */
public class GuideCardItemComponent implements Component {

    public GuideCardItemComponent() {
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflating with a null parent drops the layout's root layout_ attributes.
        return inflater.inflate(R.layout.include_guide_card_item, null);
    }

    @Override
    public int getAnchor() {
        return ANCHOR_OVER;
    }

    @Override
    public int getFitPosition() {
        return FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
