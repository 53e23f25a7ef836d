/*
 * Supplies the guide overlay with a card-open view inflated from a layout. It reports ANCHOR_TOP
 * and FIT_END, with zero x and y offsets, for placing that view.
 */
package com.pritania.component;

import android.view.LayoutInflater;
import android.view.View;

import com.pritania.R;
import com.pritania.widget.guideview.Component;

public class GuideCardOpenComponent implements Component {

    public GuideCardOpenComponent() {
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // With a null root, the layout_ attributes on the XML root are ignored until the guide
        // view attaches the returned view with its own params.
        return inflater.inflate(R.layout.include_guide_card_open, null);
    }

    @Override
    public int getAnchor() {
        return ANCHOR_TOP;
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
