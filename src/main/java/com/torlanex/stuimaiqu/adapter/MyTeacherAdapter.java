/*
 * Binds TeacherSimpleEntity items to item_checkteacher rows with a head photo and a name, for
 * picking a teacher. getView inflates a row only when none is recycled, keeps the views in a
 * Holder on the tag, and on every call rebinds the name and requests the photo.
 */
package com.torlanex.stuimaiqu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.TeacherSimpleEntity;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import java.util.List;

/**
 * 考级报名选择导师的列表适配器：头像和姓名
 */
public class MyTeacherAdapter extends BaseAdapter {
    private List<TeacherSimpleEntity> mList;// 数据
    private Context mContext;// 上下文

    public MyTeacherAdapter(Context mContext, List<TeacherSimpleEntity> mList) {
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
        // Every row reports id 0, so the chosen teacher is found by position through getItem.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Lookups happen only for a new row. A recycled row brings its Holder back from the tag.
        if (null == convertView) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_checkteacher, null);
            holder.img_head = (ImageView) convertView.findViewById(R.id.img_item_checkteacher_head);
            holder.txt_name = (TextView) convertView.findViewById(R.id.tv_item_checkteacher_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.txt_name.setText(mList.get(position).getName());
        // The head photo path is relative and is joined to URLConstants.URL before being passed to
        // the image loader.
        xUtilsImageUtils.display(holder.img_head, URLConstants.URL + mList.get(position).getHeadPhoto());
        return convertView;
    }

    public class Holder {
        private ImageView img_head;
        private TextView txt_name;
    }
}
