package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
        intent.putExtra("bill", new Gson().toJson(bill));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billinfo);
    }

    /**
     * 返回
     */
    public void backClick(View view) {
        finish();
    }
}
