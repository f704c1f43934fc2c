/*
 * Lists the grade bodies for a subject id received from the caller and opens AgencyActivity for
 * the tapped one. onCreate reads the id and wires the click handler, and initDate then posts the
 * id and builds the adapter from the response. The list field is shared between the loader and the
 * click handler.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.OrgnizationAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.GradeBodyEntity;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.ToastView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 机构列表展示
 */
public class OrgzationListActivity extends Activity {
	/**
	 * Read from the intent extra "sublistid"; it is posted as "subjectIds" and forwarded to
	 * AgencyActivity as "subjectParentId".
	 */
	private String subjectid;
	private ListView lv_orgzationlist;
	/**
	 * Replaced on each successful load; the adapter is built from this same list, so a tapped
	 * position indexes the matching entry.
	 */
	private ArrayList<GradeBodyEntity> list;
	private OrgnizationAdapter adapter;
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orgzationlist);
		mContext=OrgzationListActivity.this;
		initView();
		initDate();
	}

	private void initView() {
		subjectid=getIntent().getStringExtra("sublistid");
		lv_orgzationlist=(ListView) findViewById(R.id.lv_orgzationlist);
		lv_orgzationlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The next screen gets the parent subject id together with the tapped row's grade
				// body id.
				Intent intent=new Intent(mContext, AgencyActivity.class);
				intent.putExtra("subjectParentId", subjectid);
				intent.putExtra("gradeBodyId", list.get(position).getGradeBodyId());
				startActivity(intent);
			}
		});
	}
	
	private void initDate() {
		RequestParams param= new RequestParams(URLConstants.gradeBodyList);
		param.addBodyParameter("subjectIds", subjectid);
		x.http().post(param, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				MyLog.e("结构列表信息失败===", ex.toString());
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				MyLog.e("结构列表信息获取成功===", result.toString());
				try {
					Gson gson=new Gson();
					JSONObject jsonObject=new JSONObject(result);
					// Only code "1" fills the list; "0" shows a network toast and "2" or any other
					// code leaves the screen unchanged.
					switch (jsonObject.get("code").toString()) {
					case "0":
						ToastView.showShort(mContext, "网络连接异常");
						break;
					case "1":
						JSONArray jarray=new JSONArray(jsonObject.get("gradeBodyList").toString());
						list=new ArrayList<GradeBodyEntity>();
						// Each element is converted by Gson from its JSON string, keeping the
						// server's order.
						for (int i = 0; i < jarray.length(); i++) {
							list.add(gson.fromJson(jarray.getString(i), GradeBodyEntity.class));
						}
						adapter=new OrgnizationAdapter(mContext, list);
						lv_orgzationlist.setAdapter(adapter);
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
}
