/*
 * Binds a list of student enrollment records to list rows. Each row shows a level name, a status
 * text, the enrollment date and a subject image. getView reuses recycled rows through a Holder
 * stored as the view's tag, so child views are looked up only when a row is first inflated. The
 * status comes from the enroll result, and for result 4 from the total score instead. The level
 * text goes through one of two LevelUtil formatters, depending on whether the level holds several
 * values.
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
import com.torlanex.stuimaiqu.entitys.StudentEnrollEntivity;
import com.torlanex.stuimaiqu.utils.LevelUtil;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import java.util.List;

public class MySignupGradAdapter extends BaseAdapter {
    private List<StudentEnrollEntivity> mList;
    private Context mContext;
    private String strstatus;

    public MySignupGradAdapter(Context context, List<StudentEnrollEntivity> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so the list view never calls getView or getItem
        // for it.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder view;
        // A null convertView means no recycled row is available, so the layout is inflated once
        // and its child views are cached in a Holder tag; otherwise the cached references are
        // reused.
        if (convertView == null) {
            view = new Holder();
            convertView = View.inflate(mContext, R.layout.item_mysigngradinfo, null);
            view.txt_name = (TextView) convertView
                    .findViewById(R.id.tv_item_mysignupgrade_name);
            view.txt_status = (TextView) convertView
                    .findViewById(R.id.tv_item_mysignupgrade_status);
            view.txt_date = (TextView) convertView
                    .findViewById(R.id.tv_item_mysignupgrade_date);
            view.img_photo = (ImageView) convertView
                    .findViewById(R.id.img_item_mysignupgrade);
            convertView.setTag(view);
        } else {
            view = (Holder) convertView.getTag();
        }
        // A level string containing a comma holds several levels and is formatted by getMoreLevel;
        // a single level goes to getOneLevel.
        if (mList.get(position).getTestLevel().toString().contains(",")) {
            view.txt_name.setText(LevelUtil.getMoreLevel(mList.get(position).getTestLevel()));
        } else {
            view.txt_name.setText(LevelUtil.getOneLevel(mList.get(position).getTestLevel()));
        }
        // strstatus is a field, not a local, so it is emptied first: an unmatched enroll result or
        // score shows no status rather than the previously bound row's.
        strstatus = "";
        switch (mList.get(position).getEnrollResult()) {
            case 1:
                strstatus = "未缴费";
                break;
            case 2:
                strstatus = "已缴费";
                break;
            case 3:

                strstatus = "备考";
                break;
            case 4:
                // Only enroll result 4 looks at the total score, and a score outside 0 to 5 leaves
                // the status empty.
                switch (mList.get(position).getTotalScore()) {
                    case 0:
                        strstatus = "缺考";

                        break;
                    case 1:
                        strstatus = "优秀";

                        break;
                    case 2:
                        strstatus = "良好";

                        break;
                    case 3:
                        strstatus = "及格";

                        break;
                    case 4:
                        strstatus = "不及格";

                        break;
                    case 5:
                        strstatus = "补课";

                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        view.txt_status.setText(strstatus + "");
        //报名时间
        view.txt_date.setText(mList.get(position).getEnrollTime().substring(0, 10));
        // The subject logo is a path appended to the base URL from URLConstants to build the image
        // address.
        xUtilsImageUtils.display(view.img_photo,
                URLConstants.URL + mList.get(position).getSubjectLogo());
        return convertView;
    }

    /**
     * Caches the row's child views so that rebinding a recycled row skips findViewById.
     */
    public class Holder {
        private TextView txt_name, txt_status, txt_date;
        private ImageView img_photo;
    }
}
