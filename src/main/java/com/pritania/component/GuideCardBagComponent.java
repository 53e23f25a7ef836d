/*
 * Supplies a hint layout for the guide overlay, anchored with ANCHOR_BOTTOM and FIT_END and with
 * zero offsets.
 */
package com.pritania.component;

import android.view.LayoutInflater;
import android.view.View;

import com.pritania.R;
import com.pritania.widget.guideview.Component;

/**
 * Guide hint beside the fragment-bag button.
 */
public class GuideCardBagComponent implements Component {

    public GuideCardBagComponent() {
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // With a null parent the layout's root layout_ attributes are not applied; placement comes
        // from the anchor values below.
        return inflater.inflate(R.layout.include_guide_card_bag, null);
    }

    @Override
    public int getAnchor() {
        return ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return FIT_END;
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
