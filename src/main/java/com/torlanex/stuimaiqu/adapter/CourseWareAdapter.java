/*
 * Lists CourseWareEntity items in item_courseware rows with title, upload time and a lock label.
 * The lock label depends only on lookFlag: a value of 2 shows it, and any other value hides it.
 * Rows are recycled through the Holder on the view tag, so each field, visibility included, is set
 * on every bind.
 */
package com.torlanex.stuimaiqu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.entitys.CourseWareEntity;

import java.util.List;

/**
 * 课件列表适配器：标题、上传时间；lookFlag 为 2 的课件标出购买课程后可看
 */
public class CourseWareAdapter extends BaseAdapter {
    private List<CourseWareEntity> mList;// 数据
    private Context mContext;// 上下文

    public CourseWareAdapter(Context mContext, List<CourseWareEntity> mList) {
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
        // Every row reports id 0, so callers identify courseware by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Child views are looked up only for a newly inflated row.
        if (null == convertView) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_courseware, null);
            holder.txt_title = (TextView) convertView.findViewById(R.id.tv_item_courseware_title);
            holder.txt_time = (TextView) convertView.findViewById(R.id.tv_item_courseware_time);
            holder.txt_lock = (TextView) convertView.findViewById(R.id.tv_item_courseware_lock);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.txt_title.setText(mList.get(position).getTitle());
        holder.txt_time.setText(mList.get(position).getUploadTime());
        // Both branches are needed. A recycled row may still show the lock from an earlier item,
        // so GONE hides it for any flag other than 2 and also frees its space in the row.
        if (mList.get(position).getLookFlag() == 2) {
            holder.txt_lock.setVisibility(View.VISIBLE);
        } else {
            holder.txt_lock.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class Holder {
        private TextView txt_title;
        private TextView txt_time;
        private TextView txt_lock;
    }
}
