/*
 * Lets a student look up records in two ways: by typing an ID number and searching, or by tapping
 * one of their subjects loaded on start. initView sends both actions to CertifeActivity. A search
 * passes the typed text under "idbumber", and a row tap passes that row's "subjectId". initDate
 * posts the student id to getSonSubjectListByStudentId. On code "1", Gson parses the returned
 * subjectList into sublist, which backs the adapter and is read by position on item clicks.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.SubListAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.SublistEntity;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*档案查询界面*/
public class QueryFileActivity extends Activity{
	private EditText et_certife_idnumber;
	private Button but_certife_serach;
	private LinearLayout layout_queryfile;
	private ListView lv_queryfile;
	private SubListAdapter adapter;
    private Context mContext;
    private TextView tv_queryfile_tixing;
    /**
     * Stays null until a code "1" reply is parsed. The list has no adapter before then, so no item
     * click can read it early.
     */
    private ArrayList<SublistEntity> sublist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_queryfile);
		mContext=this;
		initView();
		// initView runs first so every view the response handler touches is already bound.
		initDate();
		
	}
	
	private void initView() {
		layout_queryfile = (LinearLayout) findViewById(R.id.layout_queryfile);
		et_certife_idnumber = (EditText)findViewById(R.id.et_certife_idnumber);
		but_certife_serach = (Button)findViewById(R.id.but_certife_serach);
		but_certife_serach.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only emptiness is checked; the number is passed to CertifeActivity exactly as
				// typed.
				if (TextUtils.isEmpty(et_certife_idnumber.getText().toString())) {
					ToastView.showShort(mContext, "身份证号不能为空");
				}else {
					//档案点击进入档案查询界面
					Intent intent = new Intent(mContext,CertifeActivity.class);
					intent.putExtra("idbumber", et_certife_idnumber.getText().toString());
					startActivity(intent);
				}
			}
		});
		tv_queryfile_tixing = (TextView)findViewById(R.id.tv_queryfile_tixing);
		lv_queryfile = (ListView)findViewById(R.id.lv_queryfile);
		lv_queryfile.setDivider(new ColorDrawable(Color.parseColor("#F1F2F2")));
		lv_queryfile.setDividerHeight(1);
		lv_queryfile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//档案点击进入档案查询界面
				Intent intent = new Intent(mContext,CertifeActivity.class);
				// The position indexes sublist directly; this matches the rows because the adapter
				// was built from the same list.
				intent.putExtra("subjectId", sublist.get(position).getSubjectId());
				startActivity(intent);
			}
		});
		
	}

	private void initDate() {
		RequestParams param=new RequestParams(URLConstants.getSonSubjectListByStudentId);
		param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
		x.http().post(param, new Callback.CommonCallback<String>() {

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				MyLog.e("档案查询获取信息失败===",ex.toString());		
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				MyLog.e("档案查询获取所考科目信息成功===",result.toString());
				try {
					Gson gson = new Gson();
					JSONObject jsonObject = new JSONObject(result);		
					String error_code = jsonObject.get("code").toString();
					int errorcode;
					// The string code is mapped to an int: "0" becomes 0 and "1" becomes 1.
					// Anything else, such as "2", becomes -1 and leaves the screen unchanged.
					switch (error_code) {
					case "0":
						errorcode = 0;
						break;
					case "1":
						errorcode = 1;
						break;
					default:
						errorcode = -1;
						break;
					}
					switch (errorcode) {
					case 0:
						ToastView.showShort(mContext, "网络连接异常");
						break;
					case 1:
						// subjectList is turned back into text and parsed as an array. Each
						// element becomes one SublistEntity, in the same order as the reply.
						JSONArray jarray = new JSONArray(jsonObject.get("subjectList").toString());
						 sublist = new ArrayList<>();
						for (int i = 0; i < jarray.length(); i++) {
							sublist.add(gson.fromJson(jarray.getString(i), SublistEntity.class));
						}
						// A reply with zero subjects shows layout_queryfile in place of the list.
						// Otherwise the list is shown and given a new adapter over sublist.
						if (sublist.size()==0) {
							layout_queryfile.setVisibility(View.VISIBLE);
							lv_queryfile.setVisibility(View.GONE);
						}else {
							lv_queryfile.setVisibility(View.VISIBLE);
							tv_queryfile_tixing.setVisibility(View.GONE);
							adapter = new SubListAdapter(mContext,sublist);
							lv_queryfile.setAdapter(adapter);
						}
						break;
					case -1:
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					// Parse errors are only printed; the views keep whatever state they had
					// before.
					e.printStackTrace();
				}
				
			}
		});
	}
	/**
	 * Takes a View so it can serve as a click handler, and closes this screen.
	 */
	public void backClick(View view){
		finish();
	}
}
