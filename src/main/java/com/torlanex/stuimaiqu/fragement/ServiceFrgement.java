/*
 * Shows a service screen with two entry rows and a subject list filled from the server.
 * onCreateView inflates the layout, binds the views, then posts a request. A reply with code "1"
 * is parsed into SubjectEntity objects and shown through a SubjectAdapter. Taps on either row
 * check the login flag in IsLoginInfo and open the matching screen or LoginActivity.
 */
package com.torlanex.stuimaiqu.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.activity.LoginActivity;
import com.torlanex.stuimaiqu.activity.MyKaoJiActivity;
import com.torlanex.stuimaiqu.activity.QueryFileActivity;
import com.torlanex.stuimaiqu.adapter.CourseAdapter;
import com.torlanex.stuimaiqu.adapter.SubjectAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.SubjectEntity;
import com.torlanex.stuimaiqu.utils.IsLoginInfo;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.widget.MyListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ServiceFrgement extends Fragment implements View.OnClickListener {
	private View view;
	private Intent intent;
	private LinearLayout layout_service_danganchaxun,layout_service_wodekaoji;// 考级查询跳转
	private MyListView lv_fragment_subject;// 所有科目
	private CourseAdapter adapter;
	/**
	 * Refilled from the reply on each call to initDateNew, so a recreated view lists each subject
	 * once.
	 */
	private ArrayList<SubjectEntity> sublist = new ArrayList<>();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
		// Passing the container with attachToRoot false lets the layout use its parameters while
		// the fragment system adds the view itself.
		view = inflater.inflate(R.layout.fragment_service, viewGroup, false);
		// Views must be bound before the request starts, because the success callback sets the
		// adapter on lv_fragment_subject.
		initviewNew();
		initDateNew();
		return view;
	}

	private void initviewNew() {
		// 考级查询跳转
		layout_service_danganchaxun = (LinearLayout) view.findViewById(R.id.layout_service_danganchaxun);
		layout_service_danganchaxun.setOnClickListener(this);
		// 我的考级
		layout_service_wodekaoji = (LinearLayout) view.findViewById(R.id.layout_service_wodekaoji);
		layout_service_wodekaoji.setOnClickListener(this);
		lv_fragment_subject = (MyListView) view.findViewById(R.id.lv_fragment_subject);

	}

	private void initDateNew() {
		// Posts to URLConstants.studentTestGradePage with no added parameters; the reply arrives
		// through the callback after onCreateView has returned.
		RequestParams param = new RequestParams(URLConstants.studentTestGradePage);
		x.http().post(param, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// A failed request is only logged, so the list keeps whatever adapter it had.
				MyLog.e("服务获取信息失败===", ex.toString());
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				MyLog.e("服务123", result.toString());
				try {
					Gson gson = new Gson();
					JSONObject jsonObject = new JSONObject(result);
					// The value is turned into text before comparing, so a numeric 1 and a string
					// "1" both reach case "1"; a reply without code throws JSONException.
					switch (jsonObject.get("code").toString()) {
						case "0":
							ToastView.showShort(getActivity(), "网络连接异常");
							break;
						case "1":
							// The array is parsed again from its own text; a missing key throws
							// before sublist is cleared.
							JSONArray jarray = new JSONArray(jsonObject.get("subjectParentAndSonList").toString());
							sublist.clear();
							for (int i = 0; i < jarray.length(); i++) {
								// Each element's JSON text is mapped by Gson onto a new
								// SubjectEntity, so a reply of three elements leaves sublist with
								// three entries.
								sublist.add(gson.fromJson(jarray.getString(i), SubjectEntity.class));
							}
							MyLog.e("科目长度", "" + sublist.size());
							lv_fragment_subject.setAdapter(new SubjectAdapter(getActivity(), sublist));
							break;

						default:
							break;
					}

				} catch (JSONException e) {
					// If parsing fails partway through the loop, sublist holds only the elements
					// read so far and no new adapter is set.
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// 考级查询
			case R.id.layout_service_danganchaxun:
				// When not logged in, a toast is shown and LoginActivity replaces
				// QueryFileActivity as the screen started below.
				if (IsLoginInfo.getInstance().getIsLogin()) {
					intent = new Intent(getActivity(), QueryFileActivity.class);
				} else {
					ToastView.showShort(getActivity(), "未登录，请登录");
					intent = new Intent(getActivity(), LoginActivity.class);
				}
				startActivity(intent);
				break;
			// 我的考级
			case R.id.layout_service_wodekaoji:
				// This branch returns early, so MyKaoJiActivity starts only when logged in.
				if (!IsLoginInfo.getInstance().getIsLogin()) {
					ToastView.showShort(getActivity(), "未登录，请登录");
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
					return;
				}
				intent = new Intent(getActivity(), MyKaoJiActivity.class);
				startActivity(intent);
				break;

			default:
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
