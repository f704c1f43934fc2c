/*
 * Sends the text typed into one field to URLConstants.addQuestionBack, together with the id held
 * by the StudentInfo singleton. init binds the field and the submit button, and the button's click
 * handler checks the text, posts it and reacts to the reply.
 */
package com.torlanex.stuimaiqu.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {
    private Context mContext;
    private EditText tv_feedback_countext;//反馈内容

    private TextView but_feedback_tijiao;//提交按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mContext = this;
        // Must follow setContentView so that findViewById can find the field and the button in
        // activity_feedback.
        init();
    }

    /**
     * 初始化view
     */
    private void init() {
        tv_feedback_countext = (EditText) findViewById(R.id.tv_feedback_countext);
        but_feedback_tijiao = (TextView) findViewById(R.id.but_feedback_tijiao);
        //提交意见反馈
        but_feedback_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = tv_feedback_countext.getText().toString();
                // Only an empty string is refused. Text made only of spaces passes and is sent as
                // typed, without trimming.
                if ("".equals(str) || str == null) {
                    ToastView.showShort(mContext, "反馈内容不能为空");
                    return;
                }
                RequestParams rp = new RequestParams(URLConstants.addQuestionBack);
                rp.addBodyParameter("context", str);
                // The id is read from the StudentInfo singleton at click time, and numberModel is
                // always sent as "1".
                rp.addBodyParameter("numberId", StudentInfo.getInstance().getId());
                rp.addBodyParameter("numberModel", "1");
                // Each tap posts a new request. Nothing stops a second tap while an earlier
                // request is still pending, so the same text can be sent twice.
                x.http().post(rp, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            switch (code) {
                                case "0":
                                    ToastView.showShort(mContext, "网络连接异常");
                                    break;
                                case "1":
                                    ToastView.showShort(mContext, "感谢您的宝贵意见");
                                    // The screen closes only on code "1". Code "0" and a body that
                                    // is no JSON or lacks the code show a network message and keep
                                    // the text so the user can resend. Other codes and HTTP errors
                                    // give no feedback at all.
                                    finish();
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastView.showShort(mContext, "网络连接异常");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
    }

    /**
     * 返回
     */
    public void backClick(View view) {
        // Has the public void (View) shape that an XML onClick handler requires, and closes the
        // screen without sending anything.
        finish();
    }
}
