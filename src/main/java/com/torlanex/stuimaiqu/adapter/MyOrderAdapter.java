/*
 * Renders OrderEntity orders in item_myorder rows and routes taps on each row's action button to a
 * Callback supplied by the caller. For each row, the order status chooses a status label, an
 * action label and the button background; for paid orders, the refund-application status chooses
 * the labels. The adapter itself is the click listener for every button and stores the row
 * position in the button's tag, so the Callback can read that tag to find which order was tapped.
 * The order model decides between the two type icons and whether the group pin may appear.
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
import com.torlanex.stuimaiqu.entitys.OrderEntity;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter implements View.OnClickListener {
	private List<OrderEntity> mList;// 数据
	private Context mContext;// 上下文
	/**
	 * These two labels are fields, not locals, so they persist between getView calls. A status
	 * matched by no case leaves the text chosen for whichever row was bound before.
	 */
	String tempmoneytype = "";
	String tempmoneytypex = "";
	private Callback mCallback;

	/**
	 * Implemented by the caller. The click method receives the tapped button view, whose tag holds
	 * the row position as an Integer.
	 */
	public interface Callback {
		public void click(View v);
	}

	public MyOrderAdapter(Context mContext, List<OrderEntity> mList,
			Callback callback) {
		this.mList = mList;
		this.mContext = mContext;
		mCallback = callback;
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
			convertView = View.inflate(mContext, R.layout.item_myorder, null);
			holder.tv_item_mycollection_orgname = (TextView) convertView
					.findViewById(R.id.tv_item_mycollection_orgname);

			holder.tv_item_mycollection_moreytype = (TextView) convertView
					.findViewById(R.id.tv_item_mycollection_moreytype);

			holder.tv_item_myorder_moneybg = (TextView) convertView
					.findViewById(R.id.tv_item_myorder_moneybg);

			holder.tv_item_myorder_orgname = (TextView) convertView
					.findViewById(R.id.tv_item_myorder_orgname);
			holder.tv_item_mycollection_money = (TextView) convertView
					.findViewById(R.id.tv_item_mycollection_money);
			holder.img_item_myorder_type = (ImageView) convertView
					.findViewById(R.id.img_item_myorder_type);
			holder.img_item_myorder_orgimg = (ImageView) convertView
					.findViewById(R.id.img_item_myorder_orgimg);
			holder.img_item_myorder_pin = (ImageView) convertView
					.findViewById(R.id.img_item_myorder_pin);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.tv_item_mycollection_orgname.setText(mList.get(position)
				.getOfficialName());


		switch (mList.get(position).getOrderStatus()) {
		// 1:待支付 2:已支付 3:支付失败 4:支付超时 5:已退款 6:已取消
		case 1:
			tempmoneytype = "待支付";
			tempmoneytypex = "去支付";
			holder.tv_item_myorder_moneybg.setBackgroundResource(R.drawable.me_morey);
			break;
		// A paid order is labeled by its refund-application status instead, where 0 keeps the paid
		// label and offers the refund action. The gray background is set for every value of that
		// status.
		case 2:
			int temptype = mList.get(position).getApplyCancelStatus(); // 1
	//		申请退款中，2申请审核不通过，3申请审核通过，4申请操作完成，将取消资金退回到原支付账户
		switch (temptype) {
		case 0:
			tempmoneytype = "已支付";
			tempmoneytypex = "申请退款";
			break;
		case 1:
			tempmoneytype = "退款中";
			tempmoneytypex = "申请审核中";
			break;
		case 2:
			tempmoneytype = "退款失败";
			tempmoneytypex = "申请审核失败";
			break;
		case 3: 
			tempmoneytype = "退款成功";
			tempmoneytypex = "申请审核成功";
			break;
		// Cases 2 and 4 show the same status text and differ only in the action label.
		case 4:  
			tempmoneytype = "退款失败";
			tempmoneytypex = "退款失败";
			break;
			default:
				break;
			}
			holder.tv_item_myorder_moneybg.setBackgroundResource(R.drawable.me_morey_gray);
			
			break;
		case 3:
			tempmoneytype = "支付失败";
			tempmoneytypex = "重新支付";
			holder.tv_item_myorder_moneybg.setBackgroundResource(R.drawable.me_morey);
			break;
		case 4:
			tempmoneytype = "支付超时";
			tempmoneytypex = "重新购买";
			holder.tv_item_myorder_moneybg.setBackgroundResource(R.drawable.me_morey);
			break;
		case 5:
			tempmoneytype = "已退款";
			tempmoneytypex = "重新购买";
			holder.tv_item_myorder_moneybg.setBackgroundResource(R.drawable.me_morey);
			break;
		case 6:
			tempmoneytype = "已取消";
			tempmoneytypex = "重新购买";
			holder.tv_item_myorder_moneybg.setBackgroundResource(R.drawable.me_morey);
			break;
		}

		holder.tv_item_mycollection_moreytype.setText(tempmoneytype);

		// The same adapter instance is registered on every row, so one listener object serves all
		// buttons.
		holder.tv_item_myorder_moneybg.setOnClickListener(this);

		holder.tv_item_myorder_moneybg.setText(tempmoneytypex);

		// The position tag is refreshed on every bind because a recycled button view would
		// otherwise keep the position of the row it showed earlier.
		holder.tv_item_myorder_moneybg.setTag(position);

		// Order model 1 always hides the pin and shows the activity icon. Any other model shows
		// the school icon and shows the pin only when the group flag is 1.
		if (mList.get(position).getOrderModel() == 1) {
			holder.img_item_myorder_pin.setVisibility(View.GONE);
			holder.img_item_myorder_type.setBackgroundResource(R.drawable.activity);
		} else {
			holder.img_item_myorder_type.setBackgroundResource(R.drawable.school);
			if (mList.get(position).getGroupFlag() == 1) {
				holder.img_item_myorder_pin.setVisibility(View.VISIBLE);
			} else
				holder.img_item_myorder_pin.setVisibility(View.GONE);
		}

		holder.tv_item_myorder_orgname.setText(mList.get(position).getSubject());
		holder.tv_item_mycollection_money.setText(mList.get(position)
				.getPrice() + "元");
		xUtilsImageUtils.display(holder.img_item_myorder_orgimg,URLConstants.URL+
				mList.get(position).getCoverImage());

		return convertView;
	}

	@Override
	public void onClick(View v) {
		mCallback.click(v);
		
		
		
	}

	public class Holder {
		private TextView tv_item_mycollection_orgname;
		private TextView tv_item_mycollection_moreytype;
		private TextView tv_item_mycollection_money;
		private TextView tv_item_myorder_orgname;
		private TextView tv_item_myorder_moneybg;
		private ImageView img_item_myorder_type;
		private ImageView img_item_myorder_orgimg;
		private ImageView img_item_myorder_pin;
	}
}
