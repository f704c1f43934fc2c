/*
 * Fills a grid of enrolled programmes from XiaoMeiHuaEnrollEntity. Every cell shows a still, the
 * programme name and a view count. mType is fixed at construction and decides whether the
 * enroller's head photo and nickname appear. Images load through xUtilsImageUtils from
 * URLConstants.URL plus the entity's relative path. Cells are recycled through a Holder in the
 * view tag, so item_xiaomeihua is inflated only when no view comes back for reuse.
 */
package com.torlanex.stuimaiqu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.XiaoMeiHuaEnrollEntity;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import java.util.List;

/**
 * 报名节目网格适配器：剧照、节目名称、浏览量；type 1 不显示报名者，其余显示头像和昵称
 */
public class XiaoMeiHuaAdapter extends BaseAdapter {
    private List<XiaoMeiHuaEnrollEntity> mList;// 数据
    private Context mContext;// 上下文
    /**
     * Only the value 1 hides the author block; any other value shows it, the same as 2.
     */
    private int mType;// 1自己的 2他人的

    public XiaoMeiHuaAdapter(Context mContext, List<XiaoMeiHuaEnrollEntity> mList, int type) {
        this.mList = mList;
        this.mContext = mContext;
        this.mType = type;
    }

    @Override
    public int getCount() {
        // Null and empty lists both give 0 cells.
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
        Holder holder;
        if (null == convertView) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_xiaomeihua, null);
            holder.img_stills = (ImageView) convertView.findViewById(R.id.img_item_xiaomeihua_stills);
            holder.txt_name = (TextView) convertView.findViewById(R.id.tv_item_xiaomeihua_name);
            holder.txt_lookcount = (TextView) convertView.findViewById(R.id.tv_item_xiaomeihua_lookcount);
            holder.layout_author = (LinearLayout) convertView.findViewById(R.id.layout_item_xiaomeihua_author);
            holder.img_head = (ImageView) convertView.findViewById(R.id.img_item_xiaomeihua_head);
            holder.txt_nickname = (TextView) convertView.findViewById(R.id.tv_item_xiaomeihua_nickname);
            // The Holder travels with the view, so a recycled cell needs no new findViewById
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        XiaoMeiHuaEnrollEntity enroll = mList.get(position);
        holder.txt_name.setText(enroll.getProgramName());
        // The label prefix is joined with the count, e.g. a count of 35 shows "浏览量:35".
        holder.txt_lookcount.setText("浏览量:" + enroll.getLookCount());
        xUtilsImageUtils.display(holder.img_stills, URLConstants.URL + enroll.getStills());
        // Both branches set the visibility, so the result never depends on the layout's default.
        if (mType == 1) {
            holder.layout_author.setVisibility(View.GONE);
        } else {
            holder.layout_author.setVisibility(View.VISIBLE);
            // Nickname and head photo are bound only in this branch; with mType 1 those views stay
            // hidden and are left unfilled.
            holder.txt_nickname.setText(enroll.getNickName());
            xUtilsImageUtils.display(holder.img_head, URLConstants.URL + enroll.getHeadPhoto());
        }
        return convertView;
    }

    public class Holder {
        private ImageView img_stills;
        private TextView txt_name;
        private TextView txt_lookcount;
        private LinearLayout layout_author;
        private ImageView img_head;
        private TextView txt_nickname;
    }
}
