/*
 * Shows a list of images named in the "images" extra, which the caller must supply as a
 * semicolon-separated string, with one adapter entry per piece.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.TeacherFacilityAdapter;

/**
 * 展示传入的以分号分隔的图片列表
 */
public class TeacherFacilityActivity extends Activity {
    private Context mContext;
    private ListView lv_teacherfacility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacherfacility);
        this.mContext = this;
        initView();
    }

    private void initView() {
        lv_teacherfacility = (ListView) findViewById(R.id.lv_teacherfacility);
        // String.split drops trailing empty pieces, so "a.jpg;b.jpg;" gives two entries; without
        // the extra, getStringExtra returns null and the split call throws.
        lv_teacherfacility.setAdapter(new TeacherFacilityAdapter(mContext, getIntent().getStringExtra("images").split(";")));
    }

    /**
     * 返回键
     * @param v
     */
    public void backClick(View v) {
        finish();
    }
}
