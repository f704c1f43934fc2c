/*
 * Lists the organisations that the grade body from extra "gradeBodyId" has authorised for the
 * subject in extra "subjectParentId", and opens an organisation's page on tap. The list is
 * requested once in onCreate. The click handler reads orglist, which is filled only when the
 * response has code "1"; other codes show a toast or nothing, and errors are only logged.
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
import com.torlanex.stuimaiqu.adapter.OrgnizationNameAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.OrgnizationNameEntity;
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
 * 机构列表：考级主体（extra "gradeBodyId"）为该科目（extra "subjectParentId"）授权的机构，点击打开机构页
 */
public class AgencyActivity extends Activity {
    private Context mContext;
    private ListView lv_agency;
    private ArrayList<OrgnizationNameEntity> orglist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency);
        mContext = this;
        lv_agency = (ListView) findViewById(R.id.lv_agency);
        lv_agency.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped organisation's id is passed as extra "orgid".
                Intent intent = new Intent(mContext, OrgzationInfoActivity.class);
                intent.putExtra("orgid", orglist.get(position).getOrganizationId());
                startActivity(intent);
            }
        });
        initDate();
    }

    private void initDate() {
        RequestParams param = new RequestParams(URLConstants.getOrgAuthListByGradeBodyId);
        // 与考级报名页相同，科目id包成 ";id_" 发送
        param.addBodyParameter("subjectParentId", ";" + getIntent().getStringExtra("subjectParentId") + "_");
        // The grade body id is sent unchanged.
        param.addBodyParameter("gradeBodyId", getIntent().getStringExtra("gradeBodyId"));
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.e("agency列表信息获取成功===", result);
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            // The "orgAuthList" value is parsed again as an array, and each
                            // element is mapped to OrgnizationNameEntity in order.
                            JSONArray jarray = new JSONArray(jsonObject.get("orgAuthList").toString());
                            orglist = new ArrayList<OrgnizationNameEntity>();
                            for (int i = 0; i < jarray.length(); i++) {
                                orglist.add(gson.fromJson(jarray.getString(i), OrgnizationNameEntity.class));
                            }
                            // The adapter is set only after the whole list is built and keeps the
                            // server's order, so a tapped position is also the index in orglist.
                            lv_agency.setAdapter(new OrgnizationNameAdapter(mContext, orglist));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged, and the list stays empty.
                MyLog.e("agency结构列表信息失败===", ex.toString());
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
