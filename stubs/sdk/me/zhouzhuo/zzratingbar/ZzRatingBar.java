// Replacement for the ZzRatingBar view library (me.zhouzhuo.zzratingbar.ZzRatingBar): a row of five
// stars, the first "rating" of them coloured.
package me.zhouzhuo.zzratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ZzRatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_FILLED = Color.rgb(0xFF, 0xA0, 0x00);
    private static final int COLOR_EMPTY = Color.rgb(0xBD, 0xBD, 0xBD);

    public ZzRatingBar(Context context) {
        this(context, null);
    }

    public ZzRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            addView(star);
        }
        setRating(0);
    }

    public void setRating(float rating) {
        for (int i = 0; i < STAR_COUNT; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? COLOR_FILLED : COLOR_EMPTY);
        }
    }
}
