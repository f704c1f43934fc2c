/*
 * Wraps a ViewPager whose pages are ImageViews built from a list of image URLs; setData replaces
 * the list and goes back to the first page. The cycle runnable moves one page every CYCLE_DELAY ms
 * and wraps from the last page to the first. It is posted only while there are two or more images
 * and the view is attached. dispatchTouchEvent removes the pending step on a press and reschedules
 * it on release, so the full delay starts again after every touch.
 */
package com.torlanex.stuimaiqu.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.NoticeEntity;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An image show that pages to the next image every few seconds and starts again after the last
 * one; a touch holds it. Tapping an image reports its position.
 */
public class CycleShowView extends FrameLayout {

    public interface MyPageOnClickItemListener {
        void curSelect(int position);
    }

    private static final long CYCLE_DELAY = 3000;

    private final ViewPager viewPager;
    /**
     * Full image URLs shared by the adapter and the cycle. The modulo in cycle relies on the list
     * not being empty.
     */
    private final List<String> urls = new ArrayList<String>();
    private MyPageOnClickItemListener listener;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            // With 3 images on page 2, (2+1)%3 = 0: a smooth scroll back to the first image.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.size(), true);
            // Re-posts itself until it is removed.
            postDelayed(this, CYCLE_DELAY);
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The helper also applies centre crop through its own image options.
            xUtilsImageUtils.display(imageView, urls.get(position));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.curSelect(position);
                    }
                }
            });
            // Each page fills the whole pager.
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // New data replaces every page.
            return POSITION_NONE;
        }
    };

    public CycleShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(adapter);
    }

    public void setMyPageOnClickItemListener(MyPageOnClickItemListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the images of the entries (their imagePath on the server), starting with the first.
     */
    public void setData(List<NoticeEntity> list) {
        urls.clear();
        for (NoticeEntity entity : list) {
            // The entry's path is appended to the server base URL.
            urls.add(URLConstants.URL + entity.getImagePath());
        }
        // Because getItemPosition returns POSITION_NONE, every existing page is destroyed and
        // rebuilt for the new list.
        adapter.notifyDataSetChanged();
        // Jumps to the first page without animation.
        viewPager.setCurrentItem(0, false);
        restartCycle();
    }

    private void restartCycle() {
        removeCallbacks(cycle);
        // With one image or none there is nothing to cycle, and the modulo in cycle cannot divide
        // by zero.
        if (urls.size() > 1) {
            postDelayed(cycle, CYCLE_DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Holds the cycle so an automatic page change does not fight a swipe.
            removeCallbacks(cycle);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartCycle();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that is attached again resumes cycling.
        restartCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending step so it does not run while the view is detached.
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }
}
