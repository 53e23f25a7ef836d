// Stand-in for the SVGA animation player's dynamic content (images and drawers by layer key); it keeps nothing, as nothing is drawn.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import kotlin.jvm.functions.Function2;

public class SVGADynamicEntity {
    public void setDynamicImage(Bitmap bitmap, String forKey) {
    }

    /** drawer(canvas, frameIndex) draws over the layer forKey. */
    public void setDynamicDrawer(Function2<Canvas, Integer, Boolean> drawer, String forKey) {
    }
}
