/*
 * Searches courses by title near the user's saved location and shows the results page by page in a
 * grid with pull-to-refresh. Location strings are read once from shared preferences in initView
 * and sent with every request. A search tap or a top pull goes through dataOption, which empties
 * the list and resets the page to 0 before initDate posts the request; a bottom pull keeps both,
 * so the next page is appended. The reply callback appends parsed courses to olelist, which the
 * adapter and the item click handler share by position, and advances currPage only when a page
 * came back non-empty.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.CourseAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.CourseEntity;
import com.torlanex.stuimaiqu.utils.GetNetworkTimeUtils;
import com.torlanex.stuimaiqu.utils.MyLog;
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
 * 搜索课程列表
 *
 */
public class SearchCourseActivity extends Activity implements SwipyRefreshLayout.OnRefreshListener {

    private EditText et_searchcourse_context;
    private Context mContext;
    private ImageView img_searchcourse_search;
    private CourseAdapter oladapter;
    /**
     * Zero-based page number sent as currPage; reset to 0 by a top refresh and raised by one after
     * each non-empty page, so it names the next page to fetch.
     */
    private int currPage = 0;
    /**
     * Backing list of the adapter: replies append to it, a top refresh clears it, and grid
     * positions index straight into it.
     */
    private ArrayList<CourseEntity> olelist = new ArrayList<CourseEntity>();
    private GridView gv_searchcourse_orglist;
    /**
     * Option codes for dataOption: TOP_REFRESH restarts from page 0 with an empty list,
     * BOTTOM_REFRESH fetches the next page onto the current list.
     */
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;
    private String address = null;
    private SwipyRefreshLayout mSwipyRefreshLayout;
    /**
     * Trimmed query from the last search tap; it is null until the first tap, and while it is null
     * or empty requests carry no courseTitle.
     */
    private String title;

    private SharedPreferences pref;
    private String provinceStr = null;
    private String cityStr = null;
    private String areaStr = null;
    private String longStr = null;
    private String latStr;

    /**
     * Epoch milliseconds stored by the background time fetch in initDate; 0 until a fetch has
     * stored a value, which makes the code fall back to the device clock.
     */
    private long networkTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchcourse);
        mContext = this;
        initView();
    }

    /**
     * 初始化id
     */
    private void initView() {
        /**
         * 定位地址信息
         */
        pref = getSharedPreferences("stuaddr_info",
                Context.MODE_PRIVATE);
        // Missing keys read as empty strings, so the location values sent with each request are
        // never null and the concatenations in initDate never produce "null".
        longStr = pref.getString("longit", "");
        latStr = pref.getString("latit", "");
        provinceStr = pref.getString("province", "");
        cityStr = pref.getString("city", "");
        areaStr = pref.getString("area", "");

        et_searchcourse_context = (EditText) findViewById(R.id.et_searchcourse_context);
        mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.searchcourse_SwipyRefreshLayout);
        mSwipyRefreshLayout.setFirstIndex(currPage);
        mSwipyRefreshLayout.setOnRefreshListener(this);
        gv_searchcourse_orglist = (GridView) findViewById(R.id.gv_searchcourse_orglist);
        gv_searchcourse_orglist.setSelector(new ColorDrawable(
                Color.TRANSPARENT));
        gv_searchcourse_orglist.setVerticalSpacing(10);
        gv_searchcourse_orglist.setHorizontalSpacing(10);
        // 课程点击事件
        gv_searchcourse_orglist
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent it = new Intent(mContext,
                                GroupCourseActivity.class);
                        // The clicked position indexes olelist, the same list the adapter shows,
                        // so the course id matches the tapped cell.
                        it.putExtra("courseId",
                                olelist.get(position).getCourseId());
                        startActivity(it);
                    }
                });
        // 搜索课程
        img_searchcourse_search = (ImageView) findViewById(R.id.img_searchcourse_search);
        img_searchcourse_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 收起输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The tapped icon's window is the one whose keyboard is hidden, whether or not a view
                // has focus.
                imm.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                // Stored in the field so later pull refreshes reuse this query; an empty or
                // whitespace-only box is refused with a toast and the current results stay.
                title = et_searchcourse_context.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastView.showShort(mContext, "搜索的内容不能为空");
                } else {
                    dataOption(TOP_REFRESH);
                }
            }
        });
        // 初始化适配器
        if (networkTime == 0) {
            oladapter = new CourseAdapter(mContext, olelist, System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
        } else {
            oladapter = new CourseAdapter(mContext, olelist, networkTime - DateUtils.DAY_IN_MILLIS);
        }
        gv_searchcourse_orglist.setAdapter(oladapter);
    }

    private void initDate() {
        // 初始化网络时间
        new Thread(new Runnable() {
            @Override
            public void run() {
                networkTime = GetNetworkTimeUtils.getDate();
                MyLog.e("系统时间", "" + GetNetworkTimeUtils.getDate());
            }
        }).start();

        // 时间往前推一天
        long dayBefore;
        // Example: with no stored network time and a device clock of 1,000,000,000 ms, dayBefore
        // is 1,000,000,000 − 86,400,000 = 913,600,000, which is handed to the adapter before the
        // request is sent.
        if (networkTime == 0) {
            dayBefore = System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS;
        } else {
            dayBefore = networkTime - DateUtils.DAY_IN_MILLIS;
        }

        oladapter.UpdateTime(dayBefore);

        // One page of 20 items at index currPage, filtered by the saved location; for example a
        // bottom pull after two non-empty pages sends currPage 2.
        RequestParams param = new RequestParams(URLConstants.getGroupList);
        param.addBodyParameter("pageFlag", "1");
        param.addBodyParameter("pageSize", "20");
        param.addBodyParameter("currPage", "" + currPage);
        param.addBodyParameter("latit", "" + latStr);
        param.addBodyParameter("longit", "" + longStr);
        param.addBodyParameter("province", provinceStr);
        param.addBodyParameter("city", cityStr);
        param.addBodyParameter("area", areaStr);
        // courseTitle is sent only when a search has set a non-empty title.
        if (!TextUtils.isEmpty(title)) {
            param.addBodyParameter("courseTitle", title);
        }
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyLog.e("请求更多课程失败了", ex.toString());
                mSwipyRefreshLayout.setRefreshing(false);
                ToastView.showShort(mContext, "网络连接异常");
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                MyLog.e("请求更多课程成功返回值", result.toString());
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    String flag = jsonObject.get("code").toString();
                    // Maps the reply code to 0 or 1; any other code leaves -1, which matches no
                    // case below, so the list and page stay unchanged.
                    byte i = -1;
                    switch (flag) {
                        case "0":
                            i = 0;
                            break;
                        case "1":
                            i = 1;
                            break;
                    }
                    switch (i) {
                        case 0:
                            // Code 0 shows the same toast as a failed request and leaves the list
                            // unchanged.
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case 1:
                            JSONArray jarray = new JSONArray(jsonObject.get(
                                    "courseList").toString());
                            // Each array element is reparsed from its JSON text into a
                            // CourseEntity and appended after any results already shown.
                            for (int j = 0; j < jarray.length(); j++) {
                                olelist.add(gson.fromJson(jarray.getString(j),
                                        CourseEntity.class));
                            }
                            // Only a non-empty page moves currPage on, so after an empty page the
                            // next bottom pull asks for the same page again.
                            if (jarray.length() > 0) {
                                currPage++;
                            } else {
                                ToastView.showShort(mContext,
                                        "没有更多数据加载");
                            }
                            // The spinner is stopped on a code "1" reply and on a failed request. An
                            // error reply or a parse failure leaves it running.
                            mSwipyRefreshLayout.setRefreshing(false);
                            oladapter.notifyDataSetChanged();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 返回
     *
     * @param v
     */
    public void backClick(View v) {
        finish();
    }

    @Override
    public void onRefresh(int index) {
        // A top pull restarts the current query from page 0; the index argument is not used.
        dataOption(TOP_REFRESH);
    }

    @Override
    public void onLoad(int index) {
        // A bottom pull appends the next page without clearing.
        dataOption(BOTTOM_REFRESH);
    }

    private void dataOption(int option) {
        // Only TOP_REFRESH has a case; BOTTOM_REFRESH goes straight to initDate with the list and
        // page untouched.
        switch (option) {
            case TOP_REFRESH:
                // Cleared and notified before the request, otherwise page 0 of the new results
                // would be appended after the old rows.
                olelist.clear();
                oladapter.notifyDataSetChanged();
                currPage = 0;
                break;
        }
        initDate();
    }
}
