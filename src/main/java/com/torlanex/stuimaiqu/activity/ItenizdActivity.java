/*
 * Shows the latitude and longitude passed in the "lat" and "log" extras and, on tap, opens them as
 * a geo: URI in whichever map app can handle it.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.utils.ToastView;

/**
 * 机构位置：显示传入的经纬度（extra "lat"、"log"），点击后交给手机上的地图应用显示该点
 */
public class ItenizdActivity extends Activity {

    private String lat;
    /**
     * Longitude text: it is shown after 经度 and placed second in the geo URI.
     */
    private String log;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itenizd);
        lat = getIntent().getStringExtra("lat");
        log = getIntent().getStringExtra("log");
        TextView tv_itenizd_point = (TextView) findViewById(R.id.tv_itenizd_point);
        tv_itenizd_point.setText("经度：" + log + "\n纬度：" + lat);
        findViewById(R.id.tv_itenizd_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The point goes both in the path and as the q query, e.g. lat 31.2 and log 121.5
                // give geo:31.2,121.5?q=31.2,121.5, which asks the map app to mark that point.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + log + "?q=" + lat + "," + log));
                // Without this check startActivity would throw when no installed app handles geo:
                // URIs.
                if (intent.resolveActivity(getPackageManager()) == null) {
                    ToastView.showShort(ItenizdActivity.this, "未找到地图应用");
                } else {
                    startActivity(intent);
                }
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
