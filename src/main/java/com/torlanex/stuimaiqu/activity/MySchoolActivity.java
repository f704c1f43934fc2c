/*
 * Loads the organizations linked to the current student once, when the screen opens, and shows
 * them in a grid. initDate posts the student id, and on a code of "1" builds a fresh list and a
 * fresh adapter from orgList. Tapping a cell opens OrgzationInfoActivity for that organization.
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

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.OrgazationListNewAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.OrganizationListEntity;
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

public class MySchoolActivity extends Activity {
    private MyGridView gv_myschool_orglist;
    /**
     * Stays null until the first successful reply; the click listener can fire only after that,
     * because the grid has no adapter and no cells before then.
     */
    private ArrayList<OrganizationListEntity> orglist;
    private Context mContext;
    private OrgazationListNewAdapter oladapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myschool);
        mContext = this;
        initView();
        initDate();
    }

    private void initView() {
        gv_myschool_orglist = (MyGridView) findViewById(R.id.gv_myschool_orglist);
        gv_myschool_orglist.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Leaves 10 pixels between cells in both directions.
        gv_myschool_orglist.setVerticalSpacing(10);
        gv_myschool_orglist.setHorizontalSpacing(10);
        gv_myschool_orglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(mContext, OrgzationInfoActivity.class);
                // The position indexes orglist, which holds the same rows as the adapter built
                // from it, and the id is passed under the key "orgid".
                intent.putExtra("orgid", orglist.get(position).getOrganizationId());
                startActivity(intent);
            }
        });

    }


    private void initDate() {
        RequestParams param = new RequestParams(URLConstants.myOrganization);
        param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure is only logged, and the grid stays empty.
                MyLog.e("请求我的学校失败了", ex.toString());
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                MyLog.e("请求我的学校成功返回值", result.toString());
                JSONObject jsonObject;
                try {
                    Gson gson = new Gson();
                    jsonObject = new JSONObject(result);

                    // Code "0" shows the network toast and any other code is ignored; a missing
                    // code or orgList key throws JSONException, which is caught below.
                    switch (jsonObject.get("code").toString()) {
                        case "1":
                            // Each successful reply replaces any earlier list and adapter with new
                            // ones.
                            orglist = new ArrayList<OrganizationListEntity>();
                            JSONArray jarray = new JSONArray(jsonObject.get("orgList").toString());
                            for (int i = 0; i < jarray.length(); i++) {
                                orglist.add(gson.fromJson(jarray.getString(i), OrganizationListEntity.class));
                            }
                            oladapter = new OrgazationListNewAdapter(mContext, orglist);
                            gv_myschool_orglist.setAdapter(oladapter);
                            break;
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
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

    public void backClick(View v) {
        finish();
    }
}
