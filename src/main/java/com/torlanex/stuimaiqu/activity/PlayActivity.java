/*
 * Plays one on-demand video: the layout's VodVideoView receives the Bundle stored under the "data"
 * extra, and the back button closes the screen.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lecloud.sdk.videoview.vod.VodVideoView;
import com.torlanex.stuimaiqu.R;

/**
 * 视频播放：把 "data" 里的播放参数（playMode、uuid、vuid 等）交给乐视云点播播放器
 */
public class PlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        VodVideoView videoView = (VodVideoView) findViewById(R.id.video_play);
        // The Bundle goes to the player as it is; this activity reads none of its keys itself.
        videoView.setDataSource(getIntent().getBundleExtra("data"));
    }

    /**
     * 返回
     */
    public void backClick(View view) {
        finish();
    }
}
