/*
 * Shows students as rows with a head photo and a nickname, reusing recycled rows through a Holder
 * tag. A student without a head photo gets a local default image.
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
import com.torlanex.stuimaiqu.entitys.StudentListEntity;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import java.util.List;

public class StudentListAdapter extends BaseAdapter {
    private int mtag = 0;
    private List<StudentListEntity> mList;
    private Context mContext;

    public StudentListAdapter(Context context, List<StudentListEntity> list) {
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder view;
        // The layout is inflated and its two views cached only when no recycled row is given.
        if (convertView == null) {
            view = new Holder();
            convertView = View.inflate(mContext, R.layout.item_studentadapter, null);
            view.img_head = (ImageView) convertView.findViewById(R.id.img_item_studentlist_head);
            view.img_headgray = (TextView) convertView.findViewById(R.id.tv_item_studentlist_name);
            convertView.setTag(view);
        } else {
            view = (Holder) convertView.getTag();
        }

        // A null or empty head photo sets the default drawable explicitly, so a recycled row never
        // keeps the previous student's photo.
        if (TextUtils.isEmpty(mList.get(position).getHeadPhoto())) {
            view.img_head.setImageResource(R.drawable.default_headphoto);
        } else {
            // Otherwise the photo path joined to the base URL is loaded through the three-argument
            // display overload, with 40 as its extra argument.
            xUtilsImageUtils.display(view.img_head, URLConstants.URL + mList.get(position).getHeadPhoto(), 40);
        }
        // img_headgray is the TextView that shows the nickname.
        view.img_headgray.setText(mList.get(position).getNickName());

        return convertView;
    }

    public class Holder {
        private ImageView img_head;
        private TextView img_headgray;
    }
}
