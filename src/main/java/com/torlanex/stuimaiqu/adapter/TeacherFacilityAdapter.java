/*
 * Fills a list with one image per entry of a String array of relative image paths. getCount and
 * getItem read the array directly, and each row requests its image from URLConstants.URL plus that
 * path on every bind. Recycled rows reuse their Holder from the tag.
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

/**
 * 教学设施图片列表适配器，每行一张图片
 */
public class TeacherFacilityAdapter extends BaseAdapter {
    private String[] mList;// 图片路径
    private Context mContext;// 上下文

    public TeacherFacilityAdapter(Context mContext, String[] mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null array yields 0 rows.
        return mList != null && mList.length > 0 ? mList.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the relative path string at that index, not a full address.
        return mList[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers identify images by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The ImageView is looked up only for a newly inflated row.
        if (null == convertView) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_teacherfacility, null);
            holder.img_photo = (ImageView) convertView.findViewById(R.id.img_item_teacherfacility);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        xUtilsImageUtils.display(holder.img_photo, URLConstants.URL + mList[position]);
        return convertView;
    }

    public class Holder {
        private ImageView img_photo;
    }
}
