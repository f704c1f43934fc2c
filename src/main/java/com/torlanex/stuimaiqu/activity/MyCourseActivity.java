/*
 * Lists the student's courses for one of three statuses in a grid: "2" (the default, tab
 * tv_mycourse_ing), "1" (tv_mycourse_start) and "3" (tv_mycourse_end). Each tab click sets
 * courseStatus, highlights its label and calls initDate. initDate posts to the myCourse endpoint
 * and, on code "1", builds a fresh list and adapter from courseList. Tapping a course opens a
 * detail screen chosen by the current status.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.MyCourseListAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.CourseListEntity;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.widget.MyGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的课程界面
 * 
 */
public class MyCourseActivity extends Activity implements View.OnClickListener {

	private Context mContext;
	private MyGridView gv_mycourse;
	private MyCourseListAdapter mycourseadapter;

	/**
	 * Replaced by a new list on each successful reply and null until the first one; the item click
	 * reads from whichever list is current.
	 */
	private ArrayList<CourseListEntity> mycourse;

	private TextView tv_mycourse_ing, tv_mycourse_start, tv_mycourse_end;

	private String courseStatus = "2";// 进行中

	/**
	 * Never changed in this class, so each request asks for page 0 with at most 20 courses.
	 */
	private int currPage = 0;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_mycourse);
		initView();
		initDate();

	}

	private void initDate() {
		RequestParams parms = new RequestParams(URLConstants.myCourse);
		parms.addBodyParameter("studentId", StudentInfo.getInstance().getId());
		parms.addBodyParameter("courseStatus", courseStatus);
		parms.addBodyParameter("pageFlag", "1"); // 1分页0不分页
		parms.addBodyParameter("pageSize", "20"); // 每页条数
		parms.addBodyParameter("currPage", currPage + ""); // 分页参数

		x.http().post(parms, new Callback.CommonCallback<String>() {

			public void onCancelled(Callback.CancelledException cex) {

			}

			public void onError(Throwable ex, boolean isOnCallback) {

			}

			public void onFinished() {

			}

			public void onSuccess(String result) {

				MyLog.e("我的课程请求成功返回值", result.toString());
				try {

					Gson gson = new Gson();
					JSONObject jsonObject = new JSONObject(result);

					String code = jsonObject.get("code").toString();
					switch (code) {
					case "0":
						ToastView.showShort(mContext, "网络连接异常");
						break;
					case "1":

						// A new list and adapter replace the old ones, so switching tabs shows
						// only the new status's courses rather than appending them.
						mycourse = new ArrayList<CourseListEntity>();
						JSONArray jarray = new JSONArray(jsonObject.get(
								"courseList").toString());
						for (int i = 0; i < jarray.length(); i++) {
							mycourse.add(gson.fromJson(jarray.getString(i), CourseListEntity.class));
						}

						mycourseadapter = new MyCourseListAdapter(mContext,
								mycourse);
						gv_mycourse.setAdapter(mycourseadapter);

						break;
					// Codes "0" and "2" each show a toast and leave the grid as it was; request
					// failures and other codes change nothing.
					case "2":
						ToastView.showShort(mContext, "网络异常");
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

	private void initView() {
		gv_mycourse = (MyGridView) findViewById(R.id.gv_mycourse);
		/** 三组切换 */
		tv_mycourse_ing = (TextView) findViewById(R.id.tv_mycourse_ing);
		tv_mycourse_ing.setOnClickListener(this);
		tv_mycourse_start = (TextView) findViewById(R.id.tv_mycourse_start);
		tv_mycourse_start.setOnClickListener(this);
		tv_mycourse_end = (TextView) findViewById(R.id.tv_mycourse_end);
		tv_mycourse_end.setOnClickListener(this);
		/** 课程列表选项点击 */
		gv_mycourse.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// GridView spacing setters take pixel values, so this is 10 pixels, not 10 dp.
		gv_mycourse.setVerticalSpacing(10);
		gv_mycourse.setHorizontalSpacing(10);
		gv_mycourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Status "3" courses open OldCourseActivity with only the courseId. All others
				// open GroupCourseActivity, which also receives the course's groupFlag as
				// coursetype.
				if (courseStatus.equals("3")) {
					// 往期课程

					intent = new Intent(mContext, OldCourseActivity.class);
					intent.putExtra("courseId", mycourse.get(position)
							.getCourseId());
					startActivity(intent);

				} else {
					intent = new Intent(mContext, GroupCourseActivity.class);
					intent.putExtra("courseId", mycourse.get(position)
							.getCourseId());
					intent.putExtra("coursetype",mycourse.get(position)
							.getGroupFlag());
					startActivity(intent);

				}
			}

		});

	}

	/**
	 * 点击控制三组菜单视图
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_mycourse_ing:
			// Each branch sets courseStatus before calling initDate so the request sends the new
			// status. The chosen label gets the dark color and the other two turn grey.
			courseStatus = "2";
			tv_mycourse_ing.setTextColor(Color.parseColor("#302d48"));
			tv_mycourse_start.setTextColor(Color.parseColor("#666666"));
			tv_mycourse_end.setTextColor(Color.parseColor("#666666"));
			initDate();
			break;
		case R.id.tv_mycourse_start:
			courseStatus = "1";
			tv_mycourse_ing.setTextColor(Color.parseColor("#666666"));
			tv_mycourse_start.setTextColor(Color.parseColor("#302d48"));
			tv_mycourse_end.setTextColor(Color.parseColor("#666666"));
			initDate();
			break;
		case R.id.tv_mycourse_end:
			courseStatus = "3";
			tv_mycourse_ing.setTextColor(Color.parseColor("#666666"));
			tv_mycourse_start.setTextColor(Color.parseColor("#666666"));
			tv_mycourse_end.setTextColor(Color.parseColor("#302d48"));
			initDate();
			break;
		}
	}

	public void backClick(View v) {
		finish();
	}

}
