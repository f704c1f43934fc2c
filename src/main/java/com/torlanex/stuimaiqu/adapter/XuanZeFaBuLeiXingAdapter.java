/*
 * Binds each string of the list straight to the single TextView of an item_billtype row. getItem
 * returns that same string, so a click handler can read the chosen name by position. Rows are
 * recycled through a Holder kept as the view tag.
 */
package com.torlanex.stuimaiqu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;

import java.util.List;

/**
 * 账单类型弹出菜单的适配器，每行一个类型名称
 */
public class XuanZeFaBuLeiXingAdapter extends BaseAdapter {
    /**
     * The caller's list itself; null gives no rows.
     */
    private List<String> mList;// 数据
    private Context mContext;// 上下文

    public XuanZeFaBuLeiXingAdapter(Context mContext, List<String> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // Null and empty lists both give 0 rows.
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
            convertView = View.inflate(mContext, R.layout.item_billtype, null);
            holder.txt_name = (TextView) convertView.findViewById(R.id.tv_item_billtype_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // position indexes the same list that getCount counted.
        holder.txt_name.setText(mList.get(position));
        return convertView;
    }

    public class Holder {
        private TextView txt_name;
    }
}
