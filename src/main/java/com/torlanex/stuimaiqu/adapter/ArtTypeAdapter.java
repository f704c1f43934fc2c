/*
 * Shows SublistEntity names in item_arttype rows for a two-level category filter. The style
 * depends on mType, fixed at construction, and on each entry's isIscheck flag. The adapter only
 * reads the flags, so the caller changes the selection in the entities and refreshes.
 */
package com.torlanex.stuimaiqu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.entitys.SublistEntity;

import java.util.List;

/**
 * 艺术分类筛选列表适配器；type 1 为父分类，2 为子分类，选中项按 isIscheck 着色
 */
public class ArtTypeAdapter extends BaseAdapter {
    private List<SublistEntity> mList;// 数据
    private Context mContext;// 上下文
    private int mType;// 1父分类 2子分类

    public ArtTypeAdapter(Context mContext, List<SublistEntity> mList, int type) {
        this.mList = mList;
        this.mContext = mContext;
        this.mType = type;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows.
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
            convertView = View.inflate(mContext, R.layout.item_arttype, null);
            holder.txt_name = (TextView) convertView.findViewById(R.id.tv_item_arttype_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.txt_name.setText(mList.get(position).getSubjectName());
        boolean checked = mList.get(position).isIscheck();
        // Type 1 gives the selected row a white background and every other row light gray; any
        // other type keeps all rows white. The background is set on every bind, so a recycled row
        // drops its old highlight.
        if (mType == 1) {
            // 父分类：选中项白底，其余灰底
            convertView.setBackgroundColor(checked ? Color.WHITE : Color.parseColor("#EEEEEE"));
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }
        // In both modes the selected text is orange and the rest dark gray.
        holder.txt_name.setTextColor(checked ? Color.parseColor("#E67E22") : Color.parseColor("#333333"));
        return convertView;
    }

    public class Holder {
        private TextView txt_name;
    }
}
