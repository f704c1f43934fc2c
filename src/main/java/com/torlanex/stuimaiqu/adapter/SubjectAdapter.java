/*
 * Binds SubjectEntity items to item_subject rows with a logo and a name. Each bind also attaches a
 * click listener that opens OrgzationListActivity for that subject. getView reuses recycled rows
 * through the Holder on the tag. Each bind replaces the row's listener, so the listener always
 * matches the item currently shown in that row.
 */
package com.torlanex.stuimaiqu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.activity.OrgzationListActivity;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.SubjectEntity;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import java.util.List;

/**
 * 服务页的考级科目列表适配器：科目图标和名称；点击一行打开该科目的考级主体列表
 */
public class SubjectAdapter extends BaseAdapter {
    private List<SubjectEntity> mList;// 数据
    private Context mContext;// 上下文

    public SubjectAdapter(Context mContext, List<SubjectEntity> mList) {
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
        // Every row reports id 0. Clicks are handled by the row's own listener rather than by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Views are looked up only for a newly inflated row.
        if (null == convertView) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_subject, null);
            holder.img_logo = (ImageView) convertView.findViewById(R.id.img_item_subject_logo);
            holder.txt_name = (TextView) convertView.findViewById(R.id.tv_item_subject_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.txt_name.setText(mList.get(position).getSubjectName());
        // The relative logo path is joined to URLConstants.URL before loading.
        xUtilsImageUtils.display(holder.img_logo, URLConstants.URL + mList.get(position).getSubjectLogo());
        // 列表本身没有点击监听，由行打开考级主体列表
        convertView.setOnClickListener(new View.OnClickListener() {
            // position is captured per bind, and setOnClickListener replaces any earlier listener
            // on a recycled row, so a click opens the subject bound there now. mList is read when
            // the click happens, not when the row is bound.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrgzationListActivity.class);
                // The subject id travels under the extra key "sublistid". Renaming the key
                // requires the same change wherever the extra is read.
                intent.putExtra("sublistid", mList.get(position).getSubjectId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    public class Holder {
        private ImageView img_logo;
        private TextView txt_name;
    }
}
