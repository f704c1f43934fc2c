/*
 * Binds TeacherEntity items to item_teacher grid cells with a head photo and a name, highlighting
 * the name at position tag. tag starts at 0, so the first teacher is highlighted until setTag
 * changes it. getView reuses recycled cells through the Holder on the tag and sets the name colour
 * on every bind.
 */
package com.torlanex.stuimaiqu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.TeacherEntity;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import java.util.List;

/**
 * 课程导师网格适配器：头像和姓名；setTag 选中的导师姓名高亮，默认第一位
 */
public class TeacherAdapter extends BaseAdapter {
    private List<TeacherEntity> mList;// 数据
    private Context mContext;// 上下文
    /**
     * If the value matches no position, no name is highlighted.
     */
    private int tag = 0;// 选中的位置

    public TeacherAdapter(Context mContext, List<TeacherEntity> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    /**
     * Only stores the position. Call notifyDataSetChanged afterwards so the visible names
     * recolour.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    public int getCount() {
        // A null list yields 0 cells.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0, so selection is tracked by position through tag.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Views are looked up only for a newly inflated cell.
        if (null == convertView) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_teacher, null);
            holder.img_head = (ImageView) convertView.findViewById(R.id.img_item_teacher_head);
            holder.txt_name = (TextView) convertView.findViewById(R.id.tv_item_teacher_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.txt_name.setText(mList.get(position).getName());
        // Both colours are set so a recycled cell that was highlighted is reset. Example: with tag
        // 2, the third cell's name gets #E67E22 and every other cell gets #333333.
        holder.txt_name.setTextColor(position == tag ? Color.parseColor("#E67E22") : Color.parseColor("#333333"));
        // The relative head photo path is joined to URLConstants.URL.
        xUtilsImageUtils.display(holder.img_head, URLConstants.URL + mList.get(position).getHeadPhoto());
        return convertView;
    }

    public class Holder {
        private ImageView img_head;
        private TextView txt_name;
    }
}
