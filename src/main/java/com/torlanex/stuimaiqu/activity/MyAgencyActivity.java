/*
 * Shows the signed-in student's invitation code and, below it, an HTML explanation page fetched
 * from the server. onCreate fills the text view from StudentInfo straight away. It then calls
 * initDate, which posts one request. When the reply code is "1", the reply is parsed into a
 * RuleExplainEntity and its content is rendered in the web view; codes "0" and "2" only show a
 * toast.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.RuleExplainEntity;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的邀请码
 */
public class MyAgencyActivity extends Activity {
    /**
     * Kept so the anonymous HTTP callback can pass this activity to ToastView.
     */
    private Context mContext;

    private WebView webwiew;
    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myagencynumber);
        mContext = this;

        webwiew = (WebView) findViewById(R.id.web_myagencynumber);
        tv = (TextView) findViewById(R.id.tv_myagencynumber);
        //学生邀请码：没有邀请码时，给出提示信息：暂无邀请码
        if (TextUtils.isEmpty(StudentInfo.getInstance().getInvitedCode())) {
            tv.setText("暂无邀请码");
        } else {
            tv.setText(StudentInfo.getInstance().getInvitedCode());
        }


        // The invitation code is already shown before this request is sent, so it stays visible
        // even if the explanation page never loads.
        initDate();

    }

    private void initDate() {
        // Asks the rule-explanation endpoint for the entry with ruleExplainModel "5".
        RequestParams param = new RequestParams(URLConstants.ruleExplainInfo);
        param.addBodyParameter("ruleExplainModel", "5");
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.e("请求学生版邀请码获取成功===", result.toString());
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    // The code is read through toString, so it matches the string cases whether
                    // the server sends a number or a string; any code other than 0, 1 or 2 falls
                    // through the switch and nothing is shown.
                    String code = jsonObject.get("code").toString();
                    switch (code) {
                        case "0":// 网络连接异常
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":// 程序运行正常
                            RuleExplainEntity re = gson.fromJson(jsonObject.get("ruleExplainEntity").toString(), RuleExplainEntity.class);
                            // The HTML is loaded with a null base URL and no history URL, declared
                            // as text/html in UTF-8.
                            webwiew.loadDataWithBaseURL(null, re.getRuleExplainContext(), "text/html", "utf-8", null);
                            break;
                        case "2":// 请求不存在
                            ToastView.showShort(mContext, "请求不存在");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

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
     * id：返回按钮
     * <p/>
     * 描述：返回按钮，返回上一页
     *
     * @param view 被点击的视图
     */
    public void clickbick(View view) {
        // Closing the activity returns to whichever screen started it.
        finish();
    }
}
