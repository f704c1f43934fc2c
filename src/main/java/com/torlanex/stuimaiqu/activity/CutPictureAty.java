package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.torlanex.stuimaiqu.R;

/**
 * 裁剪图片
 */
public class CutPictureAty extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutpicture);
    }

    /**
     * 返回
     */
    public void backClick(View view) {
        finish();
    }
}
