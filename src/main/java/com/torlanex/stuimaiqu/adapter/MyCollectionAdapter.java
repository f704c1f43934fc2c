/*
 * Shows StudentCollectionEntity records in item_mycollection rows: a name or title, a picture
 * loaded from URLConstants.URL plus the item's picture path, and a pin icon. Views are inflated
 * once and cached in a Holder kept in the view's tag, so later calls for recycled rows only rebind
 * the data.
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
import com.torlanex.stuimaiqu.entitys.StudentCollectionEntity;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import java.util.List;

public class MyCollectionAdapter extends BaseAdapter {
	private List<StudentCollectionEntity> mList;// 数据
	private Context mContext;// 上下文

	public MyCollectionAdapter(Context mContext,
			List<StudentCollectionEntity> mList) {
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
			convertView = View.inflate(mContext, R.layout.item_mycollection,
					null);
			holder.txt_name = (TextView) convertView
					.findViewById(R.id.tv_item_mycollection_name);
			holder.img_photo = (ImageView) convertView
					.findViewById(R.id.img_item_mycollection);
			holder.img_item_collection_pin = (ImageView) convertView
					.findViewById(R.id.img_item_collection_pin);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.txt_name.setText(mList.get(position).getNameOrTitle());

		xUtilsImageUtils.display(holder.img_photo,URLConstants.URL+
				mList.get(position).getPicturePath());

		// Only a group flag of exactly 1 shows the pin. Any other value, including 0, hides it
		// with GONE so it takes no space. Setting visibility on both branches keeps a recycled row
		// from showing a pin left over from another item.
		if (mList.get(position).getGroupFlag() == 1) {
			holder.img_item_collection_pin.setVisibility(View.VISIBLE);
		} else {
			holder.img_item_collection_pin.setVisibility(View.GONE);
		}

		return convertView;

	}

	public class Holder {
		private TextView txt_name;
		private ImageView img_photo;
		private ImageView img_item_collection_pin;
	}
}
