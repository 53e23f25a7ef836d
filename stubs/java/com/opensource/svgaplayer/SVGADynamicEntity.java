// Stand-in for the SVGA animation player's dynamic content: images and drawers by layer key.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function2;

public class SVGADynamicEntity {
    private final Map<String, Bitmap> images = new HashMap<>();
    private final Map<String, Function2<Canvas, Integer, Boolean>> drawers = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        images.put(forKey, bitmap);
    }

    /** drawer(canvas, frameIndex) draws over the layer forKey. */
    public void setDynamicDrawer(Function2<Canvas, Integer, Boolean> drawer, String forKey) {
        drawers.put(forKey, drawer);
    }
}
