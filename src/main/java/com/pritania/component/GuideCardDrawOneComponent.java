/*
 * Supplies a hint layout for the guide overlay, anchored with ANCHOR_BOTTOM and FIT_START and with
 * zero x and y offsets.
 */
package com.pritania.component;

import android.view.LayoutInflater;
import android.view.View;

import com.pritania.R;
import com.pritania.widget.guideview.Component;

/**
 * Guide hint beside the first slot and the compose button.
 */
public class GuideCardDrawOneComponent implements Component {

    public GuideCardDrawOneComponent() {
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // With a null parent the layout's root layout_ attributes are ignored, so the anchor
        // values decide placement.
        return inflater.inflate(R.layout.include_guide_card_draw_one, null);
    }

    @Override
    public int getAnchor() {
        return ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return FIT_START;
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
