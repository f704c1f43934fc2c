/*
 * Resets either the login password or the payment password of a student through an SMS code.
 * launch stores the type in the static mType before starting the activity, and initLayout and both
 * click branches read it. A send-code click posts the phone number and, on a reply naming a
 * student, keeps its id and the number in userid and tempmobile. A submit click checks the fields
 * against those values, hashes the new password and posts it with the code. For type 1, success
 * clears the stored login and opens LoginActivity. Otherwise the screen finishes.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.alibaichuan.sample.LoginSampleHelper;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.utils.CountDownButtonHelper;
import com.torlanex.stuimaiqu.utils.Encrypt;
import com.torlanex.stuimaiqu.utils.IsLoginInfo;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.utils.ZhengZeUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 忘记密码页面
 */
public class ForgetPasswordActivity extends Activity {
    /**
     * Holds this activity so the anonymous listener and HTTP callbacks can pass it as the Context
     * for toasts and Intents, where `this` would mean the callback object.
     */
    private ForgetPasswordActivity mContext;
    /**
     * Static, so it is shared by every instance and keeps its last value after the screen closes.
     * Only launch writes it, and it must do so before the activity starts.
     */
    private static int mType; // 1表示忘记登录密码，2表示忘记支付密码
    private TextView tv_forgetpassword_title;
    private EditText edt_forgetphone = null;  // 手机号码
    private EditText edt_forgetverify = null; // 验证码
    private TextView txt_forgetgetverify = null; // 获取验证码按钮
    private EditText edt_forgetpassword = null; // 输入新密码
    private EditText edt_forgetagainpassword = null;// 再次输入新密码
    private Button btn_forgetregister = null; // 确定提交
    /**
     * Empty until a send-code reply carries studentId. It then holds the number from the field at
     * that click, even if the field is edited later.
     */
    private String tempmobile = ""; // 获取验证码时使用的手机号
    /**
     * Rebuilt on each send-code click, so only the latest request's parameters are kept.
     */
    private RequestParams params;// 获取验证码
    private RequestParams params1;// 提交确定
    /**
     * Null until a send-code reply carries studentId, and sent as studentId on submit.
     */
    private String userid;
    /**
     * A new helper replaces this one after every successful send.
     */
    private CountDownButtonHelper helper;
    /**
     * Set only when IsLoginInfo reports a login. logout dereferences it.
     */
    private YWIMKit mIMKit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initLayout, because findViewById searches it.
        setContentView(R.layout.activity_forgetpassword);
        mContext = this;
        initLayout();
        // The IM kit is only kept for logout(); without one the screen works all the same.
        if (IsLoginInfo.getInstance().getIsLogin()) {
            mIMKit = LoginSampleHelper.getInstance().getIMKit();
            if (mIMKit == null) {
                return;
            }
        }
    }

    /**
     * Binds the views and gives both clickable views the one shared listener. It adapts the
     * password fields to mType: 2 gets the payment title, hint and six-character limit, and any
     * other value gets masked text input.
     */
    private void initLayout() {
        tv_forgetpassword_title = (TextView) findViewById(R.id.tv_forgetpassword_title);
        edt_forgetphone = (EditText) findViewById(R.id.edt_forgetphone);
        edt_forgetverify = (EditText) findViewById(R.id.edt_forgetverify);
        txt_forgetgetverify = (TextView) findViewById(R.id.txt_forgetgetverify);
        edt_forgetpassword = (EditText) findViewById(R.id.edt_forgetpassword);
        edt_forgetagainpassword = (EditText) findViewById(R.id.edt_forgetagainpassword);
        btn_forgetregister = (Button) findViewById(R.id.btn_forgetregister);
        txt_forgetgetverify.setOnClickListener(MyOnClickListener);
        btn_forgetregister.setOnClickListener(MyOnClickListener);
        if (mType == 2) {
            tv_forgetpassword_title.setText("忘记支付密码");
            edt_forgetpassword.setHint("输入密码（6位数字）");
            // Setting filters replaces any filters from the layout. The submit branch still checks
            // for digits only and a length of exactly six.
            edt_forgetpassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});// 限制输入长度6位
            edt_forgetagainpassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});// 限制输入长度6位
        } else {
            // 设置密码框内容不可见
            edt_forgetpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            edt_forgetagainpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * The type goes into the static field, not into Intent extras. The new instance's initLayout
     * reads whatever value is there when it runs.
     */
    public static void  launch(Context activity, int type) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        mType = type;
        activity.startActivity(intent);
    }

    // 点击事件
    private View.OnClickListener MyOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txt_forgetgetverify: // 获取验证码
                    String phone = edt_forgetphone.getText().toString();
                    // An invalid number shows a toast and sends no request.
                    if (ZhengZeUtils.isMobileNO(phone)) {
                        // Only type 1 uses the login-password URL. Every other value, not just 2,
                        // uses the withdrawals URL.
                        if (mType == 1) {
                            params = new RequestParams(URLConstants.sendFindPasswordMsg);
                        } else {
                            params = new RequestParams(URLConstants.sendMsgForWithdrawalsPsd);
                        }
                        params.addBodyParameter("mobile", phone);
                        x.http().post(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                MyLog.e("忘记密码的返回值", s);
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // Only a reply that names the student keeps its id and the
                                    // number for the submit request, which is refused unless the
                                    // phone field still holds this exact number.
                                    if (jsonObject.has("studentId")) {
                                        userid = jsonObject.getString("studentId");
                                        // phone is the value read at click time, captured by this
                                        // callback.
                                        tempmobile = phone;
                                    }
                                    // get().toString() turns both a numeric 1 and a string "1"
                                    // into "1". A missing code throws JSONException, which is
                                    // caught below. Codes outside 0–4 show nothing.
                                    switch (jsonObject.get("code").toString()) {
                                        case "0":
                                            ToastView.showShort(mContext, "网络连接异常");
                                            break;
                                        case "1":
                                            // 短信发送成功
                                            ToastView.showShort(mContext, "短信发送成功,注意查收");
                                            // Only the "1" result starts a countdown on the
                                            // get-code view. Its finish listener relabels the view
                                            // so the user can ask for a new code.
                                            helper = new CountDownButtonHelper(txt_forgetgetverify,
                                                    "发送验证码", 60, 1);
                                            helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                                                @Override
                                                public void finish() {
                                                txt_forgetgetverify.setText("重新获取验证码");
                                                }
                                            });
                                            helper.start();
                                            break;
                                        case "2":
                                            ToastView.showShort(mContext, "超出今日短信数量，可联系客服或明天操作");
                                            break;
                                        case "3":
                                            ToastView.showShort(mContext,"短信验证码发送失败");
                                            break;
                                        case "4":
                                            ToastView.showShort(mContext,"手机号码不存在");
                                            break;
                                    }
                                } catch (JSONException e) {e.printStackTrace();}
                            }

                            @Override
                            public void onError(Throwable throwable, boolean b) {
                                // A failed request is only logged. No toast appears, and
                                // tempmobile and userid keep their previous values.
                                MyLog.e("注册成功返回值",throwable.toString());
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException e) {
                            }

                            @Override
                            public void onFinished() {
                            }

                        });
                    } else {
                        ToastView.showShort(mContext, "电话号码不符合规范");
                    }
                    break;
                case R.id.btn_forgetregister: // 提交
                    // All four fields are read at click time, and each check below stops at its
                    // first failure with one toast and no request.
                    String phone1 = edt_forgetphone.getText().toString();
                    String code = edt_forgetverify.getText().toString();
                    String password = edt_forgetpassword.getText().toString();
                    String againpass = edt_forgetagainpassword.getText().toString();
                    // The checks run in this order: number format, empty code, empty passwords,
                    // mismatch, number differing from the one that received the SMS, then length
                    // under six. Example: a valid matching number, a code, and "12345" typed twice
                    // pass every check up to the length toast.
                    if (!ZhengZeUtils.isMobileNO(phone1)) {
                        ToastView.showShort(mContext, "电话号码不符合规范");
                        break;
                    }
                    if (TextUtils.isEmpty(code)) {
                        ToastView.showShort(mContext, "验证码不能为空");
                        break;
                    }
                    if (TextUtils.isEmpty(password) || TextUtils.isEmpty(againpass)) {
                        ToastView.showShort(mContext, "密码不能为空");
                        break;
                    }

                    if (!password.equals(againpass)) {
                        ToastView.showShort(mContext, "两次输入密码不一致");
                        break;
                    }
                    // tempmobile starts empty, so this also blocks submitting before a send-code
                    // reply named a student. The number check above already rejects an empty phone.
                    if (!tempmobile.equals(phone1)) {
                        ToastView.showShort(mContext, "接收短信号码和账号不一致");
                        break;
                    }
                    // The passwords are equal here, so this is effectively one length check.
                    if (password.length() < 6 || againpass.length() < 6) {
                        ToastView.showShort(mContext, "密码长度不能小于6位");
                        break;
                    }
                    Encrypt encrypt = new Encrypt();
                    // Only againpass is hashed, which is safe because it equals password after the
                    // check above. For type 2 the hash is discarded if the checks below fail.
                    String md5Password = encrypt.SHA256(againpass);
                    if (mType == 1) {
                        params1 = new RequestParams(URLConstants.updateFindPassword);
                        params1.addBodyParameter("studentPassword", md5Password);
                    } else {
                        // For payment passwords, "12a456" fails as non-numeric. "123456" passes
                        // and then meets the exact-six length check.
                        if (!isNumeric(password)) {
                            ToastView.showShort(mContext, "密码中有不合法字符");
                            break;
                        }
                        if (password.length() != 6) {
                            ToastView.showShort(mContext, "密码长度不合法");
                            break;
                        }
                        params1 = new RequestParams(URLConstants.confirmFindWithdrawalsPsd);
                        params1.addBodyParameter("withdrawalsPsd", md5Password);
                    }
                    // These parameters are added for both types, after the branch has chosen the
                    // URL and password field name.
                    params1.addBodyParameter("mobile", phone1);
                    params1.addBodyParameter("msgCode", code);
                    // userid came with the send-code reply that kept tempmobile.
                    params1.addBodyParameter("studentId", userid);
                    MyLog.e("修改新密码的值params1", params1.getUri());
                    x.http().post(params1, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            MyLog.e("忘记密码返回的数值2222", s);
                            try {
                                JSONObject json = new JSONObject(s);
                                // This local shadows the SMS code of the enclosing method and
                                // holds the server's result code.
                                String code = json.get("code").toString();
                                switch (code) {
                                    case "0": // 响应异常
                                        ToastView.showShort(mContext, "网络连接异常");
                                        break;
                                    case "1": // 修改密码成功
                                        // Type 1 drops the stored user and login flag, because the
                                        // old login password no longer applies. Other types only
                                        // close this screen.
                                        if (mType == 1) {
                                            StudentInfo.getInstance().clearUserData();  // 清空用户数据对象
                                            IsLoginInfo.getInstance().saveIsLogin(false); // 未登陆状态
                                            // 返回到登陆页面
                                            finish();
                                            Intent intent = new Intent(mContext, LoginActivity.class);
                                            // CLEAR_TASK takes effect only together with NEW_TASK.
                                            // The pair empties the back stack, so LoginActivity
                                            // becomes its only screen.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } else {
                                            finish();
                                            ToastView.showShort(mContext, "支付密码已重置");
                                        }
                                        break;
                                    case "2": // 手机号码不存在
                                        ToastView.showShort(mContext, "手机号不存在");
                                        break;
                                    case "3": // 短信验证码验证失败
                                        ToastView.showShort(mContext, "短信验证码错误");
                                        break;
                                    case "4": // 短信验证码已过期
                                        ToastView.showShort(mContext, "短信验证码已过期");
                                        break;
                                }
                            } catch (JSONException e) {e.printStackTrace();}
                        }
                        @Override
                        public void onError(Throwable throwable, boolean b) {
                        }
                        @Override
                        public void onCancelled(Callback.CancelledException e) {
                        }
                        @Override
                        public void onFinished() {
                        }
                    });
                    break;
            }
        }
    };

    /**
     * 判断一个字符串是否为数字
     * <p>
     * [0-9]{1,}:表示该数字出现一次或以上
     * 或者： [0-9]* :表示该数字可以出现0次或以上
     */
    public boolean isNumeric(String str) {
        // matches() requires the whole string to fit. "[0-9]*" accepts only ASCII digits and also
        // accepts an empty string, which the caller has already excluded.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * Requires mIMKit to be non-null, which holds only if onCreate ran while logged in and the
     * helper returned a kit.
     */
    public void logout(){
        IYWLoginService mLoginService = mIMKit.getLoginService();
        // The local state is cleared only in onSuccess, after the IM service confirms the logout.
        // Errors and progress reports are ignored, so a failed logout leaves the user on this
        // screen.
        mLoginService.logout(new IWxCallback() {

            @Override
            public void onSuccess(Object... arg0) {
                StudentInfo.getInstance().clearUserData();  // 清空用户数据对象
                IsLoginInfo.getInstance().saveIsLogin(false); // 未登陆状态
                // Setting the state to idle keeps the helper from logging back in automatically.
                LoginSampleHelper.getInstance().setAutoLoginState(YWLoginState.idle);// 取消自动登录
                finish();
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onError(int arg0, String arg1) {

            }

            @Override
            public void onProgress(int arg0) {

            }
        });
    }


    /**
     * The public (View) signature is the form Android requires for an android:onClick handler in a
     * layout. It closes the screen without sending any request.
     */
    public void clickbick(View view) {
        finish();
    }
}
