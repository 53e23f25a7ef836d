/*
 * Glide calls transform with the target size. equals, hashCode and updateDiskCacheKey all depend
 * on ID and radius, so instances with the same radius share memory and disk cache entries, while
 * different radii are cached apart.
 */
package com.pritania.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆角变换：居中裁剪后切 radius dp 圆角
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.pritania.util.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // radius is in dp and is converted with the system display density, so 8 dp at density 3
        // gives 24 px.
        int px = (int) (radius * Resources.getSystem().getDisplayMetrics().density);
        // roundedCorners requires a radius above 0, and a small dp value can truncate to 0 px, so
        // the radius is raised to at least 1.
        return TransformationUtils.roundedCorners(pool, cropped, Math.max(px, 1));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key bytes cover the same radius that equals compares, so a disk cache hit never
        // returns output made for another radius.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
