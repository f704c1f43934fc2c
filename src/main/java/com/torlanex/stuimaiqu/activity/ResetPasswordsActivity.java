/*
 * Lets the student change either the login password or the withdrawal password with one
 * three-field form. initView reads the "type" extra once: 1 (also the default) selects the login
 * password and any other value selects the withdrawal password, which changes the field limits,
 * the endpoint and the name of the old-password parameter. The submit click trims the three fields
 * and validates them in a fixed order. Only a fully valid form sends an asynchronous post with the
 * SHA256 hashes of the old and new passwords plus the student id, and the activity closes only on
 * reply code "1".
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.utils.Encrypt;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 类描述：修改密码或者是提现密码
 */
public class ResetPasswordsActivity extends Activity{
    /**
     * Despite its name, this view is the submit control: its click listener runs the validation
     * and sends the request.
     */
    private TextView tv_resetpasswords_tuichu;
    private EditText edt_resetpasswords_oldpsd;
    private EditText edt_resetpasswords_newpsd;
    private EditText edt_resetpasswords_newagainpsd;
    private Context mContext;
    /**
     * These three fields hold the trimmed texts captured at the latest click, so they only become
     * meaningful once submit has been pressed.
     */
    private String oldpsd;
    private String newpsd;
    private String newagainpsd;
    private TextView tv_resetpassword_title;
    /**
     * This is 1 for the login password and any other value for the withdrawal password; it selects
     * both the field setup and the endpoint.
     */
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpasswords);
        mContext = this;
        initView();
    }

    //============================初始化控件===============================
    private void initView() {
        tv_resetpassword_title = (TextView) findViewById(R.id.tv_resetpassword_title);
        // The default of 1 means that an intent without the "type" extra opens the login-password
        // form.
        type = getIntent().getIntExtra("type",1);
        edt_resetpasswords_oldpsd = (EditText) findViewById(R.id.edt_resetpasswords_oldpsd);
        edt_resetpasswords_newpsd = (EditText) findViewById(R.id.edt_resetpasswords_newpsd);
        edt_resetpasswords_newagainpsd = (EditText) findViewById(R.id.edt_resetpasswords_newagainpsd);
        // In withdrawal mode the fields allow at most 6 characters and use numeric password input.
        // Together with the later minimum of 6, this means the old and confirmed passwords must be
        // exactly 6 characters long.
        if(type!=1){
            tv_resetpassword_title.setText("提现密码重置");
            edt_resetpasswords_oldpsd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            edt_resetpasswords_newpsd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            edt_resetpasswords_newagainpsd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            edt_resetpasswords_oldpsd.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            edt_resetpasswords_newpsd.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            edt_resetpasswords_newagainpsd.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }else {
            // Login passwords get plain text password input with no length filter, so only the
            // minimum of 6 applies.
            edt_resetpasswords_oldpsd.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
            edt_resetpasswords_newpsd.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
            edt_resetpasswords_newagainpsd.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        tv_resetpasswords_tuichu = (TextView) findViewById(R.id.tv_resetpasswords_tuichu);
        tv_resetpasswords_tuichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are trimmed, so leading and trailing spaces never take part in the
                // comparisons or the hashing.
                oldpsd = edt_resetpasswords_oldpsd.getText().toString().trim();
                newpsd = edt_resetpasswords_newpsd.getText().toString().trim();
                newagainpsd = edt_resetpasswords_newagainpsd.getText().toString().trim();
                // The checks run in order, and the first failing check shows its message and stops
                // the submit.
                if (TextUtils.isEmpty(oldpsd)) {
                    ToastView.showShort(mContext, "旧的密码不能为空");
                } else if (TextUtils.isEmpty(newpsd)) {
                    ToastView.showShort(mContext, "新的密码不能为空");
                } else if (TextUtils.isEmpty(newagainpsd)) {
                    ToastView.showShort(mContext, "确认密码不能为空");
                } else if (!newpsd.equals(newagainpsd)) {
                    ToastView.showShort(mContext, "两次输入的新密码不一致");
                } else if (oldpsd.equals(newagainpsd)) {
                    ToastView.showShort(mContext, "新旧密码不能一样");
                } else if(oldpsd.length()<6||newagainpsd.length()<6){
                    ToastView.showShort(mContext, "密码长度不能小于6位");
                }
                else {
                    RequestParams params=null;

                    // Only the endpoint and the field name for the old-password hash depend on
                    // type; studentId and newPassword are added for both modes.
                    if(type==1){
                        params = new RequestParams(URLConstants.updatePassword);
                        params.addBodyParameter("studentPassword",new Encrypt().SHA256(oldpsd));
                    }
                    else{
                        params = new RequestParams(URLConstants.updateWithdrawalsPsd);
                        params.addBodyParameter("withdrawalsPsd",new Encrypt().SHA256(oldpsd));
                    }
                    params.addBodyParameter("studentId", StudentInfo.getInstance().getId());
                    params.addBodyParameter("newPassword",new Encrypt().SHA256(newpsd));

                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            JSONObject object = null;
                            try {
                                object = new JSONObject(s);
                                // Code "0" reports a network error, "1" reports success and closes
                                // the screen, and "2" reports a wrong old password. Any other code
                                // shows nothing, and a reply that is not JSON or has no "code" key
                                // is only logged by the catch below.
                                switch (object.get("code").toString()) {
                                    case "0":
                                        ToastView.showShort(mContext, "网络连接异常,修改失败");
                                        break;
                                    case "1":
                                        ToastView.showShort(mContext, "密码修改成功");
                                        finish();
                                        break;
                                    case "2":
                                        ToastView.showShort(mContext, "输入原密码错误，修改密码失败");
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Transport errors and cancellations give the user no feedback, and the
                        // form stays as it is.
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
            }
        });
    }
    //===================左上角的返回事件===========================
    public void backClick(View view){
        // This method is public and takes a View, which is the signature an XML onClick attribute
        // needs; it just closes the screen.
        finish();
    }
}
