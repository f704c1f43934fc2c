/*
 * Lists the student's exam enrollments fetched from the myEnrollNew endpoint and offers a per-item
 * action dialog. Which action it offers depends on the enrollment's result code. Deleting an
 * enrollment posts to the server and, on success, reloads the whole list through initDate. Two
 * buttons lead to the sign-up screen and to the enrollment details screen. The enrollment list
 * field is replaced on each load, and the item click handler reads from it by position.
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
import com.torlanex.stuimaiqu.adapter.MySignupGradAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.StudentEnrollEntivity;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.widget.SelectDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的考级：我的报名记录（未付款的可删除，已出成绩的可升级报考），考级报名和我的报名的入口
 */
public class MyKaoJiActivity extends Activity {
    private Context mContext;
    private ListView lv_mykaoji;
    private TextView tv_mykaoji_empty;
    /**
     * Filled only by a successful load. Each load builds a new list and a new adapter, so click
     * positions index into the most recent result.
     */
    private ArrayList<StudentEnrollEntivity> enrolllist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mykaoji);
        mContext = this;
        tv_mykaoji_empty = (TextView) findViewById(R.id.tv_mykaoji_empty);
        lv_mykaoji = (ListView) findViewById(R.id.lv_mykaoji);
        lv_mykaoji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showMenu(enrolllist.get(position));
            }
        });
        //考级报名
        findViewById(R.id.tv_mykaoji_signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SignUpGradActivity.class));
            }
        });
        //我的报名
        findViewById(R.id.tv_mykaoji_myenroll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MySignUpGradInfoActivity.class));
            }
        });
        // Loading starts only after every listener is set.
        initDate();
    }

    /**
     * 未付款的报名可删除，已出成绩的可升级报考下一级，其他状态没有操作
     */
    private void showMenu(final StudentEnrollEntivity see) {
        // A dialog is built on every click but is shown only in the two cases below.
        SelectDialog dialog = new SelectDialog(mContext).builder().setCancelable(true).setTitle("请选择操作").setCanceledOnTouchOutside(true);
        // Result 1 offers deletion and result 4 offers upgrading. Any other value leaves the
        // dialog unshown, so the click has no visible effect.
        switch (see.getEnrollResult()) {
            case 1:
                dialog.addSelectItem("删除报名", SelectDialog.SelectItemColor.Green, new SelectDialog.OnSelectItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        deleteEnroll(see.getStudentEnrollId());
                    }
                }).show();
                break;
            case 4:
                dialog.addSelectItem("升级报考", SelectDialog.SelectItemColor.Green, new SelectDialog.OnSelectItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Hands the value 3, the enrollment id and the subject name to the submit
                        // screen.
                        SubmitSignUpGradInfoActivity.launch(mContext, 3, see.getStudentEnrollId(), see.getSubjectName(), see.getStudentEnrollId());
                    }
                }).show();
                break;
        }
    }

    private void initDate() {
        RequestParams param = new RequestParams(URLConstants.myEnrollNew);
        // The student id comes from the stored login data, so this screen expects a logged-in
        // student.
        param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.e("我的考级获取成功===", result);
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    // Only codes 0 and 1 are handled. Any other code leaves the list as it was,
                    // with no message.
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            // enrollList is turned back into text and reparsed, and each element
                            // string is mapped by Gson to a StudentEnrollEntivity.
                            JSONArray jarray = new JSONArray(jsonObject.get("enrollList").toString());
                            enrolllist = new ArrayList<StudentEnrollEntivity>();
                            for (int i = 0; i < jarray.length(); i++) {
                                enrolllist.add(gson.fromJson(jarray.getString(i), StudentEnrollEntivity.class));
                            }
                            // The empty-state text shows only for an empty list, e.g. 0 items
                            // shows it and 3 items hides it.
                            tv_mykaoji_empty.setVisibility(enrolllist.size() == 0 ? View.VISIBLE : View.GONE);
                            // A fresh adapter is bound on every load rather than notifying the old
                            // one.
                            lv_mykaoji.setAdapter(new MySignupGradAdapter(mContext, enrolllist));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyLog.e("我的考级获取失败===", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void deleteEnroll(String studentEnrollId) {
        RequestParams param = new RequestParams(URLConstants.deleteStudentEnroll);
        param.addBodyParameter("studentEnrollId", studentEnrollId);
        // The student id is sent along with the enrollment id.
        param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.e("删除报名===", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            ToastView.showShort(mContext, "删除成功");
                            // After a delete the list is fetched again rather than edited locally,
                            // so the view shows the server's current records.
                            initDate();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged; the list stays as it was.
                MyLog.e("删除报名失败===", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 返回
     */
    public void backClick(View view) {
        finish();
    }
}
