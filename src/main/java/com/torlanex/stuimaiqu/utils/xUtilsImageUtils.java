package com.torlanex.stuimaiqu.utils;

import android.widget.ImageView;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Loads network images into ImageViews through xUtils3 (memory and disk cached).
 */
public class xUtilsImageUtils {

    /** Cropped to fill the view (centre crop). */
    public static void display(ImageView imageView, String url) {
        ImageOptions options = new ImageOptions.Builder()
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        x.image().bind(imageView, url, options);
    }

    /** Cropped to fill the view, with corners rounded by radius dp. */
    public static void display(ImageView imageView, String url, int radius) {
        ImageOptions options = new ImageOptions.Builder()
                .setCrop(true)
                .setRadius(DensityUtil.dip2px(radius))
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        x.image().bind(imageView, url, options);
    }

    /** Stretched to the view's size, uncropped (gallery covers). */
    public static void display1(ImageView imageView, String url) {
        // No crop: the whole image is kept, and its aspect ratio may change to fill the view.
        ImageOptions options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();
        x.image().bind(imageView, url, options);
    }
}
