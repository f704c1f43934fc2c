/*
 * Shows the student's coupons in a grid, with one tab for couponType 1 and one for couponType 2,
 * loaded page by page from the myCoupon endpoint at up to 20 per page. Tab clicks and pull
 * gestures all pass through dataOption, which either clears the shared list and page counter or
 * keeps them, then calls initDate to post the next request. Each reply appends to the same list
 * the adapter was built on and then notifies the adapter. A long press stores the tapped position
 * and opens a confirm dialog; confirming posts a delete and, on success, removes that coupon from
 * the list. A plain tap opens the coupon's organization.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.MyCouPonAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.CouPonEntity;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.widget.SwipyRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的优惠券界面
 */

public class MyCouPonActivity extends Activity implements View.OnClickListener,
		SwipyRefreshLayout.OnRefreshListener {

	private Context mContext;

	private TextView tv_mycoupon_keyong, tv_mycoupon_bukeyong;
	// 用来充当下拉刷新控件
	private SwipyRefreshLayout mycoupon_SwipyRefreshLayout;
	private GridView gv_mycoupon;
	private MyCouPonAdapter adapter;
	/**
	 * Shared backing list of the adapter: initDate appends to it, dataOption clears it and
	 * deleteCoupon removes from it. It is never replaced, so the adapter sees each change after
	 * notifyDataSetChanged.
	 */
	private ArrayList<CouPonEntity> list = new ArrayList<CouPonEntity>();
	/**
	 * Next page to request. It is reset to 0 on a top refresh and raised by one only after a
	 * non-empty page, so after pages 0 and 1 have loaded it is 2.
	 */
	private int currPage = 0;// 页数
	/**
	 * Sent as couponType: 1 for the keyong tab and 2 for the bukeyong tab, starting at 1.
	 */
	private int objectType = 1;// 优惠券类型

	private final int TOP_REFRESH = 1; // 下拉刷新标记

	private final int BOTTOM_REFRESH = 2; // 上拉加载标记

	/** 长按选中的优惠券位置 */
	private int tempposition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycoupon);
		mContext = this;
		initView();
		initDate();

	}

	private void initView() {

		tv_mycoupon_bukeyong = (TextView) findViewById(R.id.tv_mycoupon_bukeyong);
		tv_mycoupon_bukeyong.setOnClickListener(this);
		tv_mycoupon_keyong = (TextView) findViewById(R.id.tv_mycoupon_keyong);
		tv_mycoupon_keyong.setOnClickListener(this);
		mycoupon_SwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.mycoupon_SwipyRefreshLayout);
		mycoupon_SwipyRefreshLayout.setFirstIndex(currPage);
		mycoupon_SwipyRefreshLayout.setOnRefreshListener(this);
		gv_mycoupon = (GridView) findViewById(R.id.gv_mycoupon);
		gv_mycoupon.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new MyCouPonAdapter(mContext, list);
		gv_mycoupon.setAdapter(adapter);

		/** 长按弹出删除确认对话框 */
		gv_mycoupon
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {

						// Remembered for deleteCoupon, which reads the coupon at this index once
						// the user confirms in the dialog.
						tempposition = position;

						showDialog();

						// Returning true consumes the long press, so the item click listener does
						// not also fire and open the organization screen.
						return true;
					}

				});

		gv_mycoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(mContext,
						OrgzationInfoActivity.class);
				// The position indexes list directly because the adapter was built on that same
				// list.
				intent.putExtra("orgid", list.get(position).getOrganizationId());
				startActivity(intent);

			}
		});

	}

	private void initDate() {
		RequestParams param = new RequestParams(URLConstants.myCoupon);
		param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
		param.addBodyParameter("pageFlag", "1"); // 1分页0不分页
		param.addBodyParameter("currPage", currPage + "");// 分页参数
		param.addBodyParameter("pageSize", "20");// 每页条数
		param.addBodyParameter("couponType", objectType + "");// 优惠券类型
		// Snapshot of the tab at send time. If the user switches tabs before the reply arrives,
		// objectType no longer matches and case 1 drops the stale page instead of appending it to
		// the new tab's list.
		final int type = objectType;
		x.http().post(param, new Callback.CommonCallback<String>() {
			public void onCancelled(Callback.CancelledException arg0) {
			}

			public void onError(Throwable arg0, boolean arg1) {
				ToastView.showShort(mContext, "网络连接异常");
			}

			public void onFinished() {
				mycoupon_SwipyRefreshLayout.setRefreshing(false); // 关闭刷新状态
			}

			public void onSuccess(String result) {
				MyLog.e("我的收藏信息获取成功===", result.toString());
				try {
					int tempcode = -1;
					Gson gson = new Gson();

					JSONObject jsonObject = new JSONObject(result);
					String code = jsonObject.get("code").toString();
					switch (code) {
					// Only code "1" updates the list. Code "0" shows a toast, and any other code
					// is ignored; onFinished stops the spinner after every reply or failure.
					case "0":
						tempcode = 0;
						break;
					case "1":
						tempcode = 1;
						break;
					default:
						tempcode = -1;
						break;
					}
					switch (tempcode) {
					case 0:
						ToastView.showShort(mContext, "网络连接异常");
						break;
					case 1:
						if (type != objectType) { // 已切换到别的优惠券类型
							break;
						}
						JSONArray jarray = new JSONArray(jsonObject.get(
								"couponList").toString());
						for (int i = 0; i < jarray.length(); i++) {
							CouPonEntity coupon = gson
									.fromJson(jarray.getString(i),
											CouPonEntity.class);
							list.add(coupon);
						}

						// An empty page leaves currPage unchanged, so the next pull-up asks for
						// the same page again. With 40 coupons, for example, pages 0 and 1 fill
						// the list and page 2 returns nothing.
						if (jarray.length() > 0) {
							currPage++;
						} else {
							ToastView.showShort(mContext, "没有更多数据加载");
						}

						adapter.notifyDataSetChanged();

						mycoupon_SwipyRefreshLayout.setRefreshing(false); // 关闭刷新状态

						break;
					default:
						break;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Resets both tab labels to grey; onClick then gives the chosen tab the dark color.
	 */
	private void changertextcolor() {
		tv_mycoupon_keyong.setTextColor(Color.parseColor("#666666"));
		tv_mycoupon_bukeyong.setTextColor(Color.parseColor("#666666"));
	}

	public void backClick(View v) {
		finish();
	}

	/**
	 * 点击切换可用/不可用优惠券
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_mycoupon_keyong:
			// objectType is set before onRefresh so that the new request and the stale-reply check
			// in initDate both use the new tab.
			objectType = 1;
			changertextcolor();
			tv_mycoupon_keyong.setTextColor(Color.parseColor("#302d48"));
			onRefresh(TOP_REFRESH);
			adapter.setMytype(objectType);
			break;
		case R.id.tv_mycoupon_bukeyong:
			objectType = 2;
			changertextcolor();
			tv_mycoupon_bukeyong.setTextColor(Color.parseColor("#302d48"));
			onRefresh(TOP_REFRESH);
			adapter.setMytype(objectType);
			break;

		}
	}

	@Override
	public void onRefresh(int direct) {
		// The direct argument is not read; every pull-down call resets to the first page.
		dataOption(TOP_REFRESH); // 下拉刷新数据

	}

	@Override
	public void onLoad(int direct) {
		// 上拉加载
		dataOption(BOTTOM_REFRESH);

	}

	/**
	 * 判断是刷新还是加载
	 * 
	 * @param opt
	 *            参数
	 */
	private void dataOption(int opt) {
		// TOP_REFRESH empties the list and restarts at page 0 before fetching. BOTTOM_REFRESH
		// keeps both, so initDate fetches currPage and appends the results.
		switch (opt) {
		case TOP_REFRESH:

			list.clear();
			adapter.notifyDataSetChanged();
			currPage = 0;
			break;

		case BOTTOM_REFRESH:

			break;
		}
		initDate();
	}

	/** 删除确认对话框 */
	public void showDialog() {
		// The custom layout dialog_bg is placed into the dialog window after show(), and its
		// btn_call and txt_phone views are relabeled for the delete prompt.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_bg);
		// 为确认按钮添加事件,执行删除操作
		Button btn_call = (Button) window.findViewById(R.id.btn_call);
		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		TextView txt_phone = (TextView) window.findViewById(R.id.txt_phone);
		btn_call.setText("确定");
		txt_phone.setText("确定要删除吗");
		btn_call.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				deleteCoupon();
				// 关闭alert对话框架
				dlg.dismiss();
			}
		});
		// 为取消按钮添加事件
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

	}

	/**
	 * 删除优惠券
	 */
	private void deleteCoupon() {
		// The entity is captured here so the success callback removes this exact object, not
		// whatever sits at tempposition when the reply arrives.
		final CouPonEntity coupon = list.get(tempposition);
		RequestParams param = new RequestParams(URLConstants.deleteCoupon);
		// The student coupon id is sent wrapped in single quotes; the coupon id is sent as its
		// plain string form.
		param.addBodyParameter("studentCouponIds", "'"
				+ list.get(tempposition).getStudentCouponId() + "'");
		param.addBodyParameter("couponIds", list.get(tempposition).getCouponId()
				+ "");
		MyLog.e("删除数据", param.toString());
		x.http().post(param, new Callback.CommonCallback<String>() {
			public void onCancelled(Callback.CancelledException arg0) {
			}

			public void onError(Throwable ex, boolean isOnCallback) {
				MyLog.e("首页获取信息失败===", ex.toString());
			}

			public void onFinished() {
			}

			public void onSuccess(String result) {
				MyLog.e("首页获取信息成功===", result.toString());
				try {
					int tempcode = -1;

					JSONObject jsonObject = new JSONObject(result);
					String code = jsonObject.get("code").toString();
					switch (code) {
					case "0":
						tempcode = 0;
						break;
					case "1":
						tempcode = 1;
						break;

					default:
						tempcode = -1;
						break;
					}

					switch (tempcode) {
					case 0:
						// A code of "0" leaves the coupon in the list; network errors are only
						// logged.
						ToastView.showShort(mContext, "网络连接异常");
						break;
					case 1:
						ToastView.showShort(mContext, "删除成功");
						// Drops the coupon taken at the confirm; a list reloaded meanwhile no
						// longer holds it.
						list.remove(coupon);
						adapter.notifyDataSetChanged();

					default:
						break;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		});
	}

}
