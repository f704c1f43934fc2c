package com.torlanex.stuimaiqu.imageload;

import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Target size of an ImageView and the matching BitmapFactory sample size, so an image is decoded
 * no larger than it is shown.
 */
public class ImageSizeUtil {

    /**
     * Both values are in px.
     */
    public static class ImageSize {
        public int width;
        public int height;
    }

    /**
     * The largest power of two that keeps the decoded image at least as large as the requested
     * size in both directions, e.g. 2000x1000 for 400x400 gives 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // Already within the target in both directions: decode at full size.
        if (width > reqWidth || height > reqHeight) {
            // Stops before either side would fall below its target. For 2000x1000 to 400x400,
            // 1000/4 = 250 < 400 ends the loop at 2.
            while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * The view's laid-out size; before layout its layout params, then its max size, then the
     * screen size.
     */
    public static ImageSize getImageViewSize(ImageView imageView) {
        ImageSize imageSize = new ImageSize();
        // Screen size is used only when every other source gives nothing usable.
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();

        int width = imageView.getWidth();
        // lp.width may be MATCH_PARENT (-1) or WRAP_CONTENT (-2). The next check treats both as
        // unknown.
        if (width <= 0 && lp != null) {
            width = lp.width;
        }
        if (width <= 0) {
            // With no max set, ImageView reports Integer.MAX_VALUE here, and the next check treats
            // that as unknown.
            width = imageView.getMaxWidth();
        }
        if (width <= 0 || width == Integer.MAX_VALUE) {
            width = displayMetrics.widthPixels;
        }

        int height = imageView.getHeight();
        if (height <= 0 && lp != null) {
            height = lp.height;
        }
        if (height <= 0) {
            height = imageView.getMaxHeight();
        }
        if (height <= 0 || height == Integer.MAX_VALUE) {
            // Same fallback chain as the width, ending at the screen height.
            height = displayMetrics.heightPixels;
        }

        imageSize.width = width;
        imageSize.height = height;
        return imageSize;
    }
}
