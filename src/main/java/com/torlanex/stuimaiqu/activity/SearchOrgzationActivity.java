/*
 * Searches organizations by full name near the user's saved location and lists them page by page
 * in a grid with pull-to-refresh. initView reads the location from shared preferences and wires
 * the grid, search icon and refresh layout. The icon and a top pull both clear the list and reset
 * currPage to 0 before calling initDate, while a bottom pull calls initDate with the list kept.
 * initDate reads the query box on each call and posts one page request, whose callback appends
 * parsed organizations to olelist, the list the adapter shows and the click handler indexes, and
 * advances currPage only after a non-empty page.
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
import com.torlanex.stuimaiqu.adapter.OrgazationListNewAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.OrganizationListEntity;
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
 * 搜索机构
 *
 */
public class SearchOrgzationActivity extends Activity implements SwipyRefreshLayout.OnRefreshListener{

    private EditText et_searcherorgization_context ;
    private Context mContext ;
    private ImageView img_searchorgzation_search ;
    private OrgazationListNewAdapter oladapter ;
    /**
     * Next page index to request; starts at 0 from the field default, is reset to 0 by a search
     * tap or top pull, and is raised by one after each non-empty page.
     */
    private int currPage ;
    /**
     * Shared by the adapter and the click handler: replies append to it, and a new search or top
     * pull clears it.
     */
    private ArrayList<OrganizationListEntity> olelist = new ArrayList<OrganizationListEntity>();
    private GridView gv_searchorgzation_orglist;
    private String orgFullName ;
    /**
     * Options for dataOption: only TOP_REFRESH clears and resets, while BOTTOM_REFRESH requests
     * the next page onto the current list.
     */
    private final int TOP_REFRESH = 1 ;
    private final int BOTTOM_REFRESH = 2 ;
    private SwipyRefreshLayout mSwipyRefreshLayout;
	private String address = null;
	private SharedPreferences pref ;
	private String provinceStr = null;
	private String cityStr = null;
	private String areaStr = null;
	private String longStr = null;
	private String latStr = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchorgzation);
        mContext = this ;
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
		// Missing keys read as empty strings, so "" + latStr and "" + longStr send an empty value
		// rather than "null".
		longStr = pref.getString("longit", "");
		latStr = pref.getString("latit", "");

		provinceStr = pref.getString("province", "");
		cityStr = pref.getString("city", "");
		areaStr = pref.getString("area", "");

        img_searchorgzation_search = (ImageView) findViewById(R.id.img_searchorgzation_search);
        gv_searchorgzation_orglist = (GridView) findViewById(R.id.gv_searchorgzation_orglist);
        gv_searchorgzation_orglist.setSelector(new ColorDrawable(Color.TRANSPARENT));
        oladapter = new OrgazationListNewAdapter(mContext, olelist);
        gv_searchorgzation_orglist.setAdapter(oladapter);
        gv_searchorgzation_orglist.setVerticalSpacing(10);
        gv_searchorgzation_orglist.setHorizontalSpacing(10);
        gv_searchorgzation_orglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes olelist directly, so the organization id belongs to the tapped
                // cell.
                Intent it = new Intent(mContext, OrgzationInfoActivity.class);
                it.putExtra("orgid", olelist.get(position).getOrganizationId());
                startActivity(it);
            }
        });

        et_searcherorgization_context = (EditText) findViewById(R.id.et_searcherorgization_context);
        mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.searchorgzation_SwipyRefreshLayout);
        mSwipyRefreshLayout.setFirstIndex(currPage);
        mSwipyRefreshLayout.setOnRefreshListener(this);

        img_searchorgzation_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is cleared before the empty-query check in initDate, so a click with an
                // empty box clears the results; the grid is told at once.
                olelist.clear();
                oladapter.notifyDataSetChanged();
                //收起输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The tapped icon's window, so this works when no view has focus too.
                imm.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                // Reset after clearing so the first request asks for page 0; this path calls
                // initDate directly, doing the same steps dataOption takes for TOP_REFRESH.
                currPage = 0 ;
                initDate();
            }
        });
    }

    /**
     * Reads the query again on every call, including paging and pull-to-refresh. If the box has
     * been emptied, the request is refused with a toast and the refresh spinner is stopped.
     */
    private void initDate() {
        // The trimmed text is sent as orgFullName; whitespace-only input counts as empty.
        orgFullName = et_searcherorgization_context.getText().toString().trim();
        if (TextUtils.isEmpty(orgFullName)) {
            mSwipyRefreshLayout.setRefreshing(false);
            ToastView.showShort(mContext, "搜索的内容不能为空");
        } else {
            // One page of 20 at index currPage, with sortRule 1 and the saved city sent as
            // address; for example a bottom pull after one non-empty page sends currPage 1.
            RequestParams request = new RequestParams(URLConstants.organizationList);
            request.addBodyParameter("pageFlag", "1");
            request.addBodyParameter("pageSize", "20");
            request.addBodyParameter("currPage", "" + currPage);
            request.addBodyParameter("sortRule", "1");
            request.addBodyParameter("orgFullName", orgFullName);
            request.addBodyParameter("latit", "" + latStr);
            request.addBodyParameter("longit", "" + longStr);
            request.addBodyParameter("address", cityStr);
            x.http().post(request, new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    MyLog.e("请求机构列表失败了",ex.toString());
                    mSwipyRefreshLayout.setRefreshing(false);
                    ToastView.showShort(mContext, "网络连接异常");
                }
                @Override
                public void onFinished() {
                }
                @Override
                public void onSuccess(String result) {
                    MyLog.e("请求机构列表成功返回值",result.toString());
                    try {
                        Gson gson = new Gson() ;
                        JSONObject jsonObject = new JSONObject(result);
                        String flag = jsonObject.get("code").toString() ;
                        // Reply code "0" becomes 0 and "1" becomes 1; any other code stays -1 and
                        // matches no case, so that reply changes nothing and leaves the spinner as
                        // it is.
                        byte i = -1 ;
                        switch (flag) {
                            case "0":i = 0 ;break ;
                            case "1":i = 1 ;break ;
                        }
                        switch (i) {
                            case 0:
                                // Code 0 stops the spinner and shows the same toast as a failed
                                // request; the list is kept.
                                mSwipyRefreshLayout.setRefreshing(false);
                                ToastView.showShort(mContext, "网络连接异常") ;break ;
                            case 1:
                                // Results come under "list"; each element is reparsed from its
                                // JSON text into an OrganizationListEntity and appended after the
                                // rows already shown.
                                JSONArray jarray = new JSONArray(jsonObject.get("list").toString()) ;
                                for (int i1 = 0; i1 < jarray.length(); i1++) {
                                    olelist.add(gson.fromJson(jarray.getString(i1), OrganizationListEntity.class));
                                }
                                // An empty page leaves currPage as it is, so the next bottom pull
                                // asks for the same page again.
                                if (jarray.length() > 0) {
                                    currPage ++ ;
                                } else {
                                    ToastView.showShort(mContext, "没有更多数据加载");
                                }
                                mSwipyRefreshLayout.setRefreshing(false);
                                oladapter .notifyDataSetChanged();
                                break;
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON, or lacks the "code" or "list" key, lands here;
                        // the spinner is stopped and the network toast shown.
                        e.printStackTrace();
                        mSwipyRefreshLayout.setRefreshing(false);
                        ToastView.showShort(mContext, "网络连接异常");
                    }
                }
            });
        }
    }
    /**
     * 返回
     * @param v
     */
    public void backClick(View v) {
        finish();
    }
    @Override
    public void onRefresh(int index) {
        // A top pull clears and restarts from page 0 with whatever the box now holds; an empty box
        // ends at initDate's toast with the list already cleared.
        dataOption(TOP_REFRESH);

    }
    @Override
    public void onLoad(int index) {
        // A bottom pull keeps the list and sends the current currPage.
        dataOption(BOTTOM_REFRESH) ;
    }

    private void dataOption(int option) {
        // Only TOP_REFRESH has a case; other options go straight to initDate.
        switch (option) {
            case TOP_REFRESH:
                olelist.clear();
                oladapter.notifyDataSetChanged();
                currPage = 0 ;
                break;
        }
        initDate() ;
    }
}
