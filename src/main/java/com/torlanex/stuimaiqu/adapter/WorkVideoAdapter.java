/*
 * Turns each WorkVideoEntity into a row of video name, upload time and a status word. getView maps
 * the numeric status through a switch. Rows reuse recycled views through a Holder kept in the view
 * tag, so item_myvideo is inflated only for new rows.
 */
package com.torlanex.stuimaiqu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.entitys.WorkVideoEntity;

import java.util.List;

/**
 * 我的视频列表适配器：视频名称、上传时间、状态
 */
public class WorkVideoAdapter extends BaseAdapter {
    private List<WorkVideoEntity> mList;// 数据
    private Context mContext;// 上下文

    public WorkVideoAdapter(Context mContext, List<WorkVideoEntity> mList) {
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
        // Only a fresh view needs inflating and its child lookups; a recycled one gives its Holder
        // back through getTag.
        if (null == convertView) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_myvideo, null);
            holder.txt_name = (TextView) convertView.findViewById(R.id.tv_item_myvideo_name);
            holder.txt_time = (TextView) convertView.findViewById(R.id.tv_item_myvideo_time);
            holder.txt_status = (TextView) convertView.findViewById(R.id.tv_item_myvideo_status);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The entity is read once and all three texts come from it.
        WorkVideoEntity video = mList.get(position);
        holder.txt_name.setText(video.getVideoName());
        holder.txt_time.setText(video.getUploadTime());
        // 1正在被转码 2可以直接观看 3不可用
        switch (video.getVideoStatus()) {
            case 1:
                holder.txt_status.setText("转码中");
                break;
            case 2:
                holder.txt_status.setText("可观看");
                break;
            // Any status other than 1 or 2 lands here, including 0 when the field was never set;
            // so does 3.
            default:
                holder.txt_status.setText("不可用");
                break;
        }
        return convertView;
    }

    public class Holder {
        private TextView txt_name;
        private TextView txt_time;
        private TextView txt_status;
    }
}
