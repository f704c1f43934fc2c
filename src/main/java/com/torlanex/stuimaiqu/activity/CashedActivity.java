/*
 * Withdraws money to the bound Alipay account. It shows the account and the balance from
 * StudentInfo, checks the amount and a 6-character password, posts them with the password hashed,
 * and turns each result code into a toast. On code "1" the server's new balance replaces the
 * stored one and the page closes. Codes "2" and "3" leave the page open with the input kept.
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
import com.torlanex.stuimaiqu.utils.Encrypt;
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
 * 提现：提到已绑定的支付宝账号，需输入提现金额和提现密码
 */
public class CashedActivity extends Activity {
    private Context mContext;
    private EditText et_cashed_money;//提现金额
    private PasswordInputView edt_cashed_psd;//提现密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashed);
        mContext = this;
        TextView tv_cashed_alipay = (TextView) findViewById(R.id.tv_cashed_alipay);
        // The account and balance are read once, when the page is created, and are not refreshed
        // while it stays open.
        tv_cashed_alipay.setText("支付宝账号：" + StudentInfo.getInstance().getAlipayNumber());
        TextView tv_cashed_balance = (TextView) findViewById(R.id.tv_cashed_balance);
        tv_cashed_balance.setText("可提现余额：￥" + StudentInfo.getInstance().getGuestMoney());
        et_cashed_money = (EditText) findViewById(R.id.et_cashed_money);
        edt_cashed_psd = (PasswordInputView) findViewById(R.id.edt_cashed_psd);
        TextView tv_cashed_submit = (TextView) findViewById(R.id.tv_cashed_submit);
        tv_cashed_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = et_cashed_money.getText().toString().trim();
                // Unlike the amount, the password is not trimmed, and its length must be exactly 6
                // characters.
                String psd = edt_cashed_psd.getText().toString();
                // The amount is only checked for being non-empty. No numeric or range check
                // happens here.
                if (TextUtils.isEmpty(money)) {
                    ToastView.showShort(mContext, "提现金额不能为空");
                } else if (psd.length() != 6) {
                    ToastView.showShort(mContext, "密码长度不合法");
                } else {
                    withdrawals(money, psd);
                }
            }
        });
    }

    //============================提现申请==============================
    private void withdrawals(String money, String psd) {
        RequestParams params = new RequestParams(URLConstants.withdrawals);
        params.addBodyParameter("studentId", StudentInfo.getInstance().getId());
        // The account sent is the one stored locally, which is the same one shown on screen.
        params.addBodyParameter("alipayNumber", StudentInfo.getInstance().getAlipayNumber());
        params.addBodyParameter("money", money);
        // Only the digest from Encrypt.SHA256 goes into the request, not the typed password.
        params.addBodyParameter("withdrawalsPsd", new Encrypt().SHA256(psd));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                MyLog.e("提现返回值", s);
                try {
                    JSONObject object = new JSONObject(s);
                    switch (object.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            // 保存提现后的余额
                            StudentInfo.getInstance().saveGuestMoney(object.get("guestMoney").toString());
                            ToastView.showShort(mContext, "提现申请已提交");
                            finish();
                            break;
                        case "2":
                            ToastView.showShort(mContext, "提现密码错误");
                            break;
                        case "3":
                            ToastView.showShort(mContext, "余额不足");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Request errors are only logged, and the user gets no toast.
                MyLog.e("提现失败返回值", throwable.toString());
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
