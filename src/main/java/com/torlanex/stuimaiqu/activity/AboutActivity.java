/*
 * Shows the installed app version and sends taps on two rows to a manual update check or to the
 * feedback page.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.utils.UpdateManager;

/**
 * 关于我们：版本号、检查更新、意见反馈
 */
public class AboutActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView tv_about_version = (TextView) findViewById(R.id.tv_about_version);
        try {
            // The version name comes from the package manager's record for this app's own package
            // and is shown with a "V" prefix. If the lookup throws, the exception is printed and
            // the text view keeps its layout text.
            tv_about_version.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Both rows share this activity as their listener, so onClick must tell them apart by view
        // id.
        findViewById(R.id.layout_about_update).setOnClickListener(this);
        findViewById(R.id.layout_about_feedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //手动检查更新
            case R.id.layout_about_update:
                // A fresh UpdateManager is built on each tap, and this manual check passes 1 to
                // checkUpdate.
                new UpdateManager(this).checkUpdate(1);
                break;
            //意见反馈
            case R.id.layout_about_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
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
