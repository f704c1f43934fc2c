/*
 * Shows a web page whose address comes from the "url" extra; launch builds that Intent. A plain
 * WebViewClient keeps tapped links inside this WebView.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlanex.stuimaiqu.R;

/**
 * 科目介绍
 */
public class SubjectBaiDuActivity extends Activity {

    /**
     * 打开科目介绍页，url放在extra "url"里
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, SubjectBaiDuActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subjectbaidu);
        WebView web_subjectbaidu = (WebView) findViewById(R.id.web_subjectbaidu);
        // 页面里的链接继续在本页打开
        web_subjectbaidu.setWebViewClient(new WebViewClient());
        // The page loads once, in onCreate. The back button finishes the activity; it does not
        // step back through the WebView history.
        web_subjectbaidu.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * 返回
     */
    public void backClick(View view) {
        finish();
    }
}
