package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.torlanex.stuimaiqu.R;

/**
 * 关于我们
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

    /**
     * 返回
     */
    public void backClick(View view) {
        finish();
    }
}
