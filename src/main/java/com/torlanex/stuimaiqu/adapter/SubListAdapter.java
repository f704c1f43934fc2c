/*
 * Shows each SublistEntity's name and logo in an item_sublist row. getView reuses recycled rows
 * through the Holder on the tag. It requests a logo from URLConstants.URL plus the subject's path
 * only when that path is non-empty, and otherwise clears the ImageView. Every visible field is
 * therefore reset on each bind.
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
import com.torlanex.stuimaiqu.entitys.SublistEntity;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import java.util.List;

/**
 * 科目列表适配器：科目图标和名称
 */
public class SubListAdapter extends BaseAdapter {
    private List<SublistEntity> mList;// 数据
    private Context mContext;// 上下文

    public SubListAdapter(Context mContext, List<SublistEntity> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list yields 0 rows.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers identify subjects by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Child views are looked up only for a newly inflated row.
        if (null == convertView) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_sublist, null);
            holder.img_logo = (ImageView) convertView.findViewById(R.id.img_item_sublist_logo);
            holder.txt_name = (TextView) convertView.findViewById(R.id.tv_item_sublist_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.txt_name.setText(mList.get(position).getSubjectName());
        // 子科目可能没有图标，回收的行不保留上一个图标
        if (TextUtils.isEmpty(mList.get(position).getSubjectLogo())) {
            // TextUtils.isEmpty treats null and an empty path alike, so either one clears the
            // image.
            holder.img_logo.setImageDrawable(null);
        } else {
            // The relative logo path is joined to URLConstants.URL before loading.
            xUtilsImageUtils.display(holder.img_logo, URLConstants.URL + mList.get(position).getSubjectLogo());
        }
        return convertView;
    }

    public class Holder {
        private ImageView img_logo;
        private TextView txt_name;
    }
}
