/*
 * Searches student works by a typed title and shows the results as a paged grid that grows as more
 * pages arrive. The search icon, pull-down refresh and pull-up load all end in initDate. initDate
 * posts the title, the province, city and area saved in the "stuaddr_info" preferences, and the
 * page number currPage to the work-list endpoint. Successful replies are appended to olelist and
 * advance currPage, so a new search or refresh must first clear olelist and set currPage to 0,
 * while load-more keeps both. Tapping a result opens StudentWorkInfoActivity for that work's id.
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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.StudentWorkListAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.StudentWorkListEntity;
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
 * 查询学员档案
 */
public class SearchStudentFileActivity extends Activity implements SwipyRefreshLayout.OnRefreshListener {
    private Context mContext;
    private ImageView img_searchstudentfile_search;
    private EditText et_searchstudentfile_context;
    private GridView gv_searchstudentfile_orglist;
    private StudentWorkListAdapter oladapter;
    private String title;
    private SwipyRefreshLayout mSwipyRefreshLayout;

    /**
     * Request kinds for dataOption: only TOP_REFRESH clears and restarts, and any other value,
     * BOTTOM_REFRESH included, just fetches the page currPage points at.
     */
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;
    private int currPage; //分页的开始页，即第几页
    /**
     * Rows for the grid, in load order; filled only by initDate's success path and emptied before
     * each fresh search or refresh.
     */
    private ArrayList<StudentWorkListEntity> olelist = new ArrayList<StudentWorkListEntity>();
    private String address = null;
    private String provinceStr = null;
    private String cityStr = null;
    private String areaStr = null;
    private SharedPreferences pref;
    private String longStr = null;
    private String latStr = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serarchstudentfile);
        mContext = this;
        initView();
    }

    private void initView() {
        // Location filters are read once here, so a changed province, city or area only takes
        // effect when the screen is created again; missing keys become empty strings and are still
        // sent.
        pref = getSharedPreferences("stuaddr_info", Activity.MODE_PRIVATE);
        longStr = pref.getString("longit", "");
        latStr = pref.getString("latit", "");
        provinceStr = pref.getString("province", "");
        cityStr = pref.getString("city", "");
        areaStr = pref.getString("area", "");
        img_searchstudentfile_search = ((ImageView) findViewById(R.id.img_searchstudentfile_search));
        gv_searchstudentfile_orglist = ((GridView) findViewById(R.id.gv_searchstudentfile_orglist));
        gv_searchstudentfile_orglist.setSelector(new ColorDrawable(Color.TRANSPARENT));
        oladapter = new StudentWorkListAdapter(mContext, olelist, 2);
        gv_searchstudentfile_orglist.setAdapter(oladapter);
        gv_searchstudentfile_orglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, StudentWorkInfoActivity.class);
                // position indexes olelist directly, so the grid's rows must stay in the same
                // order as olelist.
                intent.putExtra("studentWorkId", olelist.get(position).getStudentWorkId());
                startActivity(intent);
            }
        });
        et_searchstudentfile_context = (EditText) findViewById(R.id.et_searchstudentfile_context);
        mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.searchstudentfile_SwipyRefreshLayout);
        // This runs before any load, so the layout receives currPage's initial value of 0.
        mSwipyRefreshLayout.setFirstIndex(currPage);
        mSwipyRefreshLayout.setOnRefreshListener(this);
        img_searchstudentfile_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new search starts from scratch: old rows are dropped and the grid redrawn
                // before the request, so results of an earlier title never mix with the new ones.
                olelist.clear();
                oladapter.notifyDataSetChanged();
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The icon's own window token, so this works when no view has focus too.
                manager.hideSoftInputFromWindow(v.getWindowToken(), manager.HIDE_NOT_ALWAYS);
                // currPage may have advanced during earlier loads; without this reset the new
                // search would ask for a later page and skip the first ones.
                currPage = 0;
                initDate();
            }
        });
    }

    private void initDate() {
        // The title is re-read from the box on every call, load-more included, so the text
        // currently in the box is what each request searches for.
        title = et_searchstudentfile_context.getText().toString().trim();
        // Blank or whitespace-only input sends no request; the spinner is stopped so a refresh
        // gesture does not hang on screen.
        if (TextUtils.isEmpty(title)) {
            ToastView.showShort(mContext, "搜索的内容不能为空");
            mSwipyRefreshLayout.setRefreshing(false);
        } else {
            RequestParams param = new RequestParams(URLConstants.studentWorkList);
            // Each request asks for 20 rows and sends currPage as text, counting from 0; after two
            // non-empty pages the third request sends currPage "2".
            param.addBodyParameter("pageFlag", "1");
            param.addBodyParameter("pageSize", "20");
            param.addBodyParameter("currPage", currPage+"");
            param.addBodyParameter("province", provinceStr);
            param.addBodyParameter("city", cityStr);
            param.addBodyParameter("area", areaStr);
            param.addBodyParameter("title", title);
            x.http().post(param, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    MyLog.e("更多作品获取信息成功===", result.toString());
                    try {
                        Gson gson = new Gson();
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.get("code").toString();
                        switch (code) {
                            // A code of "0" shows a network error toast, leaves the list unchanged
                            // and stops the refresh spinner.
                            case "0":
                                ToastView.showShort(mContext, "网络连接异常");
                                mSwipyRefreshLayout.setRefreshing(false);
                                break;
                            case "1":
                                JSONArray jsonArray = new JSONArray(jsonObject.get("list").toString());

                                // Gson turns each array element into a StudentWorkListEntity,
                                // which is appended after the rows of earlier pages.
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    olelist.add(gson.fromJson(jsonArray.getString(j), StudentWorkListEntity.class));
                                }
                                // Only a non-empty page advances currPage: a first page moves it
                                // from 0 to 1, so the next load asks for page 1; an empty reply
                                // leaves it unchanged, so pulling up again requests the same page.
                                if (jsonArray.length() > 0) {
                                    currPage++;
                                } else {
                                    ToastView.showShort(mContext, "没有更多数据加载");
                                }
                                oladapter.notifyDataSetChanged();
                                // The spinner is stopped here, on code "0" and on errors; after
                                // another code or a parse failure it keeps spinning.
                                mSwipyRefreshLayout.setRefreshing(false);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {
                    // Transport failures leave olelist and currPage as they were, so the same page
                    // can be asked for again.
                    MyLog.e("更多作品获取信息失败===", throwable.toString());
                    ToastView.showShort(mContext, "网络连接异常");
                    mSwipyRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * 返回键
     *
     * @param v
     */
    public void backClick(View v) {
        finish();
    }

    //下拉刷新
    @Override
    public void onRefresh(int index) {
        dataOption(TOP_REFRESH);
    }
    //加载更多数据
    @Override
    public void onLoad(int index) {
        dataOption(BOTTOM_REFRESH);
    }

    /**
     * 异步加载数据，通过type来区分
     * 1、type == TOP_REFRESH 刷新数据
     * 2、type == BOTTOM_REFRESH 加载更多数据
     */
    private void dataOption(int type) {
        // TOP_REFRESH does what the search icon does, clearing olelist and restarting at page 0;
        // other types go straight to initDate with the current page.
        switch (type) {
            case TOP_REFRESH:
                olelist.clear();
                oladapter.notifyDataSetChanged();
                currPage = 0;
                break;
            default:
                break;
        }
        // 刷新数据
        initDate();
    }
}
