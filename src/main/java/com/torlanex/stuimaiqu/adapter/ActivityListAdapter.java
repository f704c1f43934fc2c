/*
 * Binds ActivityListAdapter rows to item_activitylist views, reusing each row's Holder through the
 * view tag. The enrollment status is worked out for each row at bind time by comparing mTime, a
 * time in milliseconds supplied by the caller, with the enroll start and end dates. UpdateTime
 * only replaces the field, so rows already on screen keep their status until they are bound again,
 * for example after notifyDataSetChanged.
 */
package com.torlanex.stuimaiqu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.ActivityAndPeapleEntity;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 活动列表适配器：封面、标题、活动时间、参加人数，以及按网络时间得出的报名状态
 */
public class ActivityListAdapter extends BaseAdapter {
    private List<ActivityAndPeapleEntity> mList;// 数据
    private Context mContext;// 上下文
    private long mTime;// 网络时间
    /**
     * Dates are read as midnight in the device's default time zone; the locale affects parsing
     * only, not the zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public ActivityListAdapter(Context mContext, List<ActivityAndPeapleEntity> mList, long time) {
        this.mList = mList;
        this.mContext = mContext;
        this.mTime = time;
    }

    public void UpdateTime(long time) {
        this.mTime = time;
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
        // Every row reports id 0, so callers must use the position, not the id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (null == convertView) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_activitylist, null);
            holder.img_photo = (ImageView) convertView.findViewById(R.id.img_item_activitylist);
            holder.txt_title = (TextView) convertView.findViewById(R.id.tv_item_activitylist_title);
            holder.txt_time = (TextView) convertView.findViewById(R.id.tv_item_activitylist_time);
            holder.txt_number = (TextView) convertView.findViewById(R.id.tv_item_activitylist_number);
            holder.txt_state = (TextView) convertView.findViewById(R.id.tv_item_activitylist_state);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ActivityAndPeapleEntity entity = mList.get(position);
        holder.txt_title.setText(entity.getTitle());
        holder.txt_time.setText(entity.getActivityStartTime() + " - " + entity.getActivityEndTime());
        holder.txt_number.setText(entity.getEnrollNumber() + "人已参加");
        holder.txt_state.setText(getState(entity));
        // 多张图片以","分隔，列表只显示第一张
        if (TextUtils.isEmpty(entity.getPictures())) {
            // Clearing the image stops a recycled row from showing the previous row's cover.
            holder.img_photo.setImageDrawable(null);
        } else {
            // Example: pictures "a.jpg,b.jpg" loads URLConstants.URL + "a.jpg".
            xUtilsImageUtils.display(holder.img_photo, URLConstants.URL + entity.getPictures().split(",")[0]);
        }
        return convertView;
    }

    /**
     * 报名时间按天比较：开始当天起报名中，结束日之后报名已结束
     */
    private String getState(ActivityAndPeapleEntity entity) {
        try {
            long start = format.parse(entity.getEnrollStartTime()).getTime();
            // Adding 86,400,000 ms moves the end to midnight after the end date, so the whole end
            // day still counts as open.
            long end = format.parse(entity.getEnrollEndTime()).getTime() + 24 * 60 * 60 * 1000;
            // The start is inclusive: mTime exactly at start-day midnight is already 报名中.
            if (mTime < start) {
                return "报名未开始";
            } else if (mTime >= end) {
                return "报名已结束";
            }
            return "报名中";
        } catch (ParseException e) {
            e.printStackTrace();
            // A date that can't be parsed leaves the status text blank instead of failing the row.
            return "";
        }
    }

    public class Holder {
        private ImageView img_photo;
        private TextView txt_title;
        private TextView txt_time;
        private TextView txt_number;
        private TextView txt_state;
    }
}
