/*
 * Shows organizations as list rows with their full name, distance and head photo. Recycled rows
 * are reused through a Holder stored as the view's tag. The distance falls back to an unknown
 * label when the entity has none.
 */
package com.torlanex.stuimaiqu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.OrganizationListEntity;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import java.util.List;

public class OrgazationListAdapter extends BaseAdapter {
    private List<OrganizationListEntity> mList;
    private Context mContext;

    public OrgazationListAdapter(Context context, List<OrganizationListEntity> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder view;
        // Child views are looked up only for a new row; a recycled row brings its Holder in its
        // tag.
        if (convertView == null) {
            view = new Holder();
            convertView = View.inflate(mContext, R.layout.item_mystudy, null);
            view.txt_name = (TextView) convertView.findViewById(R.id.tv_item_mystudy_name);
            view.txt_distance = (TextView) convertView.findViewById(R.id.tv_item_mystudy_distance);
            view.img_photo = (ImageView) convertView.findViewById(R.id.img_item_mystudy);
            convertView.setTag(view);
        } else {
            view = (Holder) convertView.getTag();
        }
        view.txt_name.setText(mList.get(position).getOrgFullName());
        // TextUtils.isEmpty treats null and an empty string alike, so both show the unknown label.
        // Otherwise the distance text gets a kilometre unit appended, so "2.5" becomes 距离：2.5千米.
        if (TextUtils.isEmpty(mList.get(position).getDistance())) {
            view.txt_distance.setText("距离：未知");
        } else {
            view.txt_distance.setText("距离：" + mList.get(position).getDistance() + "千米");
        }
        //头像
        xUtilsImageUtils.display(view.img_photo, URLConstants.URL + mList.get(position).getHeadPhoto());
        return convertView;
    }

    public class Holder {
        private TextView txt_name, txt_distance;
        private ImageView img_photo;
    }
}
