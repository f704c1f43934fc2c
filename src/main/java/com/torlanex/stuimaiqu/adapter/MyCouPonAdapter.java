/*
 * Renders CouPonEntity coupons in item_mycoupon rows with the organization name, coupon amount,
 * minimum spend, a usage-status label and the end date. A Mytype setting shared by all rows picks
 * the coupon artwork, while the status label comes from each coupon's own status, so the two can
 * differ. Row views are cached through the Holder in the view tag.
 */
package com.torlanex.stuimaiqu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.entitys.CouPonEntity;

import java.util.List;

public class MyCouPonAdapter extends BaseAdapter {
	private List<CouPonEntity> mList;// 数据
	private Context mContext;// 上下文
	/**
	 * The value applies to every row at once. After setMytype, rows already on screen keep their
	 * old image until the list binds them again.
	 */
	private int Mytype = 1;// 1可以使用 2过期优惠券 默认为1

	public void setMytype(int mytype) {
		Mytype = mytype;
	}

	public MyCouPonAdapter(Context mContext, List<CouPonEntity> mList) {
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
			convertView = View.inflate(mContext, R.layout.item_mycoupon, null);
			holder.txt_name = (TextView) convertView
					.findViewById(R.id.tv_mycoupon_orgname);
			holder.txt_mycoupon_money = (TextView) convertView
					.findViewById(R.id.txt_mycoupon_money);
			holder.txt_usermoney = (TextView) convertView
					.findViewById(R.id.tv_mycoupon_canmoney);
			holder.tv_mycoupon_iscan = (TextView) convertView
					.findViewById(R.id.tv_mycoupon_iscan);
			holder.tv_mycoupon_time = (TextView) convertView
					.findViewById(R.id.tv_mycoupon_time);
			holder.img_photo = (ImageView) convertView
					.findViewById(R.id.img_item_mycoupon);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.txt_name.setText(mList.get(position).getOrgFullName());
		// The amount is shown in its default string form with the unit appended, with no number
		// formatting.
		holder.txt_mycoupon_money.setText(mList.get(position).getCouponMoney()
				+ "元");
		holder.txt_usermoney.setText("满"
				+ mList.get(position).getUseStartWithMoney() + "元可用");

		// Any status other than 1 or 2, such as 0 or 3, falls to the final label.
		int couponStatus = mList.get(position).getCouponStatus();
		// 优惠券使用状态 1：已使用 2：未使用 3：已过期
		if (couponStatus == 1) {
			holder.tv_mycoupon_iscan.setText("已使用");
		} else if (couponStatus == 2) {
			holder.tv_mycoupon_iscan.setText("未使用");
		} else {
			holder.tv_mycoupon_iscan.setText("过期未使用");
		}

		holder.tv_mycoupon_time.setText(mList.get(position).getEndDate()
				+ "过期");

		// Only Mytype 1 gets the coupon drawable; every other value, not just 2, gets couponold.
		if (Mytype == 1) {
			holder.img_photo.setImageResource(R.drawable.coupon);
		} else {
			holder.img_photo.setImageResource(R.drawable.couponold);
		}
		return convertView;

	}

	public class Holder {
		private TextView txt_name;
		private TextView txt_mycoupon_money;
		private TextView txt_usermoney;
		private TextView tv_mycoupon_iscan;
		private TextView tv_mycoupon_time;
		private ImageView img_photo;
	}
}
