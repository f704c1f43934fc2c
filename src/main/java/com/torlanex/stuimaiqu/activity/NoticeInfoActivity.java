/*
 * Shows one notice: its title, creation time, HTML body in a WebView, and a grid of its images.
 * launch stores the notice id in a static field and starts the screen, then onCreate finds the
 * views. initDate posts that stored id to the notice endpoint. A code "1" reply is mapped by Gson
 * to a NoticeInfoEntity whose fields fill the views.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.NoticeImageAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.NoticeInfoEntity;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.widget.MyGridView;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 公告信息界面
 */
public class NoticeInfoActivity extends Activity {
    /**
     * Static and set by launch before the screen starts; initDate reads whatever id launch last
     * stored, or null if launch never ran.
     */
    private static String noticeId;

    private Context mContext;
    //公告标题
    private TextView tv_noticeinfo_title;
    //公告发布时间
    private TextView tv_noticeinfo_time;
    //网页显示
    private WebView webwiew;
    //公告图片
    private MyGridView lv_noticeinfo_tupian;

    //上面拿到的公告对象
    private NoticeInfoEntity nie;

    public static void launch(Context activity, String mnoticeId) {
        Intent intent = new Intent(activity, NoticeInfoActivity.class);

        // NEW_TASK lets launch start the screen from a context that is not an Activity;
        // EXCLUDE_FROM_RECENTS keeps it out of the recent apps list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // The id is stored before startActivity so it is already in place when onCreate calls
        // initDate.
        noticeId=mnoticeId;
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticeinfo);
        mContext=this;
        initView();
        initDate();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        webwiew= (WebView) findViewById(R.id.webwiew);

        tv_noticeinfo_title = (TextView) findViewById(R.id.tv_noticeinfo_title);
        tv_noticeinfo_time = (TextView) findViewById(R.id.tv_noticeinfo_time);
        lv_noticeinfo_tupian = (MyGridView) findViewById(R.id.lv_noticeinfo_tupian);
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        //按公告的id值请求详情
        RequestParams paramsmsg = new RequestParams(URLConstants.noticeInfo);
        paramsmsg.addBodyParameter("noticeId", noticeId);
        MyLog.e("公告的请求", paramsmsg.toString());
        x.http().post(paramsmsg, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                MyLog.e("多个机构忘记密码的返回值", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.get("code").toString();
                    switch (code) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            Gson gson = new Gson();
                            // The notice object is turned back into a string and handed to Gson; a
                            // JSON null there yields a null nie, which the check below skips.
                            nie = gson.fromJson(jsonObject.get("notice").toString(), NoticeInfoEntity.class);
                            if (nie != null) {
                                tv_noticeinfo_title.setText(nie.getTitle());

                              // With a null base URL the page gets about:blank as its origin, so
                              // relative links in the body do not resolve against a server.
                              webwiew.loadDataWithBaseURL(null,nie.getContext(), "text/html", "utf-8", null);

                                tv_noticeinfo_time.setText(nie.getCreateTime());
                                // bigImage is a ";" separated list, for example "a.jpg;b.jpg"
                                // gives two grid cells; a notice without images has none.
                                if (nie.getBigImage() != null) {
                                    lv_noticeinfo_tupian.setAdapter(new NoticeImageAdapter(mContext, nie.getBigImage().split(";")));
                                }
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, leaving the title, time, body and image grid unfilled with no
            // message to the user.
            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Opens the URL, decodes its content stream into a Drawable and returns it; any exception is
     * printed and yields null. The fetch runs on the calling thread.
     */
    private Drawable LoadImageFromWebOperations(String url) {
        Drawable d = null;
        try {
            InputStream is = (InputStream) new URL(url).getContent();
            d = Drawable.createFromStream(is, "src name");
        } catch (Exception e) {
            System.out.println("Exc=" + e);
            return null;
        }
        return d;
    }

    /**
     * Finishes the screen when the back view is tapped.
     */
    public void backClick(View v) {
        finish();
    }

}
