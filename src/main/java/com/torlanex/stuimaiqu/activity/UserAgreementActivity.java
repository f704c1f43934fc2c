/*
 * Fetches a rule text from the server and renders it as HTML in a WebView. The int extra "type"
 * picks which rule: 1 sets the title to 等级说明 and requests model "6". Any other value requests
 * model "1" and keeps the layout's title; a missing extra counts as 2. Code "1" loads
 * ruleExplainContext, while "0" and "2" show toasts.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.RuleExplainEntity;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.ToastView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 用户协议（type 2，注册页）或等级说明（type 1，我的页面的等级）
 */
public class UserAgreementActivity extends Activity {
    private Context mContext;
    private WebView web_useragreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useragreement);
        mContext = this;
        web_useragreement = (WebView) findViewById(R.id.web_useragreement);
        TextView tv_useragreement_title = (TextView) findViewById(R.id.tv_useragreement_title);
        // 规则模块：1 学生注册相关，6 等级说明
        String model;
        // Example: type 3 is treated like 2 and also requests model "1".
        if (getIntent().getIntExtra("type", 2) == 1) {
            tv_useragreement_title.setText("等级说明");
            model = "6";
        } else {
            model = "1";
        }
        RequestParams param = new RequestParams(URLConstants.ruleExplainInfo);
        param.addBodyParameter("ruleExplainModel", model);
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.e("规则说明===", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            RuleExplainEntity re = new Gson().fromJson(jsonObject.get("ruleExplainEntity").toString(), RuleExplainEntity.class);
                            // The HTML string is shown directly as text/html in utf-8, with no
                            // base URL.
                            web_useragreement.loadDataWithBaseURL(null, re.getRuleExplainContext(), "text/html", "utf-8", null);
                            break;
                        case "2":
                            ToastView.showShort(mContext, "请求不存在");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures show nothing, so the WebView stays blank.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
