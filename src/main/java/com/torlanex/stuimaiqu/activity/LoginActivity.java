/*
 * Signs a student in with phone number and password. Inputs are checked locally, the password is
 * SHA-256 hashed and posted to the login endpoint, and the reply's code picks the outcome. On code
 * 1 the returned student record, the login flag and the withdrawal password flag are stored
 * through the StudentInfo and IsLoginInfo singletons. An IM login is then started with the same
 * hash and the screen closes. The register and forgot-password links open other screens.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.alibaichuan.sample.InitHelper;
import com.torlanex.stuimaiqu.alibaichuan.sample.LoginSampleHelper;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.dialog.DialogTools;
import com.torlanex.stuimaiqu.entitys.StudentEntity;
import com.torlanex.stuimaiqu.utils.Encrypt;
import com.torlanex.stuimaiqu.utils.IsLoginInfo;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.utils.ZhengZeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 登录
 */
public class LoginActivity extends Activity {

    /**
     * The activity itself, kept so the anonymous listeners and callbacks can use it as a Context.
     */
    private LoginActivity mContext;
    private EditText edt_login_phone;
    private EditText edt_login_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        edt_login_phone = (EditText) findViewById(R.id.edt_login_phone);
        edt_login_password = (EditText) findViewById(R.id.edt_login_password);
        Button btn_login = (Button) findViewById(R.id.btn_login);
        TextView tv_login_register = (TextView) findViewById(R.id.tv_login_register);
        TextView tv_login_forget = (TextView) findViewById(R.id.tv_login_forget);
        btn_login.setOnClickListener(MyOnClickListener);
        tv_login_register.setOnClickListener(MyOnClickListener);
        tv_login_forget.setOnClickListener(MyOnClickListener);
    }

    /**
     * One listener is shared by the three clickable views and dispatches on the view id.
     */
    private View.OnClickListener MyOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_login:
                    login();
                    break;
                //注册
                case R.id.tv_login_register:
                    startActivity(new Intent(mContext, RegisterActivity.class));
                    break;
                //忘记登录密码
                case R.id.tv_login_forget:
                    ForgetPasswordActivity.launch(mContext, 1);
                    break;
            }
        }
    };

    private void login() {
        String phone = edt_login_phone.getText().toString();
        final String password = edt_login_password.getText().toString();
        // Checks run in order and stop at the first failure, so an invalid phone is reported even
        // when the password is also empty.
        if (!ZhengZeUtils.isMobileNO(phone)) {
            ToastView.showShort(mContext, "电话号码不符合规范");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastView.showShort(mContext, "密码不能为空");
            return;
        }
        // Only the hash is sent. It is final because the success callback reuses it as the IM
        // login password.
        final String sha = new Encrypt().SHA256(password);
        RequestParams params = new RequestParams(URLConstants.appLogin);
        params.addBodyParameter("mobile", phone);
        params.addBodyParameter("studentPassword", sha);
        // The waiting dialog is closed in onFinished, which xUtils calls after success, error or
        // cancel alike.
        DialogTools.showWaittingDialog(mContext, 0);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                MyLog.e("登录返回值", s);
                try {
                    JSONObject json = new JSONObject(s);
                    // code is compared as a string, so a numeric or a string JSON value matches
                    // the same case. Any code other than 0 to 3 is ignored without a message.
                    switch (json.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            // studentEntity is turned back into text and parsed by Gson into a
                            // StudentEntity. A missing key throws JSONException, which is only
                            // printed, and the user stays on this screen.
                            StudentEntity student = new Gson().fromJson(json.get("studentEntity").toString(), StudentEntity.class);
                            StudentInfo.getInstance().saveUserData(student);
                            IsLoginInfo.getInstance().saveIsLogin(true);
                            // 1 已设置提现密码，2 未设置
                            IsLoginInfo.getInstance().saveWithDrawPsd(json.getInt("withdrawalsPsdFlag"));
                            // The IM login runs asynchronously and its outcome is only logged. The
                            // activity finishes below without waiting for it.
                            LoginSampleHelper.getInstance().login_Sample(student.getBaiChuanUserId(), sha,
                                    InitHelper.APP_KEY, new IWxCallback() {
                                        @Override
                                        public void onSuccess(Object... objects) {
                                            MyLog.e("百川登录", "成功");
                                        }

                                        @Override
                                        public void onError(int i, String s) {
                                            MyLog.e("百川登录失败", s);
                                        }

                                        @Override
                                        public void onProgress(int i) {
                                        }
                                    });
                            ToastView.showShort(mContext, "登录成功");
                            finish();
                            break;
                        case "2":
                            ToastView.showShort(mContext, "该手机号未注册");
                            break;
                        case "3":
                            ToastView.showShort(mContext, "密码错误");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network failures are only logged; the user sees no toast, only the dialog
                // closing.
                MyLog.e("登录失败", throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                DialogTools.closeWaittingDialog();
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
