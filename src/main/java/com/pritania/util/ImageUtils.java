/*
 * Loads an image from a URL into an ImageView through Glide, either unchanged or with a
 * rounded-corner transform; loadImgByUrl does exactly what loadImg does.
 */
package com.pritania.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 加载网络图片
 */
public class ImageUtils {
    public static void loadImg(ImageView iv, String url) {
        Glide.with(iv).load(url).into(iv);
    }

    public static void loadImgByUrl(ImageView iv, String url) {
        loadImg(iv, url);
    }

    /** radius 单位 dp */
    public static void loadCornersImage(ImageView iv, String url, int radius) {
        Glide.with(iv).load(url).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(radius))).into(iv);
    }
}
