/*
 * Binds a list of OrglistEntity items to rows of item_homeorglist, each showing the organization's
 * full name and a logo loaded from URLConstants.URL joined with the item's head photo path. Rows
 * are recycled through the view-holder pattern: a view is inflated and its children looked up
 * once, then later calls reuse the Holder stored in its tag.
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
import com.torlanex.stuimaiqu.entitys.OrglistEntity;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import java.util.List;

public class HomeOrgazationListAdapter extends BaseAdapter {
	private List<OrglistEntity> mList;// 数据
	private Context mContext;// 上下文

	public HomeOrgazationListAdapter(Context mContext,
			List<OrglistEntity> mList) {
		this.mList = mList;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list shows zero rows instead of failing.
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
			convertView = View.inflate(mContext, R.layout.item_homeorglist,
					null);
			holder.txt_name = (TextView) convertView
					.findViewById(R.id.tv_item_homeorgname);
			holder.img_photo = (ImageView) convertView
					.findViewById(R.id.img_item_homeorglogo);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
			holder.txt_name.setText(mList.get(position).getOrgFullName());
			// The image address is plain string concatenation of the base URL and the stored path,
			// with nothing inserted between them.
			xUtilsImageUtils.display(holder.img_photo, URLConstants.URL+ mList.get(position).getHeadPhoto());
		return convertView;

	}

	public class Holder {
		private TextView txt_name;
		private ImageView img_photo;
	}
}
