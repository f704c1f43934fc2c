/*
 * Shows the student's favourites in a grid, split into four tabs (organisations, activities,
 * courses, works) that map to objectType "1" to "4". Tapping a tab sets objectType, recolours the
 * tab labels and reloads from page 0. Pull-down repeats that reload for the current tab, and
 * pull-up appends the next page. initDate posts studentId, currPage and objectType, appends each
 * returned StudentCollectionEntity to list and advances currPage only when a page held rows.
 * Tapping a grid item opens the detail screen matching the current objectType and passes that
 * entry's object id.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.MyCollectionAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.StudentCollectionEntity;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.widget.SwipyRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述：我的收藏
 */
public class MyCollectionActivity extends Activity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private Context mContext;
    private TextView tv_mycollection_jigou;
    private TextView tv_mycollection_huodong;
    private TextView tv_mycollection_kecheng;
    private TextView tv_mycollection_zuopin;
    private SwipyRefreshLayout mycollection_SwipyRefreshLayout;
    private GridView gv_mycollection;
    private MyCollectionAdapter adapter;
    /**
     * The same list object is given to the adapter and is only changed in place, by add and clear,
     * so notifyDataSetChanged is enough to redraw it.
     */
    private ArrayList<StudentCollectionEntity> list = new ArrayList<>();

    /**
     * Next page to request: it starts at 0, rises by one after each non-empty page and is reset to
     * 0 by a top refresh.
     */
    private int currPage = 0;
    /**
     * Starts at "1", so the first load in onCreate fetches organisation favourites.
     */
    private String objectType = "1";

    /**
     * Internal codes for dataOption, separate from the direction value the refresh layout
     * supplies.
     */
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollection);
        mContext = this;
        initView();
        initDate();
    }

    private void initView() {
        tv_mycollection_jigou = (TextView) findViewById(R.id.tv_mycollection_jigou);
        tv_mycollection_jigou.setOnClickListener(this);

        tv_mycollection_huodong = (TextView) findViewById(R.id.tv_mycollection_huodong);
        tv_mycollection_huodong.setOnClickListener(this);

        tv_mycollection_kecheng = (TextView) findViewById(R.id.tv_mycollection_kecheng);
        tv_mycollection_kecheng.setOnClickListener(this);

        tv_mycollection_zuopin = (TextView) findViewById(R.id.tv_mycollection_zuopin);
        tv_mycollection_zuopin.setOnClickListener(this);

        mycollection_SwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.mycollection_SwipyRefreshLayout);
        // Passes the starting page index, 0 at this point, to the refresh layout.
        mycollection_SwipyRefreshLayout.setFirstIndex(this.currPage);
        mycollection_SwipyRefreshLayout.setOnRefreshListener(this);


        gv_mycollection = (GridView) findViewById(R.id.gv_mycollection);
        // A transparent selector hides the grid's default highlight when an item is pressed.
        gv_mycollection.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new MyCollectionAdapter(mContext, list);
        gv_mycollection.setAdapter(adapter);
        gv_mycollection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on the list holding items of the current objectType: a tab switch empties
                // it and a reply for another tab is dropped.
                switch (objectType) {
                    case "1":// 跳转到机构详情
                        Intent intent = new Intent(mContext, OrgzationInfoActivity.class);
                        // The object id is sent under an extra key that differs for each target:
                        // orgid, activityId, courseId or studentWorkId.
                        intent.putExtra("orgid", list.get(position).getObjectId());
                        startActivity(intent);
                        break;
                    case "2":// 跳转到活动详情
                        Intent activityIntent = new Intent(mContext, ParadeActivity.class);
                        activityIntent.putExtra("activityId", list.get(position).getObjectId());
                        startActivity(activityIntent);
                        break;
                    case "3":// 跳转到课程列表
                        Intent courseIntent = new Intent(mContext, GroupCourseActivity.class);
                        courseIntent.putExtra("courseId", list.get(position).getObjectId());
                        // The course screen also receives the int extras coursetype and orgisvis,
                        // both set to 1.
                        courseIntent.putExtra("coursetype", 1);
                        courseIntent.putExtra("orgisvis", 1);
                        startActivity(courseIntent);
                        break;
                    case "4":// 跳转到作品详情
                        Intent workIntent = new Intent(mContext, StudentWorkInfoActivity.class);
                        workIntent.putExtra("studentWorkId", list.get(position).getObjectId());
                        startActivity(workIntent);
                        break;
                }
            }
        });
    }

    private void initDate() {
        RequestParams param = new RequestParams(URLConstants.myCollection);
        param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
        //  分页标志,当前页,每页的条数,收藏类型
        //  1 机构  2 活动  3 课程  4 作品
        param.addBodyParameter("pageFlag", "1");
        // currPage is sent as a string: "0" on the first request, then "1" after a non-empty
        // reply, and so on.
        param.addBodyParameter("currPage", "" + currPage);
        param.addBodyParameter("pageSize", "20");
        param.addBodyParameter("objectType", objectType);
        // Snapshot of the tab at send time, compared with objectType when the reply arrives so
        // that a reply for a tab the user has left is discarded.
        final String type = objectType;
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.e("我的收藏信息获取成功===", result.toString());
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.get("code").toString();
                    switch (code) {
                        case "0":// 网络连接异常
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":// 程序运行正常
                            if (!type.equals(objectType)) {// 已切换到别的收藏类型
                                break;
                            }
                            JSONArray jarray = new JSONArray(jsonObject.get("list").toString());
                            for (int i = 0; i < jarray.length(); i++) {
                                StudentCollectionEntity collection = gson.fromJson(jarray.getString(i), StudentCollectionEntity.class);
                                list.add(collection);
                            }
                            // An empty page leaves currPage unchanged, so the next pull-up
                            // requests the same page again and shows the toast once more if it is
                            // still empty.
                            if (jarray.length() > 0) {
                                currPage++;
                            } else {
                                ToastView.showShort(mContext, "没有更多数据加载");
                            }
                            adapter.notifyDataSetChanged();
                            // onFinished stops the spinner again after every reply or failure.
                            mycollection_SwipyRefreshLayout.setRefreshing(false);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A transport failure leaves list and currPage untouched, so the next pull-up
                // retries the same page.
                ToastView.showShort(mContext, "网络连接异常");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                mycollection_SwipyRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void changertextcolor() {
        // Greys all four labels so the caller can then highlight only the chosen tab; this must
        // run before the highlight, or the chosen label would be turned grey again.
        tv_mycollection_jigou.setTextColor(Color.parseColor("#666666"));
        tv_mycollection_huodong.setTextColor(Color.parseColor("#666666"));
        tv_mycollection_kecheng.setTextColor(Color.parseColor("#666666"));
        tv_mycollection_zuopin.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * 返回按钮，返回上一页
     *
     * @param view 被点击的视图
     */
    public void backClick(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each branch sets objectType before reloading, so both the request built in initDate and
        // its type snapshot use the newly chosen tab.
        switch (v.getId()) {
            case R.id.tv_mycollection_jigou:
                objectType = "1";
                changertextcolor();
                tv_mycollection_jigou.setTextColor(Color.parseColor("#302d48"));
                // onRefresh ignores its argument; this call just starts a full reload of the
                // chosen tab from page 0.
                onRefresh(TOP_REFRESH);
                break;
            case R.id.tv_mycollection_huodong:
                objectType = "2";
                changertextcolor();
                tv_mycollection_huodong.setTextColor(Color.parseColor("#302d48"));
                onRefresh(TOP_REFRESH);
                break;
            case R.id.tv_mycollection_kecheng:
                objectType = "3";
                changertextcolor();
                tv_mycollection_kecheng.setTextColor(Color.parseColor("#302d48"));
                onRefresh(TOP_REFRESH);
                break;
            case R.id.tv_mycollection_zuopin:
                objectType = "4";
                changertextcolor();
                tv_mycollection_zuopin.setTextColor(Color.parseColor("#302d48"));
                onRefresh(TOP_REFRESH);
                break;
        }
    }

    @Override
    public void onRefresh(int direction) {
        // The direction argument is not used; any pull-down reloads the current tab from page 0.
        dataOption(TOP_REFRESH);
    }

    @Override
    public void onLoad(int direction) {
        // Pull-up appends the next page of the current tab without clearing the grid.
        dataOption(BOTTOM_REFRESH);
    }

    /**
     * TOP_REFRESH empties the list and redraws at once, so the old tab's items vanish before the
     * new page arrives, then resets currPage to 0; BOTTOM_REFRESH keeps the items and requests
     * currPage.
     */
    private void dataOption(int type) {
        switch (type) {
            case TOP_REFRESH:
                list.clear();
                adapter.notifyDataSetChanged();
                currPage = 0;
                break;
            case BOTTOM_REFRESH:
                break;
        }
        initDate();
    }
}
