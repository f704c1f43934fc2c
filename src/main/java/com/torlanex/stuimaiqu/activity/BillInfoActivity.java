/*
 * Shows one bill passed through launch as a Gson JSON string: its subject, signed price, income or
 * expense type, time, body and a withdrawal status line.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.entitys.BillEntity;

/**
 * 账单详情
 */
public class BillInfoActivity extends Activity {

    /**
     * 打开账单详情，账单以Gson字符串放在extra "bill"里
     */
    public static void launch(Context context, BillEntity bill) {
        Intent intent = new Intent(context, BillInfoActivity.class);
        // The bill is turned into a string so it travels as a plain extra. onCreate parses it back
        // into the same class.
        intent.putExtra("bill", new Gson().toJson(bill));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billinfo);
        // The bill is read from the "bill" extra that launch sets. Any order model other than 0
        // counts as an expense. For example, model 1 with price 50 shows "-50" and 支出.
        BillEntity bill = new Gson().fromJson(getIntent().getStringExtra("bill"), BillEntity.class);
        ((TextView) findViewById(R.id.tv_billinfo_subject)).setText(bill.getSubject());
        // 账单model 0-收入；1-支出
        ((TextView) findViewById(R.id.tv_billinfo_price)).setText((bill.getOrderModel() == 0 ? "+" : "-") + bill.getPrice());
        ((TextView) findViewById(R.id.tv_billinfo_type)).setText(bill.getOrderModel() == 0 ? "收入" : "支出");
        ((TextView) findViewById(R.id.tv_billinfo_time)).setText(bill.getCreateTime());
        ((TextView) findViewById(R.id.tv_billinfo_body)).setText(bill.getBody());
        TextView tv_billinfo_status = (TextView) findViewById(R.id.tv_billinfo_status);
        // 提现状态 0-初始化(非提现账单)，1-用户申请，2-审核中，3-审核通过，4-完成到账
        switch (bill.getWithdrawalsStatus()) {
            case 1:
                tv_billinfo_status.setText("提现申请已提交");
                break;
            case 2:
                tv_billinfo_status.setText("审核中");
                break;
            case 3:
                tv_billinfo_status.setText("审核通过");
                break;
            case 4:
                tv_billinfo_status.setText("已到账");
                break;
            default:
                // Status 0, and any value not listed above, hides the status line, so bills that
                // are not withdrawals show no status.
                tv_billinfo_status.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 返回
     */
    public void backClick(View view) {
        finish();
    }
}
