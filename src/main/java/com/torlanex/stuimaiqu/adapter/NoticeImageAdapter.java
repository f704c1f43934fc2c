/*
 * Shows an array of image paths as a list of images, one per row, each loaded from the base URL
 * plus the path. Recycled rows keep their ImageView in a Holder tag, so only new rows inflate the
 * layout.
 */
package com.torlanex.stuimaiqu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

public class NoticeImageAdapter extends BaseAdapter {
    private String[] mList;
    private Context mContext;

    public NoticeImageAdapter(Context context, String[] list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null or empty array yields zero rows.
        return mList != null && mList.length > 0 ? mList.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder view;
        // The layout is inflated and the ImageView cached only when no recycled row is passed in.
        if (convertView == null) {
            view = new Holder();
            convertView = View.inflate(mContext, R.layout.item_noticeimages, null);
            view.img_photo = (ImageView) convertView
                    .findViewById(R.id.img_item_noticeimage);
            convertView.setTag(view);
        } else {
            view = (Holder) convertView.getTag();
        }
        // Each element is a path relative to URLConstants.URL, and the two are joined by plain
        // concatenation.
        xUtilsImageUtils.display(view.img_photo, URLConstants.URL + mList[position]);
        return convertView;
    }

    public class Holder {
        private ImageView img_photo;
    }
}
