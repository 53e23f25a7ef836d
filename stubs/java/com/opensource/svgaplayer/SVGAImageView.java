// Stand-in for the SVGA animation player's view: an ImageView that plays nothing but reports the
// end of playback (onFinished) via post, so the callers' flows go on.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int loops;
    private SVGACallback callback;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Number of plays; 0 (the default) loops forever and so never finishes. */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        post(() -> {
            if (callback == null || loops <= 0) return;
            callback.onFinished();
        });
    }
}
