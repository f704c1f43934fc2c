/*
 * Lists CourseListEntity courses in item_mycourse rows. Each row shows the title, the teacher name
 * after a label prefix, and a price line built from the group total price and the class-hour
 * count. It also shows a cover image from URLConstants.URL plus the cover path, and a group icon.
 * Each row's child views are looked up once on inflation and reused through the Holder kept in the
 * tag.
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
import com.torlanex.stuimaiqu.entitys.CourseListEntity;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import java.util.List;

public class MyCourseListAdapter extends BaseAdapter {
	private List<CourseListEntity> mList;// 数据
	private Context mContext;// 上下文

	public MyCourseListAdapter(Context mContext, List<CourseListEntity> mList) {
		this.mList = mList;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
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
		if (null == convertView) {
			holder = new Holder();
			convertView = View.inflate(mContext, R.layout.item_mycourse, null);
			holder.txt_name = (TextView) convertView
					.findViewById(R.id.tv_item_mycourse_name);
			holder.txt_teacher = (TextView) convertView
					.findViewById(R.id.tv_item_mycourse_distance);
			holder.img_photo = (ImageView) convertView
					.findViewById(R.id.img_item_mycourse);

			holder.img_mycourse_type = (ImageView) convertView
					.findViewById(R.id.img_mycourse_ttpe);
			holder.tv_item_mycourse_price = (TextView) convertView
					.findViewById(R.id.tv_item_mycourse_prince);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.txt_name.setText(mList.get(position).getCourseTitle());
		holder.txt_teacher.setText("授课老师："
				+ mList.get(position).getTeacherName());

		// For example, a group total price of 300 and 10 class hours produce 300元/10课时. Both
		// values are concatenated as they come, with no rounding.
		holder.tv_item_mycourse_price.setText(mList.get(position)
				.getGroupTotalPrice()
				+ "元/"
				+ mList.get(position).getClassHourCount() + "课时");

		xUtilsImageUtils.display(holder.img_photo,URLConstants.URL+
				mList.get(position).getCoverImage());

		// The group icon appears only when the group flag equals 1 and is hidden with GONE
		// otherwise. It is set both ways so recycled rows do not keep the previous item's state.
		if (mList.get(position).getGroupFlag() == 1) {
			holder.img_mycourse_type.setVisibility(View.VISIBLE);
		} else {
			holder.img_mycourse_type.setVisibility(View.GONE);
		}

		return convertView;

	}

	public class Holder {
		private TextView txt_name;
		private TextView txt_teacher;
		private TextView tv_item_mycourse_price;
		private ImageView img_photo;
		private ImageView img_mycourse_type;
	}
}
