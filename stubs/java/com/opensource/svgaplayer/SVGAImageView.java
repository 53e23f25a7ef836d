// Stand-in for the SVGA animation player's view: an ImageView that plays nothing but reports the
// end of playback (onFinished) via post, so the callers' flows go on. An animation named in the
// layout (source, autoPlay, loopCount) is played the same way once its asset is found.
package com.opensource.svgaplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int loops;
    private SVGACallback callback;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SVGAImageView);
        loops = a.getInt(R.styleable.SVGAImageView_loopCount, 0);
        String source = a.getString(R.styleable.SVGAImageView_source);
        boolean autoPlay = a.getBoolean(R.styleable.SVGAImageView_autoPlay, true);
        a.recycle();
        if (source == null || !autoPlay) return;
        new SVGAParser(context).decodeFromAssets(source, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                startAnimation();
            }

            @Override
            public void onError() {
            }
        }, null);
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
