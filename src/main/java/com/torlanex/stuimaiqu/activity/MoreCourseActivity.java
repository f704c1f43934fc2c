/*
 * Shows a paged grid of courses built from saved location data and a sort rule that switches
 * between 1 and 2. `initView` reads the location from the `stuaddr_info` preferences and connects
 * the list, search and sort controls. `initDate` then fetches a network time on a background
 * thread, gives the adapter a time one day earlier, and posts a request for page `currPage` of 20.
 * Successful pages are appended to the list the adapter shares. A top refresh or a sort change
 * clears the list and restarts at page 0; a bottom load asks for the next page.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.CourseAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.CourseEntity;
import com.torlanex.stuimaiqu.utils.GetNetworkTimeUtils;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.widget.SwipyRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MoreCourseActivity extends Activity implements SwipyRefreshLayout.OnRefreshListener{
	private Context mContext;
	
	private SwipyRefreshLayout mSwipyRefreshLayout  ;
	private GridView gv_morecourse_orglist;
	/**
	 * `sortRule` is always 1 or 2, and the change-type click handler switches between them.
	 * `currPage` is the next page index, raised only after a non-empty page.
	 */
	private int currPage = 0,sortRule=1;
	private CourseAdapter oladapter;
	private ArrayList<CourseEntity> olelist = new ArrayList<CourseEntity>();
	
	private final int TOP_REFRESH = 1;// 顶部刷新
	private final int BOTTOM_REFRESH = 2;// 底部刷新
	private LinearLayout layout_morecourse_changetype,layout_morecourse_search;
	private ImageView img_morecourse_juli,img_morecourse_hot;
	/**
	 * The background thread in `initDate` writes this field and the main thread reads it, so it is
	 * `volatile`. A value of 0 means no network time has been stored yet.
	 */
	private volatile long serverTime;
	
	private String latStr;
	private String longStr ;
	private String address = null;
	private String provinceStr = null;
	private String cityStr = null;
	private String areaStr = null;
private SharedPreferences pref;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_morecourse);
		mContext = this;
		initView();
		initDate();
	}
	
	private void initView(){
		// Location is read once when the screen is built; later changes to these preferences reach
		// requests only after the activity is created again. Missing keys become "".
		pref = getSharedPreferences("stuaddr_info", Context.MODE_PRIVATE);
		longStr = pref.getString("longit","");
		latStr = pref.getString("latit","");
		provinceStr = pref.getString("province","");
		cityStr = pref.getString("city","");
		areaStr=pref.getString("area","");
		img_morecourse_juli = (ImageView) findViewById(R.id.img_morecourse_juli);
		img_morecourse_hot = (ImageView) findViewById(R.id.img_morecourse_hot);
		layout_morecourse_changetype=(LinearLayout) findViewById(R.id.layout_morecourse_changetype);
		mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.morecourse_SwipyRefreshLayout);
		mSwipyRefreshLayout.setFirstIndex(currPage);
		mSwipyRefreshLayout.setOnRefreshListener(this);
		gv_morecourse_orglist = (GridView) findViewById(R.id.gv_morecourse_orglist);
		// A transparent selector removes the grid's default highlight when an item is pressed.
		gv_morecourse_orglist.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		gv_morecourse_orglist.setVerticalSpacing(10);
		gv_morecourse_orglist.setHorizontalSpacing(10);
		gv_morecourse_orglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(mContext,GroupCourseActivity.class);
				// `position` indexes `olelist` directly, which works because the adapter shows
				// that same list.
				intent.putExtra("courseId", olelist.get(position).getCourseId());
				startActivity(intent);
			}
		});
		//搜索
		layout_morecourse_search = (LinearLayout) findViewById(R.id.layout_morecourse_search);
		layout_morecourse_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,SearchCourseActivity.class);
				startActivity(intent);
			}
		});
		//改变sortRule类型
		layout_morecourse_changetype.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching the rule changes which of the two images is visible. It then does a
				// top refresh so the new order starts at page 0 instead of being appended to
				// results in the old order.
				if(sortRule==1){
					sortRule=2;
					img_morecourse_juli.setVisibility(View.GONE);
					img_morecourse_hot.setVisibility(View.VISIBLE);
				}else{
					sortRule=1;
					img_morecourse_juli.setVisibility(View.VISIBLE);
					img_morecourse_hot.setVisibility(View.GONE);
				}
				dataOption(TOP_REFRESH);
			}
		});
		// `initView` runs before `initDate` starts the time thread, so on first creation
		// `serverTime` is still 0 here and the device clock is used. The offset is 24*60*60*1000 =
		// 86,400,000 ms, one day, which fits in an int.
		if(serverTime == 0){
			oladapter = new CourseAdapter(mContext, olelist,System.currentTimeMillis()-24*60*60*1000);
		}else {
			oladapter = new CourseAdapter(mContext, olelist,serverTime-24*60*60*1000);
		}
		gv_morecourse_orglist.setAdapter(oladapter);
	}
	
	private void initDate() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// `getDate` is called a second time just for the log line; only the first result
				// is stored.
				serverTime = GetNetworkTimeUtils.getDate();
				MyLog.e("系统时间",""+GetNetworkTimeUtils.getDate());
			}
		}).start();
		// One day is subtracted from a copy on every load, so serverTime keeps the time as it was
		// fetched.
		long dayBefore;
		// This check does not wait for the thread started above. It sees the value stored by an
		// earlier load, or 0 if none has finished, so the first load uses the device clock.
		if(serverTime == 0){
			dayBefore = System.currentTimeMillis()-24*60*60*1000;
		}else {
			dayBefore=serverTime-24*60*60*1000;
		}
		// The adapter gets the new cutoff before the request is sent, so rows already shown and
		// rows about to be added use the same time.
		oladapter.UpdateTime(dayBefore);
	
		RequestParams param = new RequestParams(URLConstants.getGroupList);
		param.addBodyParameter("pageFlag", "1");
		param.addBodyParameter("pageSize", "20");
		param.addBodyParameter("currPage", currPage+"");
		param.addBodyParameter("sortRule", sortRule+"");
		param.addBodyParameter("latit", latStr+"");
		param.addBodyParameter("longit", longStr+"");
		param.addBodyParameter("province", provinceStr);
		param.addBodyParameter("city", cityStr);
		MyLog.e("parms更多的界面",param.toString());
		x.http().post(param, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				MyLog.e("请求更多课程成功返回值", result.toString());
				try {
					Gson gson = new Gson();
					JSONObject job = new JSONObject(result);
					int code = 0;
					// The code is compared as text, so a number 1 or a string "1" both become 1.
					// Other values become -1 and are ignored without a message.
					switch (job.get("code").toString()){
						case "0":
							code =0;
							break;
						case "1":
							code =1;
							break;
						default:
							code=-1;
							break;
					}
					switch (code) {
						case 0:
							ToastView.showShort(mContext, "网络连接异常");
							break;
						case 1:
							// Each element is taken out as a JSON string and turned into a
							// `CourseEntity` by Gson.
							JSONArray jarray = new JSONArray(job.get("courseList").toString());
							for(int i=0;i<jarray.length();i++){
								olelist.add(gson.fromJson(jarray.getString(i), CourseEntity.class));
							}
							// Example: page 0 returns 20 courses, so `currPage` becomes 1. An
							// empty page keeps `currPage`, so the next bottom load repeats that
							// page.
							if(jarray.length()>0){
								currPage++;
							}else{
								ToastView.showShort(mContext, "没有更多数据加载");
							}
							
							// The spinner stops on a success code and on a failed request; JSON
							// failures leave it spinning.
							mSwipyRefreshLayout.setRefreshing(false);
							oladapter.notifyDataSetChanged();
							break;
						default:
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				MyLog.e("请求更多课程失败了", ex.toString());
				mSwipyRefreshLayout.setRefreshing(false);
				ToastView.showShort(mContext, "网络连接异常");
			}
			@Override
			public void onCancelled(CancelledException cex) {
			}
			
			@Override
			public void onFinished() {
				
			}
		});
		
	}
	
	
	public void backClick(View v){
		finish();
	}

	@Override
	public void onRefresh(int direction) {
		dataOption(TOP_REFRESH);
		
	}

	@Override
	public void onLoad(int direction) {
		dataOption(BOTTOM_REFRESH);
	}
	/**
	 * 1.顶部刷新
	 * 2.底部刷新
	 */
	private void dataOption(int flag) {
		// A top refresh empties the list, redraws and resets to page 0 before requesting. A bottom
		// load keeps the list and asks for `currPage` as it stands.
		switch (flag) {
		case TOP_REFRESH:   //刷新时应该清空数据列表
			olelist.clear();
			oladapter.notifyDataSetChanged();
			currPage = 0;
			break;
		}
		initDate();
	}
}
