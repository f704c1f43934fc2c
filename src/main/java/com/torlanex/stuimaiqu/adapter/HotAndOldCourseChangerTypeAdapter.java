/*
 * Binds HotAndOldCourseIsChanger items to rows of item_hotandoldchangertype, each a label with an
 * arrow icon, using the same holder-recycling scheme as the other adapters. An item flagged as
 * changed is drawn in a highlight color with an arrow chosen by its isUpdanddown flag. Any other
 * item is drawn in black with a gray arrow.
 */
package com.torlanex.stuimaiqu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.entitys.HotAndOldCourseIsChanger;

import java.util.List;

public class HotAndOldCourseChangerTypeAdapter extends BaseAdapter {
	private List<HotAndOldCourseIsChanger> mList;// 数据
	private Context mContext;// 上下文

	public HotAndOldCourseChangerTypeAdapter(Context mContext,
			List<HotAndOldCourseIsChanger> mList) {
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
			convertView = View.inflate(mContext,
					R.layout.item_hotandoldchangertype, null);
			holder.txt_name = (TextView) convertView
					.findViewById(R.id.tv_item_hotandoldchangertype_name);
			holder.img = (ImageView) convertView
					.findViewById(R.id.img_item_hotandoldchangertype_type);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.txt_name.setText(mList.get(position).getChangertype());

		// Both text color and icon are set on every branch, because a recycled row may still carry
		// the colors of the item it showed before.
		if (mList.get(position).ischanger()) {
			holder.txt_name.setTextColor(Color.parseColor("#f79646"));
			// A true isUpdanddown picks the jiantoushang drawable and a false one picks
			// jiantouxia. The flag is only consulted for changed items.
			if (mList.get(position).isUpdanddown()) {
				holder.img.setBackgroundResource(R.drawable.jiantoushang);
			} else {
				holder.img.setBackgroundResource(R.drawable.jiantouxia);
			}
		} else {
			holder.txt_name.setTextColor(Color.parseColor("#000000"));
			holder.img.setBackgroundResource(R.drawable.jiantouxiagray);
		}

		return convertView;

	}

	public class Holder {
		private TextView txt_name;
		private ImageView img;
	}
}
