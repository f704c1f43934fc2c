/*
 * Binds CourseEntity items to item_course rows showing cover, title, teacher, price per class
 * hours and an enrolment state. getView inflates a row only when none is recycled, keeps its child
 * views in a Holder stored on the row's tag, and rebinds every field on each call. getState
 * compares each course's parsed end date with mTime, which the constructor sets and UpdateTime can
 * replace. A new mTime appears only after the list redraws its rows.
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
import com.torlanex.stuimaiqu.entitys.CourseEntity;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 课程列表适配器：封面、标题、授课老师、价格/课时，以及课程状态。
 * 调用方传入的时间是网络时间减去一天，所以结束日当天仍算报名中。
 */
public class CourseAdapter extends BaseAdapter {
    private List<CourseEntity> mList;// 数据
    private Context mContext;// 上下文
    private long mTime;// 网络时间减一天
    /**
     * Parses end dates as midnight at the start of that day in the device's default time zone.
     * DateFormat.parse reads from the start of the string, so any text after the date is ignored.
     * The one instance is shared by every getView call.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public CourseAdapter(Context mContext, List<CourseEntity> mList, long time) {
        this.mList = mList;
        this.mContext = mContext;
        this.mTime = time;
    }

    /**
     * Only stores the new time. Call notifyDataSetChanged afterwards so the visible rows recompute
     * their state text.
     */
    public void UpdateTime(long time) {
        this.mTime = time;
    }

    @Override
    public int getCount() {
        // A null list yields 0 rows instead of throwing.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so click handlers must identify courses by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Child views are looked up once per inflated row. Recycled rows get their Holder back
        // from the tag, so every field below must be set again on each call.
        if (null == convertView) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_course, null);
            holder.img_photo = (ImageView) convertView.findViewById(R.id.img_item_course);
            holder.txt_title = (TextView) convertView.findViewById(R.id.tv_item_course_title);
            holder.txt_teacher = (TextView) convertView.findViewById(R.id.tv_item_course_teacher);
            holder.txt_price = (TextView) convertView.findViewById(R.id.tv_item_course_price);
            holder.txt_state = (TextView) convertView.findViewById(R.id.tv_item_course_state);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        CourseEntity course = mList.get(position);
        holder.txt_title.setText(course.getCourseTitle());
        holder.txt_teacher.setText("授课老师：" + course.getTeacherName());
        // Example: price 300 and 10 class hours gives "300元/10课时".
        holder.txt_price.setText(course.getGroupTotalPrice() + "元/" + course.getClassHourCount() + "课时");
        holder.txt_state.setText(getState(course));
        // The cover path is relative and is joined to URLConstants.URL before being passed to the
        // image loader.
        xUtilsImageUtils.display(holder.img_photo, URLConstants.URL + course.getCoverImage());
        return convertView;
    }

    /**
     * 结束日期早于传入时间为已结束，否则为报名中
     */
    private String getState(CourseEntity course) {
        try {
            // Example: mTime lags network time by one day (86,400,000 ms). At any moment during
            // the end day, mTime still falls on the day before, earlier than the end date's
            // midnight, so the course shows as enrolling. Just after the following midnight, mTime
            // passes the end date's midnight and the course shows as ended.
            if (format.parse(course.getEndTime()).getTime() < mTime) {
                return "已结束";
            }
            return "报名中";
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public class Holder {
        private ImageView img_photo;
        private TextView txt_title;
        private TextView txt_teacher;
        private TextView txt_price;
        private TextView txt_state;
    }
}
