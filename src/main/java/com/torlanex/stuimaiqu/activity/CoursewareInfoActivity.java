/*
 * Loads one courseware entry by the courseWareId extra and shows its title, brief, image grid,
 * audio list and video list. onCreate starts the post request in initDate, then initView looks up
 * the views and attaches their handlers. The success handler stores the parsed entry in gcie and
 * fills those views. gcie is the shared state: the reward button, the audio click and the video
 * click each read it, and the two row clicks index its lists by the tapped position. Sections
 * whose data is null or empty are hidden instead of filled.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.AudioAdapter;
import com.torlanex.stuimaiqu.adapter.CourseInfoAudioAdapter;
import com.torlanex.stuimaiqu.adapter.NoticeImageAdapter;
import com.torlanex.stuimaiqu.app.MyApplication;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.CourseWareAllEntity;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.widget.MyGridView;
import com.torlanex.stuimaiqu.widget.MyListView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CoursewareInfoActivity extends Activity {

    private Context mContext;
    private MyGridView gv_coursewareinfo_image;
    private LinearLayout layout_coursewareinfo_image;
    private MyListView gv_coursewareinfo_audio;
    private LinearLayout layout_coursewareinfo_audio;
    private TextView tv_coursewareinfo_title;
    private TextView tv_coursewareinfo_context;
    private LinearLayout layout_coursewareinfo_video;
    private MyListView gv_coursewareinfo_video;
    private ScrollView scroll_coursewareinfo;
    private ImageView img_coursewareinfo_shang;
    /**
     * Parsed detail entry, null until a code "1" response arrives. The row click handlers index
     * its audio and video lists with the same positions their adapters were built from.
     */
    private CourseWareAllEntity gcie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coursewareinfo);
        mContext = this;
        initDate();
        initView();
    }

    private void initView() {
        scroll_coursewareinfo = (ScrollView) findViewById(R.id.scroll_coursewareinfo);
        img_coursewareinfo_shang = (ImageView) findViewById(R.id.img_coursewareinfo_shang);
        img_coursewareinfo_shang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gcie is null until the detail response succeeds; a tap before then does nothing.
                // The literal 2 is passed to RewardAcrivity as it stands.
                if (gcie == null) {
                    return;
                }
                RewardAcrivity.launch(mContext, gcie.getCourseId(), gcie.getTeacherId(),2, gcie.getTitle(),gcie.getBrief());
            }
        });
        gv_coursewareinfo_image = (MyGridView) findViewById(R.id.gv_coursewareinfo_image);
        gv_coursewareinfo_image.setSelector(new ColorDrawable(Color.TRANSPARENT));
        layout_coursewareinfo_image = (LinearLayout) findViewById(R.id.layout_coursewareinfo_image);
        gv_coursewareinfo_audio = (MyListView) findViewById(R.id.gv_coursewareinfo_audio);
        gv_coursewareinfo_audio.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv_coursewareinfo_audio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the tapped audio item to MusicActivity. The position maps directly because
                // the adapter was built from this same list.
                MusicActivity.launch(mContext, gcie.getAudioList().get(position));
            }
        });
        layout_coursewareinfo_audio = (LinearLayout) findViewById(R.id.layout_coursewareinfo_audio);
        tv_coursewareinfo_title = (TextView) findViewById(R.id.tv_coursewareinfo_title);
        tv_coursewareinfo_context = (TextView) findViewById(R.id.tv_coursewareinfo_context);
        layout_coursewareinfo_video = (LinearLayout) findViewById(R.id.layout_coursewareinfo_video);
        gv_coursewareinfo_video = (MyListView) findViewById(R.id.gv_coursewareinfo_video);
        gv_coursewareinfo_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // PlayActivity receives all its settings in one Bundle under the "data" extra: the
                // uuid, userkey and pu keys from MyApplication, the tapped video's videoUnique as
                // vuid, and fixed values for the remaining keys.
                Intent intent = new Intent(mContext,PlayActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putInt("playMode", 10000);
                mBundle.putString("uuid", MyApplication.KEY_PLAY_UUID);
                mBundle.putString("vuid",gcie.getVideoList().get(position).getVideoUnique());
                mBundle.putString("checkCode","");
                mBundle.putString("payname","0");
                mBundle.putString("userkey",MyApplication.KEY_PLAY_USERKEY);
                mBundle.putString("pu",MyApplication.KEY_PLAY_PU);
                mBundle.putBoolean("pano",false);
                mBundle.putBoolean("hasSkin", true);
                intent.putExtra("data",mBundle);
                startActivity(intent);
            }
        });
    }

    private void initDate() {
        RequestParams params = new RequestParams(URLConstants.courseWareInfo);
        // Reads the extra that CourseWareActivity puts when a viewable row is tapped.
        params.addBodyParameter("courseWareId", getIntent().getStringExtra("courseWareId"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.e("课件详情获取成功", result);
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    // Code "0" shows a network error toast, "1" fills the screen, and any other
                    // code does nothing. A malformed body only prints its JSONException.
                    switch (jsonObject.get("code").toString()) {
                        case "0": // 失败
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1": // 成功
                            // courseWareEntity is turned back into a JSON string and mapped with
                            // Gson. gcie is assigned before the views are filled, so from here on
                            // the click handlers find it set.
                            gcie = gson.fromJson(jsonObject.get("courseWareEntity").toString(), CourseWareAllEntity.class);
                            // A null audio list hides the whole audio section, while an empty but
                            // non-null list keeps the section visible with no rows. The video
                            // section below follows the same rule.
                            if(gcie.getAudioList()==null){
                                layout_coursewareinfo_audio.setVisibility(View.GONE);
                            }else {
                                gv_coursewareinfo_audio.setAdapter(new AudioAdapter(mContext,gcie.getAudioList()));
                            }
                            if(gcie.getVideoList()==null){
                                layout_coursewareinfo_video.setVisibility(View.GONE);
                            }else{
                                gv_coursewareinfo_video.setAdapter(new CourseInfoAudioAdapter(mContext,gcie.getVideoList()));
                            }
                            // Images arrive as one string separated by semicolons; for example
                            // "a.jpg;b.jpg" splits into two grid cells. A null or empty string
                            // hides the image section.
                            if(TextUtils.isEmpty(gcie.getImages())){
                                layout_coursewareinfo_image.setVisibility(View.GONE);
                            }else{
                                gv_coursewareinfo_image.setAdapter(new NoticeImageAdapter(mContext,gcie.getImages().split(";")));
                            }
                            tv_coursewareinfo_title.setText(gcie.getTitle());
                            tv_coursewareinfo_context.setText(gcie.getBrief());
                            // The lists and grid have just been filled, so the scroll view is
                            // moved back to the top, first by position and then with fullScroll
                            // toward the top.
                            scroll_coursewareinfo.scrollTo(0, 0);
                            scroll_coursewareinfo.fullScroll(ScrollView.FOCUS_UP);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyLog.e("获取课件详情失败返回值", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Closes this screen; nothing here cancels the request started in initDate.
     */
    public void backClick(View view) {
        finish();
    }

}
