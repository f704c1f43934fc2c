/*
 * Loads the list of parent subjects from the server and lets the user pick one to sign up for.
 * onCreate wires the row click first, then initDate posts a request to the subject endpoint. On a
 * code of "1", initDate builds a fresh list and adapter from the "subjectList" array. A tap passes
 * the chosen subject to SubmitSignUpGradInfoActivity.launch.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.SubListAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.SublistEntity;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.ToastView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 选择报名的年级
 */
public class SignUpGradActivity extends Activity {
    private Context mContext;
    private ListView lv_singupgrid;
    private SubListAdapter adapter;
    /**
     * Null until the first successful load; the click handler can read it safely because the
     * adapter, and so any clickable row, is only set after this list is built.
     */
    private ArrayList<SublistEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signupgrad);
        this.mContext = this;
        initView();
        initDate();
    }

    private void initView() {
        lv_singupgrid = (ListView) findViewById(R.id.lv_singupgrid);
        lv_singupgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyLog.e("tag", list.get(position).getSubjectId()+"==="+list.get(position).getSubjectName());
                // Opens the submit screen with the chosen subject's id and name; the leading 1 and
                // the last argument "_" (no son subject yet: it is picked on the form) are constants.
                SubmitSignUpGradInfoActivity.launch(mContext,1, list.get(position).getSubjectId(), list.get(position).getSubjectName(), "_");
            }
        });
    }

    private void initDate() {
        // No body parameters are added, so the whole parent list comes back in a single reply.
        RequestParams param = new RequestParams(URLConstants.subjectParentList);

        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.e("结构列表信息获取成功===", result.toString());
                try {
                    Gson gson = new Gson();

                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.get("code").toString(); // 0为请求失败，1为请求成功
                    switch (code) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;

                        case "1":
                            JSONArray jarray = new JSONArray(jsonObject.get("subjectList").toString());

                            // A new list and adapter replace any previous ones instead of
                            // appending, so the screen shows exactly the subjects in this reply.
                            list = new ArrayList<SublistEntity>();
                            for (int i = 0; i < jarray.length(); i++) {
                                list.add(gson.fromJson(jarray.getString(i), SublistEntity.class));
                            }

                            adapter = new SubListAdapter(mContext, list);
                            lv_singupgrid.setAdapter(adapter);
                            break;

                        // Codes other than "0" and "1" leave the screen unchanged and show no
                        // message.
                        default:
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Failures are only logged: the list stays empty and the user sees no toast.
                MyLog.e("结构列表信息失败===", throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 返回键
     * @param v
     */
    public void backClick(View v) {
        finish();
    }
}
