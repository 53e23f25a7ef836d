/*
 * Not abstract, so it can be created directly when no playback event matters.
 */
package com.pritania.plugs;

import com.opensource.svgaplayer.SVGACallback;

/**
 * SVGACallback 空实现，按需覆写
 */
public class SimpleSVGACallback implements SVGACallback {
    @Override
    public void onFinished() {
    }
}
