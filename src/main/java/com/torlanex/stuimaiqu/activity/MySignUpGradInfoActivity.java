/*
 * Lists the student's enrollment records and opens a detail screen for a tapped record. onCreate
 * sets up the list and its click handler, then initDate posts the student id to the enrollment
 * endpoint. A code "1" reply is parsed into enrolllist and bound through a new
 * MySignupGradAdapter. The click handler then picks the next screen from the tapped record's
 * enroll result.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.MySignupGradAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.StudentEnrollEntivity;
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

/**
 * 我的报名-评分数据源
 */
public class MySignUpGradInfoActivity extends Activity {

    private Context mContext;

    //列表显示
    private ListView lv_mysigngradinfo;
    //报名记录适配器
    private MySignupGradAdapter adapter;
    //大课程ID
    private String parentSubjectId="";
    //具体的课程ID
    private String subjectId="";
    //报名记录的数据源
    private ArrayList<StudentEnrollEntivity>enrolllist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysignupgradinfo);
        mContext=this;
        initView();
        initDate();
    }

    private void initView() {
        //初始化一进来列表
        lv_mysigngradinfo = (ListView)findViewById(R.id.lv_mysigngradinfo);
        // Items depend on enrolllist, which is only filled by a code "1" response; before that the
        // list has no adapter and no rows to click.
        lv_mysigngradinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The enroll result chooses the target: 1 opens SubmitSignUpGradInfoActivity in
                // mode 2 with two empty strings, 2 and 3 open EnrollInfoActivity in mode 1, and 4
                // opens it in mode 2; any other value does nothing.
                switch (enrolllist.get(position).getEnrollResult()) {
                    //提交信息
                    case 1:
                        SubmitSignUpGradInfoActivity.launch(mContext,2,"","",enrolllist.get(position).getStudentEnrollId());
                        break;
                    //报名信息
                    case 2:
                        EnrollInfoActivity.launch(mContext,1,enrolllist.get(position).getStudentEnrollId());
                        break;
                    //评价
                    case 3:
                        EnrollInfoActivity.launch(mContext,1,enrolllist.get(position).getStudentEnrollId());
                        break;
                    //历史记录
                    case 4:
                        EnrollInfoActivity.launch(mContext,2,enrolllist.get(position).getStudentEnrollId());
                        break;
                }
            }
        });
    }

    /**
     * 在这里实现数据的下载功能
     */
    private void initDate() {
        // subjectId and parentSubjectId start empty and no code in this class assigns them, so
        // both are posted as empty strings next to the student id.
        RequestParams param=new RequestParams(URLConstants.myEnroll);
        param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
        param.addBodyParameter("subjectId",subjectId);
        param.addBodyParameter("parentSubjectId",parentSubjectId);
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                MyLog.e("档案查询获取信息成功===",s.toString());
                try {
                    Gson gson=new Gson();
                    JSONObject jsonObject=new JSONObject(s);
                    // The code is read through get().toString(), so a numeric 1 and a string "1"
                    // both match; codes other than "0" and "1" fall through silently.
                    String code=jsonObject.get("code").toString();
                    switch (code) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            JSONArray jarray=new JSONArray(jsonObject.get("enrollList").toString());
                            // A fresh list and adapter are built for each successful reply, so the
                            // click handler indexes the same list this adapter was created from.
                            enrolllist=new ArrayList<>();
                            for (int i=0;i<jarray.length();i++) {
                                // Each array element is read back as a JSON string and mapped by
                                // Gson into a StudentEnrollEntivity.
                                enrolllist.add(gson.fromJson(jarray.getString(i),StudentEnrollEntivity.class));
                            }
                            adapter=new MySignupGradAdapter(mContext,enrolllist);
                            lv_mysigngradinfo.setAdapter(adapter);
                            break;
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed; the list keeps whatever it showed before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures are only logged; the user sees no toast.
                MyLog.e("档案查询获取信息失败===",ex.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Finishes the screen when the back view is tapped.
     */
    public void backClick(View view){
        finish();
    }
}
