/*
 * Lets the user tip a work with Alipay. launch stores the target details in static fields and then
 * starts the activity, and the amount field keeps money and a "￥N.00" preview in step with the
 * text. Submit hides the keyboard and calls Reward, which asks the server for an order. A reply
 * with code "1" stores payInfo and walletInfoId and calls pay, which runs the Alipay PayTask on a
 * new thread and passes the result map to mHandler. Status "9000" counts as success; anything else
 * shows a failure message and calls deleteOrder to remove the unpaid order by walletInfoId.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.alipay.PayResult;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 类描述：打赏
 */
public class RewardAcrivity extends Activity {
    private TextView tv_reward_dssubmit;//打赏确定
    private EditText et_reward_dsmoney;//打赏的钱
    private Context mContext;
    /**
     * This is the amount preview, kept in step with the amount field by the TextWatcher.
     */
    private TextView tv_rewared_moneyxianshi;
    /**
     * These statics are filled by launch before the activity starts and are read in Reward. The
     * last launch call wins for every instance, and starting the activity any other way leaves
     * them at earlier values or null.
     */
    private static String subject;
    private static String body;
    private static String workid;
    private static String studentid;
    private static int mType;
    /**
     * This is set from the order reply and is what deleteOrder sends when the payment does not
     * succeed.
     */
    private String walletInfoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myreward);
        mContext = this;
        initView();
    }
    //============================启动打赏===============================
    public static void launch(Context activity,String wid ,String stuid , int type ,String sub ,String bo) {
        // The target data travels through static fields rather than intent extras, so these
        // assignments must happen before startActivity for Reward to see them.
        Intent intent = new Intent(activity, RewardAcrivity.class);
        workid = wid;
        studentid = stuid;
        mType = type;
        subject =sub;
        body = bo;
        activity.startActivity(intent);
    }
    //============================初始化控件===============================
    private void initView() {
        tv_reward_dssubmit = (TextView) findViewById(R.id.tv_reward_dssubmit);
        tv_rewared_moneyxianshi = (TextView) findViewById(R.id.tv_rewared_moneyxianshi);
        et_reward_dsmoney = (EditText) findViewById(R.id.et_reward_dsmoney);
        et_reward_dsmoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty or blank text resets money to 0, which blocks the submit.
                if(TextUtils.isEmpty(charSequence.toString().trim())) {
                    money = 0;
                    tv_rewared_moneyxianshi.setText("￥0.00");
                }
                else if(charSequence.toString().trim().indexOf('0')==0){
                    ToastView.showShort(mContext,"打赏金额不能为0");
                    et_reward_dsmoney.setText("");
                }else{
                    // The untrimmed text is parsed. Integer.parseInt throws NumberFormatException
                    // for text that is not an int, such as "3000000000".
                    money = Integer.parseInt(charSequence.toString());
                    if(money==0) {
                        tv_rewared_moneyxianshi.setText("￥0.00");
                    }
                    else {
                        // The amount is a whole number, so it is shown with a fixed ".00": 25
                        // becomes "￥25.00".
                        tv_rewared_moneyxianshi.setText("￥" + money + ".00");
                    }
                }

            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        tv_reward_dssubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // A submit with no valid amount stops here; money stays 0 after empty or rejected
              // input.
              if (money<=0) {
                  ToastView.showShort(mContext,"打赏金额不能小于0元");
              }else {
                  InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                  // The keyboard is hidden before the order request starts.
                  imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                  Reward();
              }
            }
        });
    }
    //============================获取到打赏的订单号===============================
    private int money;//打赏的金额
    private void Reward(){
        RequestParams param = new RequestParams(URLConstants.generatePayInfo);
        param.addBodyParameter("subject",subject);//标题
        param.addBodyParameter("body",body);//内容
        param.addBodyParameter("price",""+money);//金额
        param.addBodyParameter("registerTime", StudentInfo.getInstance().getregisttime());//时间戳
        param.addBodyParameter("orderModel",""+mType);//文件的类型
        param.addBodyParameter("objectId",workid);//文件的ID
        param.addBodyParameter("beGuestObjectId",studentid);//打赏对象的ID
        param.addBodyParameter("orderBelongObjectType","1");//当前订单属于学生
        param.addBodyParameter("orderBelongObjectId",StudentInfo.getInstance().getId());//属于的哪个学生
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
              MyLog.e("打赏订单信息返回成功===",s.toString());
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    // Code "0" shows a network message, and "1" starts payment. Other codes, and
                    // replies without "code", do nothing visible.
                    switch (object.get("code").toString()){
                        case "0":
                            ToastView.showShort(mContext,"网络连接异常");
                            break;
                        case "1":
                            //取到订单号
                            payInfo= object.get("payInfo").toString();
                            walletInfoId = object.get("walletInfoId").toString();
                            pay();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
    /**
     * 异步支付线程
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // msg.obj is the result map that payV2 returned on the payment thread.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // Only status "9000" counts as success; every other status, including an empty one,
            // goes to the failure branch.
            if (TextUtils.equals(resultStatus, "9000")) {
                //支付成功
                ToastView.showShort(mContext,"打赏成功");

            } else {
                Toast.makeText(mContext, "打赏失败",  Toast.LENGTH_SHORT)
                        .show();
                //支付失败
                deleteOrder();
            }
        };
    };

    /**
     * This is written in Reward's success callback and read by the payment thread in pay().
     */
    private String payInfo;
    /**
     * 开始支付逻辑
     */
    public void pay() {
        // payV2 returns only when the payment flow ends, so it runs off the main thread, and its
        // result is handed back through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(RewardAcrivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(payInfo, true);
                MyLog.i("msp", result.toString());
                // A fresh Message is built for each payment, and only obj is used; what is set
                // means nothing.
                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 删除订单
     */
    private void deleteOrder(){
        // This posts the stored walletInfoId to remove the unpaid order; the reply is only logged
        // and the user sees no further message.
        RequestParams param = new RequestParams(URLConstants.deleteWalletNoPayOrder);
        param.addBodyParameter("walletInfoId",walletInfoId);
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                MyLog.e("是否删除了失效的订单",s);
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

    //===================左上角的返回事件===========================
    public void backClick(View view){
        // This method is public and takes a View, the signature an XML onClick attribute needs; it
        // just closes the screen.
        finish();
    }

}
