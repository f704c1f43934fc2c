package com.torlanex.stuimaiqu.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer for a ViewPager: pages shrink vertically and fade as they move away from the
 * centre.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    // 调整透明度变化的最小值
    private static final float MIN_ALPHA = 0.8f;
    // 调整缩小比例变化的最小值
    private static final float MIN_SCALE = 0.5f;

    /**
     * setScaleY and setAlpha need API 11, hence the Honeycomb target.
     */
    @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void transformPage(View view, float position) {
        // Pages beyond one width off either side are held at the minimum scale and alpha.
        if (position < -1) {
            // [-Infinity,-1)
            // This page is way off-screen to the left.
        	// 屏幕滑出屏幕显示区域左边的地方
        	view.setScaleY(MIN_SCALE);
        	view.setAlpha(MIN_ALPHA);
        	
        } else if (position == 0) {
            // [0]
        	// 中间
        	view.setScaleY(1);
        	view.setAlpha(1);
        	
        } else if (position <= 1) {
            // [-1,0) or (0,1]
            // Scale the page down (between MIN_SCALE and 1).
            float scaleFactor =
                    MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));

            // Fade the page relative to its position.
            float alphaFactor =
                    MIN_ALPHA + (1- MIN_ALPHA) * (1 - Math.abs(position));
            
            // Linear interpolation on distance from centre, e.g. position 0.5 gives scale
            // 0.5+0.5*0.5=0.75 and alpha 0.8+0.2*0.5=0.9.
            view.setScaleY(scaleFactor);
            view.setAlpha(alphaFactor);
            
        } else {
            // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }
    }
}
