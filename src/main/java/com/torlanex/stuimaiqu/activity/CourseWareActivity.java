/*
 * Shows the courseware entries for one organization or one course in a list, and opens the detail
 * screen for a chosen entry. launch stores the id and type in static fields and starts the
 * activity. onCreate then wires up the list, and initDate posts those values to the courseware
 * list endpoint. A successful response is parsed into coursewarelist, which backs the adapter and
 * which the item click handler reads by position.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.CourseWareAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.CourseWareEntity;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.ToastView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CourseWareActivity extends Activity {

	private Context mContext;
	private ListView lv_courseware_list;
	/**
	 * Set by launch rather than carried in the Intent, and read by initDate, so launch must run
	 * before the activity is created. Being static, these values outlive any one instance and are
	 * shared by every instance.
	 */
	private static String mId;
	private static int mType;
	private CourseWareAdapter adapter;
	private ArrayList<CourseWareEntity> coursewarelist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_courseware);
		mContext = CourseWareActivity.this;
		initView();
		initDate();
	}

	private void initView() {
		lv_courseware_list = (ListView) findViewById(R.id.lv_courseware_list);
		lv_courseware_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
		lv_courseware_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A lookFlag of 2 blocks viewing and shows a toast asking the user to buy
						// the course first. Any other value opens CoursewareInfoActivity with the
						// entry's courseWareId, which is the extra that screen reads.
						if(coursewarelist.get(position).getLookFlag()==2){
							ToastView.showShort(mContext,
									"课件购买课程后可看，请先购买课程");
						}else{
							Intent infointent = new Intent(mContext, CoursewareInfoActivity.class);
							infointent.putExtra("courseWareId", coursewarelist.get(position)
									.getCourseWareId());
							startActivity(infointent);
						}
					}
				});
	}

	private void initDate() {
		RequestParams param = new RequestParams(URLConstants.courseWareList);
		// Type 1 sends mId as organizationId; every other type sends it as courseId.
		if (mType == 1) {
			param.addBodyParameter("organizationId", mId);
		} else {
			param.addBodyParameter("courseId", mId);
		}
		x.http().post(param, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				MyLog.e("课件信息获取成功===", result.toString());
				JSONObject jsonObject;
				try {
					Gson gson = new Gson();
					jsonObject = new JSONObject(result);
					// Only codes "0" and "1" are handled, and any other code leaves the list
					// unchanged. A body that fails to parse only prints its JSONException.
					switch (jsonObject.get("code").toString()) {
					case "0": // 失败
						ToastView.showShort(mContext,
								"网络连接异常");
						break;
					case "1": // 成功

						// courseWareList is read as a string and parsed again. Each element is
						// converted with Gson in order, so list positions match adapter positions.
						// An empty array yields an empty list.
						JSONArray jarray = new JSONArray(jsonObject.get(
								"courseWareList").toString());
						coursewarelist = new ArrayList<CourseWareEntity>();
						for (int i = 0; i < jarray.length(); i++) {
							coursewarelist.add(gson.fromJson(jarray.getString(i), CourseWareEntity.class));
						}
						adapter = new CourseWareAdapter(mContext,
								coursewarelist);
						lv_courseware_list.setAdapter(adapter);
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				MyLog.e("课件信息失败===", ex.toString());
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	public void backClick(View view) {
		finish();
	}

	public static void launch(Context activity, String id, int type) {
		Intent intent = new Intent(activity, CourseWareActivity.class);
		// NEW_TASK lets a Context that is not an Activity start this screen; EXCLUDE_FROM_RECENTS
		// keeps the new task out of the recent apps list.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		mId = id;
		mType = type;
		activity.startActivity(intent);
	}
}
