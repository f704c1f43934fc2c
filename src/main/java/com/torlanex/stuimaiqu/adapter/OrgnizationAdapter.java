/*
 * Lists GradeBodyEntity items in item_gradebody rows with the body's name and start date, both
 * shown as returned. Recycled rows reuse the Holder stored on their tag, and both texts are
 * rebound on each call so no earlier item's values remain.
 */
package com.torlanex.stuimaiqu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.entitys.GradeBodyEntity;

import java.util.List;

/**
 * 考级主体列表适配器：主体名称和开始时间
 */
public class OrgnizationAdapter extends BaseAdapter {
    private List<GradeBodyEntity> mList;// 数据
    private Context mContext;// 上下文

    public OrgnizationAdapter(Context mContext, List<GradeBodyEntity> mList) {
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
        // Every row reports id 0, so callers identify a body by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Views are inflated and looked up only when no recycled row is passed in.
        if (null == convertView) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_gradebody, null);
            holder.txt_name = (TextView) convertView.findViewById(R.id.tv_item_gradebody_name);
            holder.txt_date = (TextView) convertView.findViewById(R.id.tv_item_gradebody_date);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.txt_name.setText(mList.get(position).getGradeBodyName());
        // The start date is shown as returned by the entity, without reformatting.
        holder.txt_date.setText(mList.get(position).getStartDate());
        return convertView;
    }

    public class Holder {
        private TextView txt_name;
        private TextView txt_date;
    }
}
