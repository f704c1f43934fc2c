/*
 * Shows each GradeEntity's name next to a checkbox that mirrors its isIschecked flag in
 * item_gradenew rows. The adapter only reads the flag and attaches no listener. A selection change
 * must therefore be written to the entities and followed by notifyDataSetChanged before it shows.
 */
package com.torlanex.stuimaiqu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.entitys.GradeEntity;

import java.util.List;

/**
 * 报考级别选择列表适配器：级别名称和选中状态
 */
public class GradeNewAdapter extends BaseAdapter {
    private List<GradeEntity> mList;// 数据
    private Context mContext;// 上下文

    public GradeNewAdapter(Context mContext, List<GradeEntity> mList) {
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
        // Every row reports id 0, so selection handlers work by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Views are looked up once per inflated row. Recycled rows reuse the Holder from the tag.
        if (null == convertView) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_gradenew, null);
            holder.txt_name = (TextView) convertView.findViewById(R.id.tv_item_gradenew_name);
            holder.chb_check = (CheckBox) convertView.findViewById(R.id.chb_item_gradenew);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.txt_name.setText(mList.get(position).getGradename());
        // The checked state is set on every bind because a recycled checkbox keeps the state of
        // the item it last showed.
        holder.chb_check.setChecked(mList.get(position).isIschecked());
        return convertView;
    }

    public class Holder {
        private TextView txt_name;
        private CheckBox chb_check;
    }
}
