package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.torlanex.stuimaiqu.R;

/**
 * 添加档案
 */
public class AddFileActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfile);
    }

    /**
     * 返回
     */
    public void backClick(View view) {
        finish();
    }
}
