// Stand-in for the SVGA animation player's playback callback.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onFinished();
}
