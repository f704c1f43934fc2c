/*
 * Lists the student's wallet bills page by page, with a drop-down to filter them by bill type.
 * initDate posts the current searchType and currPage and appends each returned BillEntity to
 * billlist. It advances currPage only when the page held rows, and passes the guest percentage to
 * BillAdapter before redrawing. Pull-down and choosing a type both go through
 * dataOption(TOP_REFRESH), which empties the list and resets currPage to 0 before fetching;
 * pull-up fetches the next page without clearing. billlist, currPage and searchType are shared by
 * these paths and by the HTTP callback.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.BillAdapter;
import com.torlanex.stuimaiqu.adapter.XuanZeFaBuLeiXingAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.BillEntity;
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

public class MyBillActivity extends Activity implements SwipyRefreshLayout.OnRefreshListener {
    private Context mContext;
    private String alipayNumber;
    private TextView tv_mybill_title;
    private LinearLayout layout_mybilltype;
    private SwipyRefreshLayout mSwipyRefreshLayout;
    private ListView lv_mybill, lv_group;
    private BillAdapter adapter;
    /**
     * Index of the next page to request, starting at 0; it grows only after a page returns at
     * least one row, and a top refresh resets it to 0.
     */
    private int currPage = 0;
    private PopupWindow popupWindow;
    // 全部账单 ""   收到打赏 1   打赏别人 2   提现记录 3
    private String searchType = "";
    private ArrayList<String> groups;
    //总打赏百分比
    private String gp;

    /**
     * Internal codes that onRefresh and onLoad pass to dataOption; they are separate from the
     * direction value the refresh layout supplies.
     */
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybill);
        mContext = this;
        initView();
        initDate();
    }

    private void initView() {
        mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.mybill_SwipyRefreshLayout);
        // Passes the starting page index, 0 at this point, to the refresh layout.
        mSwipyRefreshLayout.setFirstIndex(this.currPage);
        mSwipyRefreshLayout.setOnRefreshListener(this);

        lv_mybill = (ListView) findViewById(R.id.lv_mybill);
        adapter = new BillAdapter(mContext, billlist);
        lv_mybill.setAdapter(adapter);
        lv_mybill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes billlist directly, so the row order shown must match billlist's
                // order.
                BillInfoActivity.launch(mContext, billlist.get(position));
            }
        });
        layout_mybilltype = (LinearLayout) findViewById(R.id.layout_mybilltype);
        layout_mybilltype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        });
        tv_mybill_title = (TextView) findViewById(R.id.tv_mybill_title);
        // alipayNumber is read once here, when the views are set up, and is not refreshed later.
        alipayNumber = StudentInfo.getInstance().getAlipayNumber();
    }

    /**
     * Although declared after initView, this field initializer runs before onCreate, so the
     * adapter receives a non-null list; the list is only changed in place (add, clear) and never
     * reassigned.
     */
    ArrayList<BillEntity> billlist = new ArrayList<>();

    private void initDate() {
        RequestParams param = new RequestParams(URLConstants.myWallet);
        // 角色类型   (1表示为学生，2表示为嘉宾 )  角色id
        param.addBodyParameter("orderBelongObjectType", "1");
        param.addBodyParameter("orderBelongObjectId", StudentInfo.getInstance().getId());
        // 账单类型       全部账单 ""   收到打赏 1   打赏别人 2   提现记录 3
        param.addBodyParameter("searchType", searchType);
        // 分页标志
        param.addBodyParameter("pageFlag", "1");
        param.addBodyParameter("pageSize", "20");
        // Example: after two non-empty pages currPage is 2, so the next load asks for page 2, with
        // 20 rows per page.
        param.addBodyParameter("currPage", "" + currPage);
        // Snapshot of the filter at send time: if the user picks another type before the reply
        // arrives, the reply is dropped, so rows of the old type are not appended to the new list.
        final String type = searchType;
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.e("学生作品获取信息成功===", result.toString());
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.get("code").toString();
                    switch (code) {
                        case "0":// 网络连接异常
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":// 程序运行正常
                            if (!type.equals(searchType)) {// 已切换到别的账单类型
                                break;
                            }
//                            本人打赏总百分比
                            gp = jsonObject.get("GUEST_PERCENT").toString();
                            JSONArray jarray = new JSONArray(jsonObject.get("walletInfoList").toString());
                            for (int i = 0; i < jarray.length(); i++) {
                                BillEntity bill = gson.fromJson(jarray.getString(i),
                                        BillEntity.class);
                                billlist.add(bill);
                            }
                            // An empty page leaves currPage unchanged, so the next pull-up asks
                            // for the same page again; for example, with currPage 3 and no rows
                            // returned, the toast shows and page 3 is requested next time.
                            if (jarray.length() > 0) {
                                currPage++;
                            } else {
                                ToastView.showShort(mContext, "没有数据可以加载");
                            }
                            // onFinished stops the spinner again after every reply or failure.
                            mSwipyRefreshLayout.setRefreshing(false);
                            // The percentage is set before notifyDataSetChanged so that the redraw
                            // already uses the new value.
                            adapter.setpg(gp);
                            adapter.notifyDataSetChanged();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyLog.e("学生作品获取信息失败===", ex.toString());
                // A failed request leaves billlist and currPage as they were, so a later pull-up
                // retries the same page.
                ToastView.showShort(mContext, "网络连接异常");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                mSwipyRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh(int direction) {
        // The direction argument is not used; any pull-down is treated as a full reload from page
        // 0.
        dataOption(TOP_REFRESH);
    }


    @Override
    public void onLoad(int direction) {
        dataOption(BOTTOM_REFRESH);
    }

    /**
     * TOP_REFRESH clears the list and redraws at once, so old rows disappear before the new first
     * page arrives; BOTTOM_REFRESH keeps the rows and requests currPage.
     */
    private void dataOption(int type) {
        switch (type) {
            case TOP_REFRESH:
                billlist.clear();
                adapter.notifyDataSetChanged();
                currPage = 0;
                break;
            case BOTTOM_REFRESH:
                break;
        }
        initDate();
    }

    public void backClick(View view) {
        finish();
    }

    private void showPopupWindow(View v) {
        // The popup and its list are built once, on the first tap, and later taps only show the
        // same popup again.
        if (popupWindow == null) {
            LayoutInflater lay = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View menu = lay.inflate(R.layout.billpopuwindow, null);
            lv_group = (ListView) menu.findViewById(R.id.lvGroup);
            // 添加条目
            groups = new ArrayList<String>();
            groups.add("全部账单");
            groups.add("收到打赏");
            groups.add("打赏别人");
            groups.add("提现记录");
            XuanZeFaBuLeiXingAdapter groupAdapter = new XuanZeFaBuLeiXingAdapter(getApplicationContext(), groups);
            lv_group.setAdapter(groupAdapter);
            int h = groups.size();
            // Width is twice the type bar's height, and height is one bar height per entry: with a
            // 48 px bar and four entries the popup is 96 by 192 px.
            popupWindow = new PopupWindow(menu,
                    layout_mybilltype.getHeight() * 2, layout_mybilltype.getHeight() * h);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that a touch outside the
        // popup closes it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.showAsDropDown(layout_mybilltype, 0, 0);
        // The listener is set again on every show, replacing the previous one.
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // Position maps to the server's searchType: 0 becomes the empty string for all
                // bills, and 1 to 3 become "1" to "3", following the order of groups.
                if (position == 0) {
                    searchType = "";
                } else {
                    searchType = "" + position;
                }
                dataOption(TOP_REFRESH);
            }
        });
    }
}
