package com.pritania.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * The view a guide shows beside its highlighted target. The anchor is the side of the target it
 * goes to, the fit its alignment along that side; offsets are in dp.
 */
public interface Component {
    int ANCHOR_TOP = 2;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;
    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
