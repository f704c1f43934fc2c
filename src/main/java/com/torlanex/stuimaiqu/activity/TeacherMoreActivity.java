/*
 * Lists the teachers of the organization given by extra "orgid" in a grid. Tapping a teacher
 * fetches that teacher's details and opens OrgzationCultureActivity. Both requests are xUtils
 * POSTs that branch on the JSON "code" field: "0" shows a network-error toast, "1" carries data,
 * and any other value is ignored. teacherlist links the two steps, because grid positions index
 * straight into it.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.TeacherorgAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.TeacherAllInfoEntity;
import com.torlanex.stuimaiqu.entitys.TeacherEntity;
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
 * 全部老师：机构（extra "orgid"）的老师列表，点击一位老师显示其资质信息
 */
public class TeacherMoreActivity extends Activity {
    private Context mContext;
    private GridView gv_teachermore;
    /**
     * Replaced on each successful load. The grid has no adapter until then, so no item can be
     * clicked while the list is still null.
     */
    private ArrayList<TeacherEntity> teacherlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachermore);
        mContext = this;
        gv_teachermore = (GridView) findViewById(R.id.gv_teachermore);
        gv_teachermore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps directly because the adapter was built from this same list.
                initTeacherInfo(teacherlist.get(position).getTeacherId());
            }
        });
        // Runs after the click listener is set; the list is fetched once per creation of the
        // activity.
        initDate();
    }

    private void initDate() {
        RequestParams param = new RequestParams(URLConstants.teacherList);
        param.addBodyParameter("organizationId", getIntent().getStringExtra("orgid"));
        param.addBodyParameter("pageFlag", "0");
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.e("老师列表获取成功===", result);
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            // Each array element is turned back into a JSON string and mapped by
                            // Gson to a TeacherEntity. An empty array gives an empty grid.
                            JSONArray jarray = new JSONArray(jsonObject.get("teacherList").toString());
                            teacherlist = new ArrayList<TeacherEntity>();
                            for (int i = 0; i < jarray.length(); i++) {
                                teacherlist.add(gson.fromJson(jarray.getString(i), TeacherEntity.class));
                            }
                            // A new adapter is set on every load instead of refreshing the old
                            // one.
                            gv_teachermore.setAdapter(new TeacherorgAdapter(mContext, teacherlist));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged; the grid stays as it was, with no message to the user.
                MyLog.e("老师列表获取失败===", ex.toString());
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
     * 老师详情：简介和资质图片用“教师资质信息”页显示
     */
    private void initTeacherInfo(String teacherId) {
        // Nothing is cached: every tap sends its own request and, on success, opens its own detail
        // screen.
        RequestParams param = new RequestParams(URLConstants.teacherInfo);
        param.addBodyParameter("teacherId", teacherId);
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.e("老师详情获取成功===", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            TeacherAllInfoEntity info = new Gson().fromJson(jsonObject.get("teacherInfo").toString(), TeacherAllInfoEntity.class);
                            // Name and description are joined by a newline, so name "A" with
                            // description "B" becomes "A\nB". The picture and mode 2 are passed on
                            // unchanged.
                            OrgzationCultureActivity.launch(mContext, info.getName() + "\n" + info.getTeacherDesc(), info.getAuthPicture(), 2);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyLog.e("老师详情获取失败===", ex.toString());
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
