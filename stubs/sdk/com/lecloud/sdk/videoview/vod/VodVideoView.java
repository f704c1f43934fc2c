// Stand-in for the LeCloud SDK's on-demand video view com.lecloud.sdk.videoview.vod.VodVideoView: it renders
// no video; it shows which video it would play, from the play bundle it is given.
package com.lecloud.sdk.videoview.vod;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.TextView;

public class VodVideoView extends TextView {

    public VodVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The video to play: vuid (video unique id) of the account uuid, in playMode. */
    public void setDataSource(Bundle data) {
        setText("视频 " + data.getString("vuid") + "（账号 " + data.getString("uuid") + "，模式 " + data.getInt("playMode") + "）");
    }
}
