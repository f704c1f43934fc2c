/*
 * Takes an Alipay account from the text field and posts it with the student id. On code "1" it
 * saves the account in StudentInfo and closes. The local copy, which the withdrawal page shows and
 * sends, changes only after the server confirms.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 绑定支付宝
 */
public class BindAlipay extends Activity {
    private Context mContext;
    private EditText et_bindalipay_number;//支付宝账号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindalipay);
        mContext = this;
        et_bindalipay_number = (EditText) findViewById(R.id.et_bindalipay_number);
        TextView tv_bindalipay_submit = (TextView) findViewById(R.id.tv_bindalipay_submit);
        tv_bindalipay_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so an input of only spaces stops with the empty-account
                // toast.
                String number = et_bindalipay_number.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    ToastView.showShort(mContext, "支付宝账号不能为空");
                } else {
                    bindAlipay(number);
                }
            }
        });
    }

    //============================绑定支付宝账号==============================
    private void bindAlipay(final String number) {
        // `number` is final so that the callback can save the exact value that was sent.
        RequestParams params = new RequestParams(URLConstants.bindPayNumber);
        params.addBodyParameter("studentId", StudentInfo.getInstance().getId());
        params.addBodyParameter("alipayNumber", number);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                MyLog.e("绑定支付宝成功返回值", s);
                try {
                    JSONObject object = new JSONObject(s);
                    // Codes other than "0" and "1" do nothing, and the page stays open.
                    switch (object.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            // The account is stored locally only after code "1", so a failed bind
                            // leaves the old stored account in place.
                            StudentInfo.getInstance().saveAlipayNumber(number);
                            ToastView.showShort(mContext, "支付宝绑定成功");
                            finish();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Errors are only logged, and the user gets no toast.
                MyLog.e("绑定支付宝失败返回值", throwable.toString());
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
     * 返回
     */
    public void backClick(View view) {
        finish();
    }
}
