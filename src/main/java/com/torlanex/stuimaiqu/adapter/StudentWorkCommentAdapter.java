/*
 * Lists comments on a student's work, with each row showing the commenter's head photo, nickname,
 * time and remark text. getView inflates the row and caches its views in a Holder only for new
 * rows. All four views are rebound on every call, so recycled rows show the current comment.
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
import com.torlanex.stuimaiqu.entitys.StudentWorkCommentEntity;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import java.util.ArrayList;

public class StudentWorkCommentAdapter extends BaseAdapter {
    private ArrayList<StudentWorkCommentEntity> mList;
    private Context mContext;

    public StudentWorkCommentAdapter(Context context, ArrayList<StudentWorkCommentEntity> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder view;
        // A null convertView means a new row: the layout is inflated and its four views are cached
        // in the tag.
        if (convertView == null) {
            view = new Holder();
            convertView = View.inflate(mContext, R.layout.item_mystudentcomment, null);
            view.img_photo = (ImageView) convertView.findViewById(R.id.img_item_mystudentworkcomment_hoeadphoto);
            view.nickname = (TextView) convertView.findViewById(R.id.img_item_mystudentworkcomment_nickname);
            view.date = (TextView) convertView.findViewById(R.id.img_item_mystudentworkcomment_date);
            view.context = (TextView) convertView.findViewById(R.id.img_item_mystudentworkcomment_context);
            convertView.setTag(view);
        } else {
            view = (Holder) convertView.getTag();
        }
        // The head photo is always loaded from URLConstants.URL plus the entity path, with 20 as
        // the overload's extra argument, and a missing path has no local placeholder branch.
        xUtilsImageUtils.display(view.img_photo, URLConstants.URL + mList.get(position).getHeadPhoto(), 20);
        view.nickname.setText(mList.get(position).getNickName());
        // The operation time and remark are shown exactly as the entity returns them, with no
        // formatting.
        view.date.setText(mList.get(position).getOperationTime());
        view.context.setText(mList.get(position).getRemark());
        return convertView;
    }

    public class Holder {
        private TextView nickname, date, context;
        private ImageView img_photo;
    }
}
