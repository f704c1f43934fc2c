/*
 * Binds student certification records to list rows that show the head photo and the record's
 * personal and certificate fields as text. getView inflates the row and caches its views in a
 * Holder tag once per new row. Every field is rebound on each call, so a recycled row never keeps
 * another student's values.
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
import com.torlanex.stuimaiqu.entitys.StudentCertifyEntity;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import java.util.List;

public class StudentCertifyAdapter extends BaseAdapter {
    private List<StudentCertifyEntity> mList;
    private Context mContext;

    public StudentCertifyAdapter(Context context, List<StudentCertifyEntity> list) {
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
        // The child views are looked up only when a new row is inflated; a recycled row reuses its
        // tagged Holder.
        if (convertView == null) {
            view = new Holder();
            convertView = View.inflate(mContext, R.layout.item_studentcwetifeadapter, null);
            view.img_head = (ImageView) convertView.findViewById(R.id.img_item_studentcwetife_head);
            // img_headgray holds the TextView that shows the real name.
            view.img_headgray = (TextView) convertView.findViewById(R.id.tv_item_studentcwetife_name);
            //性别
            view.tv_sex = (TextView) convertView.findViewById(R.id.tv_item_studentcwetife_genarl);
            //国籍
            view.tv_country = (TextView) convertView.findViewById(R.id.tv_item_studentcwetife_country1);
            //民族
            view.tv_native = (TextView) convertView.findViewById(R.id.tv_item_studentcwetife_nation);
            //专科本科
            view.tv_wuzhong = (TextView) convertView.findViewById(R.id.tv_item_studentcwetife_gradespeciality);
            //年级
            view.tv_grade = (TextView) convertView.findViewById(R.id.tv_item_studentcwetife_grade);
            //生日
            view.tv_birthday = (TextView) convertView.findViewById(R.id.tv_item_studentcwetife_birthday);
            //证件号码
            view.tv_no = (TextView) convertView.findViewById(R.id.tv_item_studentcwetife_no);
            convertView.setTag(view);
        } else {
            view = (Holder) convertView.getTag();
        }
        // A missing head photo sets a local placeholder drawable explicitly; without it, a
        // recycled row would keep the previous student's photo in this ImageView.
        if (TextUtils.isEmpty(mList.get(position).getHeadPhoto())) {
            view.img_head.setImageResource(R.drawable.addheadphoto);
        } else {
            // Otherwise the photo path is appended to URLConstants.URL and loaded through
            // xUtilsImageUtils.
            xUtilsImageUtils.display(view.img_head, URLConstants.URL + mList.get(position).getHeadPhoto());
        }
        view.img_headgray.setText(mList.get(position).getRealName());

        // Each text field is set from the entity as returned, with no fallback for null or empty
        // values.
        view.tv_sex.setText(mList.get(position).getGender());
        view.tv_country.setText(mList.get(position).getCountry());
        view.tv_native.setText(mList.get(position).getNation());
        view.tv_wuzhong.setText(mList.get(position).getGradeSpeciality());
        view.tv_grade.setText(mList.get(position).getGrade());
        view.tv_birthday.setText(mList.get(position).getBirthday());
        view.tv_no.setText(mList.get(position).getCertifyNumber());
        return convertView;
    }

    /**
     * Caches one ImageView and eight TextViews for the row.
     */
    public class Holder {
        private ImageView img_head;
        private TextView img_headgray, tv_sex, tv_country, tv_native, tv_wuzhong, tv_grade, tv_birthday, tv_no;
    }
}
