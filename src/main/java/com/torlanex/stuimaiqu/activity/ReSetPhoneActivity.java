/*
 * Lets a logged-in student replace the phone number on their account in two server round trips,
 * then forces a fresh login. onCreate fetches the IM kit from LoginSampleHelper and binds the
 * views and the shared click listener only when that kit is non-null, so without it neither
 * control reacts. Tapping the verify text checks the number's format and posts it with the
 * student's id to resetMobile, starting a countdown on that text when the server replies with code
 * 1. Tapping submit posts the number and the typed code to resetUpdateMobile. On code 1 it calls
 * logout, which signs out of the IM service, clears the stored student data and login flag, and
 * restarts the task at LoginActivity.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
 * 重置手机号界面
 *
 */
public class ReSetPhoneActivity extends Activity {

    /**
     * Holds the same object as this, so the anonymous callbacks below can pass the activity as the
     * Context for toasts and intents.
     */
    private ReSetPhoneActivity mContext;
    /**
     * Replaced with a new helper each time the server confirms a code was sent. It drives the
     * countdown shown on txt_resetphoneverify.
     */
    private CountDownButtonHelper helper;
    private EditText edt_resetphone_phone=null;//更改电话号码
    private EditText edt_resetphone_number=null;//更改电话验证码
    /**
     * Request for sending the verification code. It is rebuilt on every tap of the verify text.
     */
    private RequestParams params;
    /**
     * Request for the number change itself. It is rebuilt on every valid submit.
     */
    private RequestParams params1;
    private TextView txt_resetphoneverify=null;
    private Button btn_edt_resetphone_commite=null;
    /**
     * Non-null is the condition for initLayout to run. The only call to logout shown here sits
     * behind the listener that initLayout attaches, so logout never sees a null kit through that
     * path.
     */
    private YWIMKit mIMKit;//阿里百川

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetphone);
        mContext=this;

        // The views are bound only after this kit is obtained. If it is null, the layout is shown
        // but no click listener is attached.
        mIMKit = LoginSampleHelper.getInstance().getIMKit();
        if (mIMKit != null) {

            initLayout();
        }
    }

    //初始化控件
    private void initLayout(){
        edt_resetphone_phone=(EditText)findViewById(R.id.edt_resetphone_phone);
        edt_resetphone_number=(EditText)findViewById(R.id.edt_resetphone_number);
        txt_resetphoneverify=(TextView)findViewById(R.id.txt_resetphoneverify);
        btn_edt_resetphone_commite=(Button)findViewById(R.id.btn_edt_resetphone_commite);


        //设置监听事件
        txt_resetphoneverify.setOnClickListener(MyOnClickListener);
        btn_edt_resetphone_commite.setOnClickListener(MyOnClickListener);
    }

    //界面跳转的跳转
    public static void launch(Context activity) {
        Intent intent = new Intent(activity,ReSetPhoneActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 监听事件
     */
    private View.OnClickListener MyOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A single listener serves both the verify text and the submit button, dispatching on
            // the clicked view's id.
            switch (view.getId()){

                //获取修改手机的验证码
                case R.id.txt_resetphoneverify:
                    String phonenumber=null;
                    phonenumber=edt_resetphone_phone.getText().toString();
                    //电话号码的验证
                    if (ZhengZeUtils.isMobileNO(phonenumber)){
                        params = new RequestParams(URLConstants.resetMobile);
                        params.addBodyParameter("mobile",phonenumber);
                        params.addBodyParameter("objectType","1");
                        // Sends the current student's id, read at tap time, so the code request is
                        // tied to the logged-in account.
                        params.addBodyParameter("objectId",StudentInfo.getInstance().getId());
                        //传递的参数
                        x.http().post(params,new Callback.CommonCallback<String>(){

                            @Override
                            public void onSuccess(String s) {
                                MyLog.e("忘记密码的返回值",s);

                                JSONObject json= null;
                                try {
                                    json = new JSONObject(s);
                                    // toString makes numeric and string codes compare alike, e.g.
                                    // a JSON value 1 or "1" both become "1". A reply without
                                    // "code" throws JSONException, which is only printed, so no
                                    // toast appears.
                                    String getresult =json.get("code").toString();

                                    // Codes other than 0 to 5 match no case and produce no
                                    // message.
                                    switch (getresult){
                                        case "0":
                                            ToastView.showShort(mContext,"网络连接异常");
                                            break;
                                        case "1":
                                            ToastView.showShort(mContext,"短信发送成功,注意查收");
                                            //获取验证码的计时器
                                            helper = new CountDownButtonHelper(txt_resetphoneverify, "发送验证码", 60, 1);
                                            helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                                                @Override
                                                public void finish() {
                                                    // When the countdown ends, the text invites the user
                                                    // to request another code.
                                                    txt_resetphoneverify.setText("重新获取验证码");
                                                }
                                            });
                                            helper.start();
                                            break;
                                        case "2":
                                            ToastView.showShort(mContext,"超出今日短信数量，可联系客服或明天操作");
                                            break;
                                        case "3":
                                            ToastView.showShort(mContext,"短信验证码发送失败");
                                            break;
                                        case "4":
                                            ToastView.showShort(mContext,"手机号码已注册");
                                            break;
                                        case "5":
                                            ToastView.showShort(mContext,"短信验证码未过期");
                                            break;
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable, boolean b) {
                                // A network failure on the code request is only logged; the user
                                // sees no toast.
                                MyLog.e("注册成功返回值",throwable.toString());
                            }

                            @Override
                            public void onCancelled(CancelledException e) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    } else {
                        ToastView.showShort(mContext,"电话号码不符合规范");
                    }
                    break;

                //确定提交按钮
                case R.id.btn_edt_resetphone_commite:
                    // Both fields are read fresh on submit. Nothing ties this number to the one
                    // used in the code request except the server's own check of the code.
                    String phonenumber1=null;
                    String phoneverify=null;
                    //获取电话号码
                    phonenumber1=edt_resetphone_phone.getText().toString();
                    //获取电话验证码
                    phoneverify=edt_resetphone_number.getText().toString();

                    //电话号码的验证
                    if (ZhengZeUtils.isMobileNO(phonenumber1)){

                        //电话号码的验证码验证
                        if (TextUtils.isEmpty(phoneverify)) {
                            // The code is checked for emptiness only after the number passes the
                            // format check.
                            ToastView.showShort(mContext, "验证码不能为空");
                            return;
                        }
                        //电话号码的验证
                        else if (TextUtils.isEmpty(phonenumber1)) {
                            ToastView.showShort(mContext, "电话号码不能为空");
                            return;
                        } else{
                            // The update request carries the number, the typed SMS code and the
                            // same objectType as the code request.
                            params1 = new RequestParams(URLConstants.resetUpdateMobile);
                            params1.addBodyParameter("mobile",phonenumber1);
                            params1.addBodyParameter("msgCode",phoneverify);
                            params1.addBodyParameter("objectType","1");
                            x.http().post(params1,new Callback.CommonCallback<String>(){

                                @Override
                                public void onSuccess(String s) {
                                    MyLog.e("忘记密码返回的数值2222",s);
                                    JSONObject json= null;
                                    try {
                                        json = new JSONObject(s);
                                        String getresult =json.get("code").toString();

                                        switch (getresult){
                                            case "0":
                                                ToastView.showShort(mContext,"网络连接异常");
                                                break;

                                            //1 号码重置成功
                                            case "1":
                                                // Code 1 means the number was changed, so the
                                                // current session is ended and the user must sign in
                                                // again.
                                                ToastView.showShort(mContext,"号码已重置，请重新登录");

                                                //退出登陆
                                                logout();
                                                break;

                                            case "2":
                                                ToastView.showShort(mContext,"手机号不存在");
                                                break;

                                            case "3":
                                                ToastView.showShort(mContext,"短信验证码错误");
                                                break;

                                            case "4":
                                                ToastView.showShort(mContext,"短信验证码已过期");
                                                break;
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable, boolean b) {
                                    // Unlike the code request, a network failure here is shown to
                                    // the user.
                                    ToastView.showShort(mContext,"网络连接异常");
                                }

                                @Override
                                public void onCancelled(CancelledException e) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        }
                    } else {
                        ToastView.showShort(mContext,"电话号码不符合规范");
                    }
                    break;

            }
        }
    };

    /**
     * 退出登陆
     */
    public void logout() {
        // Signs out through the IM login service. Local cleanup and navigation run only in
        // onSuccess, so if the IM logout fails, the student data and this screen stay as they are
        // and nothing is shown.
        IYWLoginService mLoginService = mIMKit.getLoginService();
        mLoginService.logout(new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {

                //退出登录就把这些个数据清空
                //1,清空学生信息
                StudentInfo.getInstance().clearUserData();
                //2,清除登陆成功的标示
                IsLoginInfo.getInstance().saveIsLogin(false);
                LoginSampleHelper.getInstance().setAutoLoginState(YWLoginState.idle);

                //直接退出到登陆界面
                finish();
                // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
                // The pair empties the task, so back from LoginActivity cannot return to screens
                // of the old session.
                Intent intent = new Intent(mContext,LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onProgress(int arg0) {

            }

            @Override
            public void onError(int arg0, String arg1) {

            }
        });
    }

    //退出到上一个界面
    public void clickbick(View view) {

        finish();
    }
}
