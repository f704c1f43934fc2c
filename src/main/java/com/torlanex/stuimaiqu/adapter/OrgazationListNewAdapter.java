/*
 * Shows organizations as rows with full name, distance, head photo, a brief introduction and a
 * star rating. getView reuses rows through a Holder tag and fills the distance with an unknown
 * label when it is missing. A missing brief is replaced by a placeholder text, and the star level
 * text is rounded to a whole number of stars.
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

import me.zhouzhuo.zzratingbar.ZzRatingBar;

public class OrgazationListNewAdapter extends BaseAdapter {
    private List<OrganizationListEntity> mList;
    private Context mContext;

    public OrgazationListNewAdapter(Context context, List<OrganizationListEntity> list) {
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder view;
        // The layout is inflated and its five views cached only when no recycled row is passed in.
        if (convertView == null) {
            view = new Holder();
            convertView = View.inflate(mContext, R.layout.item_mystudynew, null);
            view.txt_name = (TextView) convertView.findViewById(R.id.tv_item_mystudynew_name);
            view.txt_distance = (TextView) convertView.findViewById(R.id.tv_item_mystudynew_distance);
            view.img_photo = (ImageView) convertView.findViewById(R.id.img_item_mystudynew);
            view.tv_item_mystudynew_context = (TextView) convertView.findViewById(R.id.tv_item_mystudynew_context);
            view.ratingBar = (ZzRatingBar) convertView.findViewById(R.id.zzratingbar);
            convertView.setTag(view);
        } else {
            view = (Holder) convertView.getTag();
        }
        view.txt_name.setText(mList.get(position).getOrgFullName());
        // A null or empty distance shows the unknown label; otherwise the value is shown followed
        // by a kilometre unit.
        if (TextUtils.isEmpty(mList.get(position).getDistance())) {
            view.txt_distance.setText("距离：未知");
        } else {
            view.txt_distance.setText("距离：" + mList.get(position).getDistance() + "千米");
        }
        //机构简介
        String orgBrief = mList.get(position).getOrgBrief();
        // A null or empty brief shows a fixed placeholder sentence instead of a blank field.
        if (TextUtils.isEmpty(orgBrief)) {
            view.tv_item_mystudynew_context.setText("当前没有简介哦");
        } else {
            // The trim call binds to the empty literal only, so the brief is shown exactly as
            // stored, including any surrounding spaces.
            view.tv_item_mystudynew_context.setText(mList.get(position).getOrgBrief() + "".trim());
        }
        // The head photo path is joined to URLConstants.URL and loaded into the row's ImageView.
        xUtilsImageUtils.display(view.img_photo, URLConstants.URL + mList.get(position).getHeadPhoto());
        // The star level arrives as text and is rounded to a whole star, e.g. "3.6" gives 4; a
        // null or non-numeric value shows no stars.
        try {
            view.ratingBar.setRating(Math.round(Float.parseFloat(mList.get(position).getStarLevel())));
        } catch (Exception e) {
            view.ratingBar.setRating(0);
        }
        return convertView;
    }

    /**
     * Caches the row's text views, image and rating bar so that rebinding skips findViewById.
     */
    public class Holder {
        private TextView txt_name, txt_distance, tv_item_mystudynew_context;
        private ImageView img_photo;
        private ZzRatingBar ratingBar;
    }
}
