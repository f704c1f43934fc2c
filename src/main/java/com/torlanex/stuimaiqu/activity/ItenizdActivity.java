package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.torlanex.stuimaiqu.R;

/**
 * 机构位置
 */
public class ItenizdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itenizd);
    }

    /**
     * 返回
     */
    public void backClick(View view) {
        finish();
    }
}
