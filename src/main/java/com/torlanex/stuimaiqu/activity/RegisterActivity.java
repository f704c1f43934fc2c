/*
 * Registers a new student account: the user requests an SMS code for a phone number, then submits
 * the code, a repeated password and an optional invite code together with a location. initLayout
 * reads the last saved coordinates and province, city and area from the stuaddr_info preferences,
 * falling back to built-in defaults, and the register request sends those values. The code request
 * records the number it was sent for in tempmobile, and registration is refused unless the phone
 * field still matches it, so the code step must come first. The password is passed through
 * Encrypt.SHA256 before sending. A code 1 reply opens LoginActivity and closes this screen.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.app.MyApplication;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.utils.CountDownButtonHelper;
import com.torlanex.stuimaiqu.utils.Encrypt;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.utils.ZhengZeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *  注册界面
 */
public class RegisterActivity extends Activity{

    /**
     * Same object as this, so the anonymous callbacks can pass the activity as a Context.
     */
    private RegisterActivity mContext;
    /**
     * Created anew each time the server confirms a code was sent. It drives the countdown on
     * txt_getverify.
     */
    private CountDownButtonHelper helper;
    private MyApplication app;//全局类

    //注册的各个控件
    private EditText edt_teacher_name = null;
    private EditText edt_phone = null;
    private EditText edt_verify = null;
    private TextView txt_getverify = null;
    private EditText edt_password = null;
    private EditText edt_againpassword = null;
    private Button btn_register = null;
    private TextView  txt_protocol = null;

    //经纬度和省市区
    private String longStr = "";
    private String latStr = "";
    private String provinceStr = "";
    private String cityStr = "";
    private String areaStr = "";

    //临时的注册手机号
    private String tempmobile = "";

    private String address = "";

    //定义个全局数据来存放地址数据
    private SharedPreferences pref; //当前的缓存地址数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mContext = this;
        //初始化页面
        initLayout();

    }

    /**
     *   初始化页面
     */
    private void initLayout() {

        //初始化全局数据
        pref=getSharedPreferences("stuaddr_info",MODE_PRIVATE);
        // Each key falls back to its own default when absent, so a saved longitude can be paired
        // with the default latitude.
        longStr = pref.getString("longit", "120.152219");
        latStr = pref.getString("latit", "30.272710");
        // Only longitude is tested. When it equals the literal string 4.9E-324, both longitude and
        // latitude are reset to the defaults, replacing whatever latitude was stored.
        if(longStr.equals("4.9E-324")){
            longStr = "120.152219";
            latStr = "30.272710";
        }
        //将省市区信息初始化
        provinceStr = pref.getString("province", "浙江省");
        cityStr = pref.getString("city", "杭州市");
        areaStr = pref.getString("area","西湖区");
        app = MyApplication.getInstance();

        //找到各个控件
        edt_teacher_name = (EditText)findViewById(R.id.edt_teacher_name);
        edt_phone = (EditText)findViewById(R.id.edt_phone);
        edt_verify = (EditText)findViewById(R.id.edt_verify);
        txt_getverify = (TextView)findViewById(R.id.txt_getverify);
        edt_password = (EditText)findViewById(R.id.edt_password);
        edt_againpassword = (EditText)findViewById(R.id.edt_againpassword);
        btn_register = (Button)findViewById(R.id.btn_register);
        txt_protocol = (TextView) findViewById(R.id.txt_protocol);

        //设置监听事件
        txt_getverify.setOnClickListener(MyOnClickListener);
        btn_register.setOnClickListener(MyOnClickListener);
        txt_protocol.setOnClickListener(MyOnClickListener);
    }


    /**
     * 监听事件
     */
    private View.OnClickListener MyOnClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //获取验证码
                case R.id.txt_getverify:
                    String phonenumber = edt_phone.getText().toString();
                    ZhengZeUtils zhengZeUtils = new ZhengZeUtils();

                    //判断电话号码是否合法
                    if (zhengZeUtils.isMobileNO(phonenumber)){
                        // Recorded before the server replies. A send that the server then rejects,
                        // such as code 4 for an already registered number, still updates it.
                        tempmobile = phonenumber;
                        //短信发送的方法
                        //发送注册验证短信
                        RequestParams paramsmsg = new RequestParams(URLConstants.sendRegisterMsg);
                        paramsmsg.addBodyParameter("mobile",phonenumber);
                        MyLog.e("请求验证码的元素.....",paramsmsg.toString());


                        x.http().post(paramsmsg,new Callback.CommonCallback<String>(){

                            @Override
                            public void onSuccess(String s) {
                                MyLog.e("发送验证码",s);
                                JSONObject json= null;
                                try {
                                    json = new JSONObject(s);
                                    // Numeric and string codes compare alike after toString. A
                                    // reply without "code" throws JSONException, which is only
                                    // printed, so the user sees nothing.
                                    String getresult =json.get("code").toString();

                                    switch (getresult){
                                        case "0":
                                            ToastView.showShort(mContext,"网络连接异常");
                                            break;
                                        case "1":
                                            ToastView.showShort(mContext,"短信发送成功,注意查收");
                                            //获取验证码的计时器
                                            helper = new CountDownButtonHelper(txt_getverify, "发送验证码", 60, 1);
                                            helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                                                @Override
                                                public void finish() {
                                                    txt_getverify.setText("重新获取验证码");
                                                }
                                            });
                                            helper.start();

                                            break;
                                        case "2":
                                            ToastView.showShort(mContext,"手机号码不正确");
                                            break;
                                        case "3":
                                            ToastView.showShort(mContext,"短信验证码发送失败");
                                            break;
                                        case "4":
                                            ToastView.showShort(mContext,"该手机号已经注册");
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
                                // A network failure on the code request is only logged; no toast
                                // is shown.
                                MyLog.e("发送验失败",throwable.toString());
                            }

                            @Override
                            public void onCancelled(CancelledException e) {

                            }
                            @Override
                            public void onFinished() {

                            }
                        });

                    }else {
                        ToastView.showShort(mContext,"电话号码不存在");
                    }
                    break;

                case R.id.btn_register:
                    //获取验证码
                    String verifyCode=null;
                    verifyCode=edt_verify.getText().toString();
                    //获取密码
                    String pass=null,shaPassword=null;
                    String phonenum = null;
                    String teachername = null;
                    pass=edt_password.getText().toString();
                    String passagain=null;
                    //再次输入密码
                    passagain=edt_againpassword.getText().toString();
                    //获取电话号码
                    phonenum=edt_phone.getText().toString();
                    //获取推荐老师
                    teachername=edt_teacher_name.getText().toString();

                    // Checks run in a fixed order and stop at the first failure: empty number,
                    // empty code, an empty password field, mismatched passwords, length under 6,
                    // then a number that differs from tempmobile. Example: "12345" typed twice
                    // passes the equality check and then fails the length check at 5 < 6.
                    if (TextUtils.isEmpty(phonenum)) {
                        ToastView.showShort(mContext, "电话号码不能为空");
                        return;
                    } else if (TextUtils.isEmpty(verifyCode)) {
                        ToastView.showShort(mContext, "短信验证码不能为空");
                        return;
                    }
                    else if (TextUtils.isEmpty(pass)||TextUtils.isEmpty(passagain)) {
                        ToastView.showShort(mContext, "密码不能为空");
                        return;
                    }else if(!pass.equals(passagain)){
                        ToastView.showShort(mContext, "两次输入密码不一致");
                        return;
                    }else if(pass.length()<6 || passagain.length()<6){
                        ToastView.showShort(mContext,"密码长度不能小于6位");
                        return;
                    }else if (!tempmobile.equals(phonenum)){
                        ToastView.showShort(mContext,"短信接收号码与注册号码不一致");
                        return;
                    } else {
                        //加密密码
                        Encrypt encrypt = new Encrypt();
                        // Only this hash goes into the request; the typed password itself is never
                        // added to the params.
                        shaPassword = encrypt.SHA256(pass);

                        RequestParams  params = new RequestParams(URLConstants.registerStudent);
                        params.addBodyParameter("msgCode",verifyCode);
                        params.addBodyParameter("mobile",phonenum);
                        params.addBodyParameter("studentPassword",shaPassword);

                        //有推荐老师传入的数据就传进去，没有就不传入。
                        if (!TextUtils.isEmpty(teachername)){
                            params.addBodyParameter("invitedCode",teachername);
                        }
                        // The values are already strings, so the concatenation does not change
                        // them.
                        params.addBodyParameter("longit","" + longStr);
                        params.addBodyParameter("latit","" + latStr);
                        params.addBodyParameter("province",provinceStr);
                        params.addBodyParameter("city",cityStr);
                        params.addBodyParameter("area",areaStr);

                        x.http().post(params,new Callback.CommonCallback<String>(){

                            @Override
                            public void onSuccess(String s) {
                                MyLog.e("注册成功返回值", s);
                                JSONObject json= null;
                                try {
                                    json = new JSONObject(s);
                                    String getresult =json.get("code").toString();
                                    // Codes other than 0 to 4 match no case and leave the screen
                                    // unchanged with no message.
                                    switch (getresult){
                                        //0 网络异常
                                        case "0":
                                            ToastView.showShort(mContext,"网络连接异常");
                                            break;

                                        //1 注册成功直接进入登陆的界面
                                        case "1":
                                            ToastView.showShort(mContext,"注册成功");

                                            // LoginActivity is started and then this screen
                                            // finishes, so back from the login screen does not
                                            // return to the filled-in form.
                                            Intent intent = new Intent();
                                            intent.setClass(mContext,LoginActivity.class);
                                            startActivity(intent);

                                            //结束当前的注册界面
                                            finish();
                                            break;

                                        //2 手机号码不正确
                                        case "2":
                                            ToastView.showShort(mContext,"手机号码不正确");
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
                                // Failures are logged under the same tag as successes, and the
                                // user sees the network message.
                                MyLog.e("注册成功返回值", throwable.toString());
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
                    break;
                    //查看注册协议
                case R.id.txt_protocol:
                    // Opens UserAgreementActivity with the integer extra "type" set to 2;
                    // registration state is left untouched.
                    Intent intent = new Intent(mContext,UserAgreementActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    break;

                default:
                    break;
            }
        }
    };


    //返回到上一个界面
    public void backClick(View view) {

        finish();
    }
}
