/*
 * Shows a paged list of activities: all activities when type is 1, otherwise the current student's
 * own. The swipe layout's top refresh clears the list and reloads from page 0, and its bottom load
 * requests the next page and appends it. Both go through dataOption into initDate, which also
 * starts a background fetch of network time for the adapter. currPage advances only when a page
 * returns items.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.ActivityListAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.ActivityAndPeapleEntity;
import com.torlanex.stuimaiqu.utils.GetNetworkTimeUtils;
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

/***
 * 活动列表展示
 * 全部活动和我的活动
 */
public class ParticiPantActivity extends Activity implements SwipyRefreshLayout.OnRefreshListener {
	/**
	 * currPage is the next page index sent to the server; type comes from the intent and defaults
	 * to 1.
	 */
	private int currPage = 0, type;
	/**
	 * Written by the background thread started in initDate and read on the main thread right after
	 * that thread starts, so the value read can still be the one from before this fetch.
	 */
	private long networkTime;

	/**
	 * Shared with the adapter: pages are appended to it and a top refresh clears it.
	 */
	private ArrayList<ActivityAndPeapleEntity> activitylist = new ArrayList<ActivityAndPeapleEntity>();

	private TextView tv_participant_title;
	private ListView lv_participant_list;
	private SwipyRefreshLayout mSwipyRefreshLayout;
	private Context mContext;
	private ActivityListAdapter activitylistadapter;
	/**
	 * Option codes that dataOption switches on.
	 */
	private final int TOP_REFRESH = 1;
	private final int BOTTOM_REFRESH = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_participant);
		mContext = ParticiPantActivity.this;
		initView();
		initDate();
	}

	private void initView() {
		tv_participant_title = (TextView) findViewById(R.id.tv_participant_title);
		type = getIntent().getIntExtra("type", 1);
		if (type != 1) {
			tv_participant_title.setText("我的活动");
		}
		mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.participant_SwipyRefreshLayout);
		mSwipyRefreshLayout.setFirstIndex(0);
		mSwipyRefreshLayout.setOnRefreshListener(this);

		lv_participant_list = (ListView) findViewById(R.id.lv_participant_list);
		lv_participant_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ParadeActivity.class);
				intent.putExtra("activityId", activitylist.get(position).getActivityId());
				startActivity(intent);
			}
		});
		// initView runs before initDate, so networkTime is still 0 here and the adapter first gets
		// the device clock.
		if (networkTime == 0) {
			activitylistadapter = new ActivityListAdapter(mContext, activitylist, System.currentTimeMillis());
		} else {
			activitylistadapter = new ActivityListAdapter(mContext, activitylist, networkTime);
		}

		lv_participant_list.setAdapter(activitylistadapter);
	}

	private void initDate() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				networkTime = GetNetworkTimeUtils.getDate();
				MyLog.e("系统时间", "" + GetNetworkTimeUtils.getDate());
			}
		}).start();
		// If no network time has arrived yet, the device clock is used, and the adapter is updated
		// with the chosen value.
		if (networkTime == 0) {
			networkTime = System.currentTimeMillis();
		}
		activitylistadapter.UpdateTime(networkTime);
		RequestParams param;
		if (type == 1) {
			param = new RequestParams(URLConstants.activityList);
			param.addBodyParameter("activityType", "1");
		} else {
			param = new RequestParams(URLConstants.myActivity);
			param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
		}

		// Pages hold 20 items; for example, after two non-empty pages currPage is 2 and the third
		// page is requested.
		param.addBodyParameter("pageFlag", "1");
		param.addBodyParameter("pageSize", "20");
		param.addBodyParameter("currPage", currPage + "");
		x.http().post(param, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				MyLog.e("活动信息失败===", ex.toString());
				// The spinner is stopped on failure so the user can pull again.
				mSwipyRefreshLayout.setRefreshing(false);
				ToastView.showShort(mContext, "网络连接异常");
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				MyLog.e("活动信息获取成功===", result.toString());
				try {
					Gson gson = new Gson();
					JSONObject jsonObject = new JSONObject(result);
					switch (jsonObject.get("code").toString()) {
					case "0":
						mSwipyRefreshLayout.setRefreshing(false);
						ToastView.showShort(mContext, "网络连接异常");
						break;
					case "1":
						JSONArray jarray = new JSONArray(jsonObject.get("voList").toString());
						MyLog.e("jarray", jarray.length() + "");
						for (int i = 0; i < jarray.length(); i++) {
							activitylist.add(gson.fromJson(jarray.getString(i), ActivityAndPeapleEntity.class));
						}
						// An empty page leaves currPage unchanged, so the next pull-up asks for
						// the same page again.
						if (jarray.length() > 0) {
							currPage++;
						} else {
							ToastView.showShort(mContext, "没有更多数据加载");
						}
						// The refresh indicator is stopped here, on code "0" and on an error; on
						// any other code it keeps spinning.
						mSwipyRefreshLayout.setRefreshing(false);
						activitylistadapter.notifyDataSetChanged();
						break;
					case "2":

						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	public void backClick(View view) {
		finish();
	}

	@Override
	public void onRefresh(int index) {
		dataOption(TOP_REFRESH);
	}

	@Override
	public void onLoad(int index) {
		dataOption(BOTTOM_REFRESH);
	}

	/**
	 * A top refresh empties the list, redraws it and resets the page to 0 before reloading; a
	 * bottom load keeps both and fetches the next page.
	 */
	private void dataOption(int option) {
		switch (option) {
		case TOP_REFRESH:
			activitylist.clear();
			activitylistadapter.notifyDataSetChanged();
			currPage = 0;
			break;
		case BOTTOM_REFRESH:
			break;
		default:
			break;
		}
		initDate();
	}
}
