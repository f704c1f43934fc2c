/*
 * Manages the student's work videos: it loads the list from the server, deletes an entry after a
 * long press and a confirm dialog, and uploads a newly picked video. An upload runs in three
 * stages. First the picked content is copied into a cache file. Then the file is sent whole
 * through LCUploader, whose init callback supplies the cloud video ids. On success those ids, the
 * file name and its size are posted to addWorkVideo and the list is reloaded. Uploader callbacks
 * that touch views are posted back with runOnUiThread.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.braroto.sdk.gandalf.BlockCallback;
import com.braroto.sdk.gandalf.LCUploader;
import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.WorkVideoAdapter;
import com.torlanex.stuimaiqu.app.MyApplication;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.WorkVideoEntity;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的视频：视频列表，长按删除；从相册选视频整个上传到视频云，再把云端给的视频ID记到我的视频里
 */
public class MyVideoActivity extends Activity {
    /**
     * Request code that ties the picker result in onActivityResult to this screen's own request.
     */
    private static final int FLAG_CHOOSE_VIDEO = 1;// 选视频
    private Context mContext;
    private ListView lv_myvideo_list;
    private TextView tv_myvideo_progress;
    private WorkVideoAdapter adapter;
    /**
     * The adapter is bound once to this same list, so loads and deletes change it in place and
     * then notify the adapter.
     */
    private ArrayList<WorkVideoEntity> videolist = new ArrayList<WorkVideoEntity>();
    /**
     * Set by handleInit during an upload and read later by addWorkVideo. A later upload overwrites
     * both.
     */
    private String videoId, videoUnique;// 视频云初始化上传时给的视频ID
    /**
     * Position saved by the long press. deleteVideo reads it both when it builds the request and
     * when it removes the row on success.
     */
    private int tempid;// 长按删除的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvideo);
        mContext = this;
        initView();
        initDate();
    }

    private void initView() {
        tv_myvideo_progress = (TextView) findViewById(R.id.tv_myvideo_progress);
        lv_myvideo_list = (ListView) findViewById(R.id.lv_myvideo_list);
        adapter = new WorkVideoAdapter(mContext, videolist);
        lv_myvideo_list.setAdapter(adapter);
        lv_myvideo_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                tempid = position;
                showDialog();
                // Returning true consumes the long press, so no normal item click follows.
                return true;
            }
        });
        findViewById(R.id.tv_myvideo_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                startActivityForResult(intent, FLAG_CHOOSE_VIDEO);
            }
        });
    }

    /**
     * 视频列表
     */
    private void initDate() {
        RequestParams param = new RequestParams(URLConstants.workVideoList);
        param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
        param.addBodyParameter("pageFlag", "0");
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.e("我的视频返回值", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            Gson gson = new Gson();
                            JSONArray jsonArray = new JSONArray(jsonObject.get("list").toString());
                            // Clearing first makes each load replace the rows instead of appending
                            // to them, e.g. after an add the list is the server's current set.
                            videolist.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                videolist.add(gson.fromJson(jsonArray.getString(i), WorkVideoEntity.class));
                            }
                            adapter.notifyDataSetChanged();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyLog.e("我的视频获取失败", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns quietly for another request code, a cancelled pick or a result without a URI.
        if (requestCode != FLAG_CHOOSE_VIDEO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // 视频的文件名，读到本应用缓存里的同名文件，上传器按文件路径上传
        String name = uri.getLastPathSegment();
        // The provider's display name replaces the URI's last path segment when one is available.
        // If the query returns null or no row, the segment is kept.
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        // The copy goes into the cache directory under that name, so a later pick with the same
        // name overwrites the earlier copy.
        File file = new File(getCacheDir(), name);
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop. Each pass writes only
            // the n bytes actually read.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            MyLog.e("读取视频失败", e.toString());
            ToastView.showShort(mContext, "视频没找到");
            return;
        }
        upload(file);
    }

    /**
     * 整个文件上传到视频云，进度、结果在上传线程回调，切回主线程处理
     */
    private void upload(final File file) {
        // The progress text is shown before the upload starts and hidden in handleComplete
        // whatever the outcome.
        tv_myvideo_progress.setVisibility(View.VISIBLE);
        tv_myvideo_progress.setText("正在上传 0%");
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String clientIp = Formatter.formatIpAddress(wifi.getConnectionInfo().getIpAddress());
        LCUploader.create(MyApplication.KEY_PLAY_UUID, MyApplication.KEY_PLAY_USERKEY).tryUpload(file.getAbsolutePath(),
                clientIp, "0", new BlockCallback() {
                    @Override
                    public void handleProgress(final double progress, double rate) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Progress is cast to int, which truncates, so 37.8 shows as 37%.
                                tv_myvideo_progress.setText("正在上传 " + (int) progress + "%");
                            }
                        });
                    }

                    @Override
                    public void handleComplete(final int errorCode, final String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_myvideo_progress.setVisibility(View.GONE);
                                // Only errorCode 0 counts as success and leads to the server-side
                                // record. Any other code is logged with its message and shown as a
                                // failure toast.
                                if (errorCode == 0) {
                                    addWorkVideo(file);
                                } else {
                                    MyLog.e("视频上传失败", errorCode + " " + message);
                                    ToastView.showShort(mContext, "视频上传失败");
                                }
                            }
                        });
                    }

                    @Override
                    public void handleInit(String token, String vid, String vuid) {
                        // Runs on the uploader's thread and writes the fields directly.
                        // addWorkVideo reads them only after a successful completion, so it relies
                        // on this callback having run first.
                        videoId = vid;
                        videoUnique = vuid;
                    }
                });
    }

    /**
     * 上传完的视频记到我的视频里
     */
    private void addWorkVideo(File file) {
        RequestParams param = new RequestParams(URLConstants.addWorkVideo);
        param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
        param.addBodyParameter("videoId", videoId);
        param.addBodyParameter("videoUnique", videoUnique);
        param.addBodyParameter("videoName", file.getName());
        // fileSize is the cached copy's length in bytes as decimal text, e.g. a 5 MiB file sends
        // 5242880.
        param.addBodyParameter("fileSize", file.length() + "");
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.e("添加视频返回值", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            ToastView.showShort(mContext, "上传成功");
                            // A full reload shows the new video with the server's data rather than
                            // a row built locally.
                            initDate();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyLog.e("添加视频失败", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    // 删除提示框
    private void showDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        // show() comes first so the custom layout replaces the content AlertDialog builds on first
        // show. Set earlier, it would be overwritten.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_bg);
        Button btn_call = (Button) window.findViewById(R.id.btn_call);
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        TextView txt_phone = (TextView) window.findViewById(R.id.txt_phone);
        // The shared dialog_bg layout is relabelled here: the call button becomes the confirm
        // button and the phone text becomes the question.
        btn_call.setText("确定");
        txt_phone.setText("确定要删除吗");
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent and the dialog is closed at once. The row is removed only
                // when the server answers code 1.
                deleteVideo();
                dlg.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    private void deleteVideo() {
        RequestParams param = new RequestParams(URLConstants.deleteWorkVideo);
        // The row at tempid is read when the request is built.
        param.addBodyParameter("workVideoId", videolist.get(tempid).getWorkVideoId());
        param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.e("删除视频返回值", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            ToastView.showShort(mContext, "删除成功");
                            // The row is removed by the same tempid, so the one removed is
                            // whichever row sits at that position when the reply arrives.
                            videolist.remove(tempid);
                            adapter.notifyDataSetChanged();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyLog.e("删除视频失败", ex.toString());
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
     * 返回
     */
    public void backClick(View view) {
        finish();
    }
}
