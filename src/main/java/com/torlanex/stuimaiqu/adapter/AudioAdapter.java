/*
 * Shows each AudioEntity's name and duration text in item_courseaudio rows, recycling views
 * through the tagged Holder. Durations appear exactly as the entity's string holds them, with no
 * formatting here. The list is kept by reference, so the caller's changes appear after a refresh.
 */
package com.torlanex.stuimaiqu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.entitys.AudioEntity;

import java.util.List;

/**
 * 课件详情中的音频列表适配器：音频名称和时长
 */
public class AudioAdapter extends BaseAdapter {
    private List<AudioEntity> mList;// 数据
    private Context mContext;// 上下文

    public AudioAdapter(Context mContext, List<AudioEntity> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows, so getView never reads from a null list.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; use the position to find an entry.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (null == convertView) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_courseaudio, null);
            holder.txt_name = (TextView) convertView.findViewById(R.id.tv_item_courseaudio_name);
            holder.txt_duration = (TextView) convertView.findViewById(R.id.tv_item_courseaudio_duration);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.txt_name.setText(mList.get(position).getAudioName());
        holder.txt_duration.setText(mList.get(position).getDuration());
        return convertView;
    }

    public class Holder {
        private TextView txt_name;
        private TextView txt_duration;
    }
}
