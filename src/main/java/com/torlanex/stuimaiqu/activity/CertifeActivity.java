/*
 * Lists certificates either for the logged-in student in one subject or for an identity number.
 * Which one depends on whether the extra "subjectId" is present. The "certifyList" array from the
 * response is turned into entities, and an empty-list hint is shown when there are none.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.StudentCertifyAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.StudentCertifyEntity;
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
 * 档案查询：所考科目（extra "subjectId"）或身份证号（extra "idbumber"）下的证书
 */
public class CertifeActivity extends Activity {
    private Context mContext;
    private ListView lv_certife;
    private TextView tv_certife_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certife);
        mContext = this;
        lv_certife = (ListView) findViewById(R.id.lv_certife);
        tv_certife_empty = (TextView) findViewById(R.id.tv_certife_empty);
        initDate();
    }

    private void initDate() {
        RequestParams param;
        // If subjectId is present, the certifyList endpoint is called with the student id.
        // Otherwise getCertifyByIdNumber is called with the extra "idbumber".
        String subjectId = getIntent().getStringExtra("subjectId");
        if (subjectId != null) {
            param = new RequestParams(URLConstants.certifyList);
            param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
            param.addBodyParameter("subjectId", subjectId);
        } else {
            param = new RequestParams(URLConstants.getCertifyByIdNumber);
            // The extra key is spelled "idbumber", and whoever starts this page must use the same
            // spelling.
            param.addBodyParameter("idNumber", getIntent().getStringExtra("idbumber"));
        }
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.e("档案查询证书获取成功===", result);
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            // Each array element is mapped to StudentCertifyEntity in order.
                            JSONArray jarray = new JSONArray(jsonObject.get("certifyList").toString());
                            ArrayList<StudentCertifyEntity> list = new ArrayList<StudentCertifyEntity>();
                            for (int i = 0; i < jarray.length(); i++) {
                                list.add(gson.fromJson(jarray.getString(i), StudentCertifyEntity.class));
                            }
                            // 没有证书时显示提示
                            tv_certife_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                            // The adapter is set even for an empty list, and the hint above covers
                            // that case.
                            lv_certife.setAdapter(new StudentCertifyAdapter(mContext, list));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the error is only logged, and the list and hint keep their layout
                // state.
                MyLog.e("档案查询证书获取失败===", ex.toString());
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
