/*
 * Shows the student's tip balance and routes the withdrawal flow. onResume reads the balance from
 * StudentInfo each time the screen comes to the front. The records button opens MyBillActivity.
 * The submit button first checks the stored withdrawal-password state: 2 opens a dialog to set a
 * 6-character password, otherwise the user goes to BindAlipay when no Alipay number is stored, or
 * else to CashedActivity. setPassword posts the SHA256 hash of the chosen password, and on code
 * "1" it stores state 1 locally and closes the dialog, so the next submit skips the dialog.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.utils.Encrypt;
import com.torlanex.stuimaiqu.utils.IsLoginInfo;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.widget.PasswordInputView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 类描述：打赏定制套餐金额
 */
public class RewardActivity extends Activity implements View.OnClickListener {
    private TextView tv_reward_moneylist;//打赏记录
    private TextView tv_rewared_count;//钱数
    private TextView tv_rewared_submit;//提交
    /**
     * This holds the balance text from StudentInfo, replaced by "0" when it is empty.
     */
    private String mymoney;
    private Context mContext;
    private Intent intent;
    /**
     * The dialog is kept in a field so that setPassword's callback can dismiss it after a
     * successful reply.
     */
    private Dialog dialog;
    private TextView txt_look;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewared);
        mContext = this;
        initView();
    }
    //============================初始化控件===============================
    private void initView() {
        tv_reward_moneylist = (TextView) findViewById(R.id.tv_reward_moneylist);
        tv_reward_moneylist.setOnClickListener(this);
        tv_rewared_count = (TextView) findViewById(R.id.tv_rewared_count);
        tv_rewared_submit = (TextView) findViewById(R.id.tv_rewared_submit);
        tv_rewared_submit.setOnClickListener(this);
    }
    //================点击事件=================
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_reward_moneylist: //打赏记录
                intent = new Intent(mContext, MyBillActivity.class);
                startActivity(intent);
                break;
            case  R.id.tv_rewared_submit://提现
                // State 2 means no withdrawal password is set; a successful setPassword stores 1,
                // which leads to the else branch on the next click.
                if (IsLoginInfo.getInstance().getWithDrawPsd()==2) {//未设置密码
                    setPasswordDialog();
                }else {
                    // A withdrawal needs a stored Alipay number, so the user binds one first when
                    // it is empty.
                    if(TextUtils.isEmpty(StudentInfo.getInstance().getAlipayNumber())){
                        intent = new Intent(mContext,BindAlipay.class);
                        startActivity(intent);
                    }
                    else{
                        intent = new Intent(mContext,CashedActivity.class);
                        startActivity(intent);
                    }

                }
                break;
        }
    }
    //===========================设置密码提示DIALOG=========================
    private void setPasswordDialog(){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dlg_password,null);
        dialog = new Dialog(mContext);
        // The background is made transparent so that only the inflated layout is visible. The
        // title is removed before show(), because window features must be requested before the
        // window's content is added.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        //设置dialog控件的宽度
        WindowManager m = this.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The dialog width is the display width in pixels minus 200; for example, a 1080-pixel
        // display gives 880. The attributes are applied after show().
        p.width = (d.getWidth() - 200);
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setContentView(view);

        final PasswordInputView edt_student_num = (PasswordInputView)view.findViewById(R.id.edt_student_num);
        Button btn_next = (Button) view.findViewById(R.id.btn_altdia_next);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_altdia_cancel);

        TextView txt_look1 = (TextView)view.findViewById(R.id.txt_look1);
        txt_look1.setText("设置提现密码");

        // The keyboard is requested twice: once with SHOW_FORCED before the field has focus, and
        // once more after requestFocus below.
        InputMethodManager imm = (InputMethodManager) edt_student_num.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edt_student_num, InputMethodManager.SHOW_FORCED);

        edt_student_num.setFocusable(true);
        edt_student_num.setFocusableInTouchMode(true);
        edt_student_num.requestFocus();

        InputMethodManager inputManager =
                (InputMethodManager) edt_student_num.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(edt_student_num, 0);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password must be non-empty and exactly 6 characters long; only then is it
                // sent.
                String str = edt_student_num.getText().toString();
                if(TextUtils.isEmpty(str)){
                    ToastView.showShort(mContext, "输入的密码不能为空");
                }else if(str.length()!=6){
                    ToastView.showShort(mContext, "密码长度不合法");
                }else{
                    setPassword(str);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
//============================左上角的返回键==============================
    public void backClick(View view){
        finish();
    }
    //============================设置密码==============================
    public void setPassword(String str){
        // This shares bindPayNumber with other calls, but here only the student id and the hashed
        // withdrawal password are sent.
        RequestParams params = new RequestParams(URLConstants.bindPayNumber);
        params.addBodyParameter("studentId", StudentInfo.getInstance().getId());
        params.addBodyParameter("withdrawalsPsd",new Encrypt().SHA256(str));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                MyLog.e("绑定支付宝成功返回值",s);
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    // Code "1" records that the password is set and closes the dialog, and "0"
                    // shows a network message. Any other code leaves the dialog open with no
                    // message.
                    switch (object.get("code").toString()){
                        case "0":
                            ToastView.showShort(mContext,"网络连接异常");
                            break;
                        case "1":
                            //保存设置密码的状态
                            IsLoginInfo.getInstance().saveWithDrawPsd(1);
                            ToastView.showShort(mContext,"提现密码设置成功");
                            dialog.dismiss();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                // Transport errors are only logged, and the dialog stays open so the user can try
                // again.
                MyLog.e("绑定支付宝失败返回值",throwable.toString());
            }
            @Override
            public void onCancelled(CancelledException e) {

            }
            @Override
            public void onFinished() {

            }
        });
    }
//===========================在OnResume方法中刷新数据================================
    @Override
    protected void onResume() {
        // This runs on every resume, so the balance is read from StudentInfo again after returning
        // from another screen; an empty value is shown as "￥0".
        mymoney =  StudentInfo.getInstance().getGuestMoney();
        if(TextUtils.isEmpty(mymoney)){
            mymoney ="0";
        }
        tv_rewared_count.setText("￥"+mymoney);
        super.onResume();
    }
}
