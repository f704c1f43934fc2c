/*
 * Collects a work's title, description, a two-level category and one or more gallery images, then
 * posts them all as one multipart form. On create it loads the parent categories. Tapping a parent
 * clears the child choice and loads that parent's children, and tapping a child sets the id that
 * submit requires. Each picked image is copied into the cache directory, kept in `pictures` and
 * previewed in the picture layout. Submit checks the title, the child category and that at least
 * one image exists, then calls publish. Publish shows a waiting dialog until the request ends and
 * closes the page on code "1".
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.ArtTypeAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.dialog.DialogTools;
import com.torlanex.stuimaiqu.entitys.SublistEntity;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.widget.MyGridView;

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
 * 添加档案：标题、简介、分类（父分类下选子分类）和从相册选的图片，发布为一个作品
 */
public class AddFileActivity extends Activity {
    /**
     * This request code lets onActivityResult recognise the gallery result and ignore any other.
     */
    private static final int FLAG_CHOOSE_IMG = 1;// 选图片
    private Context mContext;
    private EditText et_addfile_title, et_addfile_context;
    private MyGridView gv_addfile_parentart, gv_addfile_sonart;
    private LinearLayout layout_addfile_pictures;
    private ArrayList<SublistEntity> parentlist, sonlist;
    private ArtTypeAdapter groupAdapter, groupsonAdapter;
    /**
     * Each holds the position of the checked item in parentlist or sonlist, or -1 when none is
     * checked. The old position is unchecked before the new one is checked, so at most one item
     * per grid shows as checked.
     */
    private int parentistrue = -1, sonistrue = -1;// 选中的父、子分类位置
    /**
     * Both ids are sent by publish. An empty sonSubjectId makes submit stop with the category
     * toast.
     */
    private String parentSubjectId = "", sonSubjectId = "";
    /**
     * The list keeps the order in which images were picked, and publish names the parts in that
     * order.
     */
    private ArrayList<File> pictures = new ArrayList<File>();// 选好的图片（已读到本地文件）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfile);
        mContext = this;
        initView();
        // The parent grid gets its adapter only when this request answers with code "1". Until
        // then parentlist is null.
        initParentDate();
    }

    private void initView() {
        et_addfile_title = (EditText) findViewById(R.id.et_addfile_title);
        et_addfile_context = (EditText) findViewById(R.id.et_addfile_context);
        layout_addfile_pictures = (LinearLayout) findViewById(R.id.layout_addfile_pictures);
        gv_addfile_parentart = (MyGridView) findViewById(R.id.gv_addfile_parentart);
        gv_addfile_parentart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The previous item is unchecked first. For example, tapping position 2 after
                // position 0 leaves only item 2 checked.
                if (parentistrue >= 0) {
                    parentlist.get(parentistrue).setIscheck(false);
                }
                parentistrue = position;
                parentlist.get(position).setIscheck(true);
                groupAdapter.notifyDataSetChanged();
                parentSubjectId = parentlist.get(position).getSubjectId();
                // 换了父分类，子分类要重新选
                sonistrue = -1;
                sonSubjectId = "";
                // Loads the children of the new parent. The child grid and sonlist are replaced
                // only when that response has code "1".
                initSonDate(parentSubjectId);
            }
        });
        gv_addfile_sonart = (MyGridView) findViewById(R.id.gv_addfile_sonart);
        gv_addfile_sonart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This follows the same one-checked-item rule as the parent grid, but indexes into
                // sonlist.
                if (sonistrue >= 0) {
                    sonlist.get(sonistrue).setIscheck(false);
                }
                sonistrue = position;
                sonlist.get(position).setIscheck(true);
                groupsonAdapter.notifyDataSetChanged();
                // Choosing a child is the only step that fills sonSubjectId, and so the only way
                // to pass the category check on submit.
                sonSubjectId = sonlist.get(position).getSubjectId();
            }
        });
        findViewById(R.id.tv_addfile_addpicture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 从相册选一张图片
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The picked image comes back through onActivityResult under FLAG_CHOOSE_IMG.
                startActivityForResult(intent, FLAG_CHOOSE_IMG);
            }
        });
        findViewById(R.id.tv_addfile_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, and the first one that fails shows its toast and stops.
                // For example, a title of only spaces trims to empty and fails first. The
                // description may be left empty.
                if (TextUtils.isEmpty(et_addfile_title.getText().toString().trim())) {
                    ToastView.showShort(mContext, "作品标题不能为空");
                } else if (TextUtils.isEmpty(sonSubjectId)) {
                    ToastView.showShort(mContext, "请选择作品分类");
                } else if (pictures.isEmpty()) {
                    ToastView.showShort(mContext, "请添加作品图片");
                } else {
                    publish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a URI are ignored, so
        // `pictures` is left unchanged.
        if (requestCode != FLAG_CHOOSE_IMG || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // 图片的内容读到本应用的缓存文件里，再随表单上传
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        // The file is named from the current time in milliseconds, for example work_<millis>.png,
        // inside the app's cache directory.
        File file = new File(getCacheDir(), "work_" + System.currentTimeMillis() + "." + (ext == null ? "jpg" : ext));
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            // The bytes are copied in 8 KB chunks until read returns no more data.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            // When the copy fails, the file is not added to `pictures`, so publish never sends it.
            MyLog.e("读取图片失败", e.toString());
            ToastView.showShort(mContext, "图片没找到");
            return;
        }
        // The file is added only after the full copy has succeeded.
        pictures.add(file);
        ImageView img = new ImageView(mContext);
        // The preview is 200 by 200 pixels and center-cropped.
        img.setLayoutParams(new LinearLayout.LayoutParams(200, 200));
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 缩小解码，原图太大
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes a quarter of the width and height. For example, a 4000x3000
        // image is decoded at 1000x750, which is 1/16 of the pixels. Only the preview is reduced,
        // and the full copied file is what gets uploaded.
        options.inSampleSize = 4;
        img.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
        layout_addfile_pictures.addView(img);
    }

    /**
     * 发布作品：表单字段和图片文件一起提交
     */
    private void publish() {
        RequestParams param = new RequestParams(URLConstants.publishStudentWork);
        // Multipart mode lets the File parameters go as file parts beside the text fields.
        param.setMultipart(true);
        param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
        param.addBodyParameter("title", et_addfile_title.getText().toString().trim());
        param.addBodyParameter("context", et_addfile_context.getText().toString().trim());
        param.addBodyParameter("parentSubjectId", parentSubjectId);
        param.addBodyParameter("sonSubjectId", sonSubjectId);
        for (int i = 0; i < pictures.size(); i++) {
            // For example, three pictures are sent as picture0, picture1 and picture2.
            param.addBodyParameter("picture" + i, pictures.get(i));
        }
        // 等待框盖住页面，发布完成前不能再点发布
        DialogTools.showWaittingDialog(mContext, 3);
        // onFinished closes the waiting dialog whether the request succeeds, fails or is
        // cancelled.
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.e("发布作品返回值", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The code is compared as a string. "0" shows the network toast, "1" shows
                    // success and closes the page, and any other code does nothing, so the page
                    // stays open.
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            ToastView.showShort(mContext, "发布成功");
                            // The page finishes only on success. On any other result the form and
                            // the picked images stay for another try.
                            finish();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are only logged, and the user sees no toast apart from the dialog
                // closing.
                MyLog.e("发布作品失败", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                DialogTools.closeWaittingDialog();
            }
        });
    }

    // 父分类
    private void initParentDate() {
        RequestParams param = new RequestParams(URLConstants.subjectParentList);
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            parentlist = parse(jsonObject.get("subjectList").toString());
                            // The grid's taps go to the listener set in initView, which indexes
                            // into this same parentlist.
                            groupAdapter = new ArtTypeAdapter(mContext, parentlist, 2);
                            gv_addfile_parentart.setAdapter(groupAdapter);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyLog.e("父分类获取失败", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    // 子分类
    private void initSonDate(String id) {
        RequestParams param = new RequestParams(URLConstants.subjectSonList);
        // The chosen parent's id is sent under "subjectParentId".
        param.addBodyParameter("subjectParentId", id);
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            // The children come under the key "sonSubjectList", not "subjectList".
                            sonlist = parse(jsonObject.get("sonSubjectList").toString());
                            groupsonAdapter = new ArtTypeAdapter(mContext, sonlist, 2);
                            gv_addfile_sonart.setAdapter(groupsonAdapter);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyLog.e("子分类获取失败", ex.toString());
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
     * Turns a JSON array string into SublistEntity objects in array order, parsing each element
     * with Gson. An empty array gives an empty list. A string that is not an array throws
     * JSONException, which both callers catch and print.
     */
    private ArrayList<SublistEntity> parse(String json) throws JSONException {
        Gson gson = new Gson();
        JSONArray jsonArray = new JSONArray(json);
        ArrayList<SublistEntity> list = new ArrayList<SublistEntity>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(gson.fromJson(jsonArray.getString(i), SublistEntity.class));
        }
        return list;
    }

    /**
     * 返回
     */
    public void backClick(View view) {
        finish();
    }
}
