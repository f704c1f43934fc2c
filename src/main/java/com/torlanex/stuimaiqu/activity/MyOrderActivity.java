/*
 * Shows the current student's orders, filtered by one of three status tabs, in a grid backed by a
 * list that is filled page by page from the server. Tab taps and pull-to-refresh clear the list
 * and reset the page counter before reloading, while load-more appends the next page. Row taps,
 * long presses and the adapter's button callbacks store the chosen order in oe or the delete
 * fields, then lead to payment, a refund request, deletion or reopening the ordered course or
 * activity page. Server replies arrive through xUtils callbacks. The Alipay result and the redraw
 * after a refund request reach the UI thread through mHandler.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.MyOrderAdapter;
import com.torlanex.stuimaiqu.alipay.PayResult;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.OrderEntity;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.widget.MyGridView;
import com.torlanex.stuimaiqu.widget.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Listens for pull and load-more from the refresh layout and for taps on the three tabs, and acts
 * as the adapter's Callback so buttons inside rows report back through click(View).
 */
public class MyOrderActivity extends Activity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener, MyOrderAdapter.Callback {
    private MyGridView gv_myorder;
    private MyOrderAdapter adapter;
    private Context mContext;
    private ArrayList<OrderEntity> list = new ArrayList<OrderEntity>();
    private TextView tv_myorder_yzf, tv_myorder_wzf, tv_myorder_yqx;
    private SwipyRefreshLayout myorder_SwipyRefreshLayout;
    /**
     * Page modes for dataOption: TOP_REFRESH clears the list and restarts at page 0, while
     * BOTTOM_REFRESH keeps both and asks for page currPage.
     */
    private final int TOP_REFRESH = 1, BOTTOM_REFRESH = 2;

    // 退货dlg
    private Dialog tuikuandlg;
    /**
     * Views of the refund dialog, looked up again each time click builds a new dialog; the confirm
     * handler reads et_reason of the latest one.
     */
    private TextView tv_tuikuan_queding, tv_tuikuan_quxiao;
    private EditText et_reason;
    /**
     * deletePosition holds the row position captured at long-press; deleteOrder takes the order at it
     * when the delete is confirmed and removes that order once the request returns.
     */
    private int deletePosition, modeltype;
    /**
     * orderInfoIds is the id of the order picked for deletion; reason keeps the last refund reason
     * that passed the empty check.
     */
    private String orderInfoIds, reason;
    /**
     * The order last tapped, by row or by a row button; pay, againxiadan and cancelOrder all read
     * it, so it must be set before any of them runs.
     */
    private OrderEntity oe;
    /**
     * Index of the next page to request from the server.
     */
    private int currPage = 0;// 页数
    /**
     * Status filter sent as orderStatus; its start value "2" is the one the tv_myorder_yzf tab
     * sets, so the first load matches that tab.
     */
    private String objectType = "2";
    /**
     * Created on the main thread in a field initializer, so its messages run on the UI thread;
     * what 1000 only redraws the grid, and any other what, including the default 0 of the pay
     * thread's message, is read as an Alipay result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyLog.e("瓦特是多少", msg.what + "");
            switch (msg.what) {
                case 1000:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    // Relies on msg.obj being the result map that pay's worker thread posts.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }


        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);
        mContext = this;
        // initView must run first, because initDate's callbacks use adapter and
        // myorder_SwipyRefreshLayout.
        initView();
        initDate();
    }

    private void initView() {
        myorder_SwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.myorder_SwipyRefreshLayout);
        myorder_SwipyRefreshLayout.setFirstIndex(currPage);
        myorder_SwipyRefreshLayout.setOnRefreshListener(this);
        gv_myorder = (MyGridView) findViewById(R.id.gv_myorder);
        // A transparent selector means a tapped cell shows no highlight.
        gv_myorder.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv_myorder.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position and id are captured here, before the confirm dialog opens, because
                // deleteOrder reads them from fields after the network round trip.
                deletePosition = position;
                orderInfoIds = list.get(position).getOrderInfoId();
                // The confirm dialog reuses the dialog_bg layout and relabels its button and text
                // for the delete question.
                final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(R.layout.dialog_bg);
                Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
                Button btn_call = (Button) window.findViewById(R.id.btn_call);
                btn_call.setText("确定");
                TextView txt_phone = (TextView) window.findViewById(R.id.txt_phone);
                txt_phone.setText("确定要删除订单？");
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();

                    }
                });
                btn_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        deleteOrder();

                    }
                });

                // Returning true consumes the long press, so the item click that reopens the order
                // page does not also fire.
                return true;
            }
        });
        gv_myorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // oe and modeltype are set before againxiadan because it reads both fields.
                oe = list.get(position);
                modeltype = oe.getOrderModel();
                againxiadan();
            }
        });
        tv_myorder_yzf = (TextView) findViewById(R.id.tv_myorder_yzf);
        tv_myorder_yzf.setOnClickListener(this);
        tv_myorder_wzf = (TextView) findViewById(R.id.tv_myorder_wzf);
        tv_myorder_wzf.setOnClickListener(this);
        tv_myorder_yqx = (TextView) findViewById(R.id.tv_myorder_yqx);
        tv_myorder_yqx.setOnClickListener(this);
        // The adapter gets the same list object this activity fills and clears, and gets this
        // activity as its Callback so row buttons land in click.
        adapter = new MyOrderAdapter(mContext, list, this);
        gv_myorder.setAdapter(adapter);
    }

    /**
     * Finishes the activity and returns to the previous screen.
     */
    public void clickbick(View v) {
        finish();
    }

    /**
     * Loads page currPage for the current objectType and appends the results to list. Callers
     * decide whether list is cleared first. A failure shows a network message, a reply for a
     * status left meanwhile is dropped, and the refresh spinner is stopped after every reply or
     * failure.
     */
    private void initDate() {
        RequestParams param = new RequestParams(URLConstants.myOrder);
        param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
        // pageFlag is always "1" and pageSize is fixed at 20, so each load asks for up to 20
        // orders of page currPage.
        param.addBodyParameter("pageFlag", "1");
        param.addBodyParameter("currPage", currPage + "");
        param.addBodyParameter("pageSize", "20");
        param.addBodyParameter("orderStatus", objectType + "");
        MyLog.e("我的订单参数", param.toString());
        // Example: a request goes out with "2", and the user taps the tab that sets "1" before the
        // reply; type is still "2", so those rows are discarded instead of being mixed into the
        // "1" list.
        final String type = objectType;
        x.http().post(param, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                ToastView.showShort(mContext, "网络连接异常");
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the spinner stops even when the reply
                // fails to parse.
                myorder_SwipyRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String result) {
                MyLog.e("我的订单信息获取成功===", result.toString());
                JSONObject jsonObject;
                try {
                    Gson gson = new Gson();
                    jsonObject = new JSONObject(result);
                    // The code is compared as a string, so a numeric 1 and a string "1" both
                    // match; a missing code key throws JSONException, which is caught below.
                    String code = jsonObject.get("code").toString();

                    // Maps the code to 1 for rows, 0 for the network toast, or -1 for anything
                    // else, which the second switch ignores.
                    int backCode = 0;
                    switch (code) {
                        case "1":
                            backCode = 1;
                            break;
                        case "0":
                            backCode = 0;
                            break;

                        default:
                            backCode = -1;
                            break;
                    }

                    switch (backCode) {
                        case 0:
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case 1:
                            if (!type.equals(objectType)) {// 已切换到别的订单状态
                                break;
                            }
                            // orderList is parsed again from its string form, and each element
                            // becomes an OrderEntity through Gson; rows are appended, so a
                            // load-more keeps the earlier pages.
                            JSONArray jarray = new JSONArray(jsonObject.get("orderList").toString());
                            for (int i = 0; i < jarray.length(); i++) {
                                list.add(gson.fromJson(jarray.getString(i), OrderEntity.class));
                            }
                            // Example: page 0 returns 20 rows, so currPage becomes 1 and the next
                            // load-more asks for page 1; an empty page leaves currPage unchanged,
                            // so the same page is asked for again next time.
                            if (jarray.length() > 0) {
                                currPage++;
                            } else {
                                ToastView.showShort(mContext, "没有更多数据加载");
                            }

                            adapter.notifyDataSetChanged();
                            myorder_SwipyRefreshLayout.setRefreshing(false);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and the list keeps what it had.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Deletes the order whose id was captured on long-press. On success it removes that order
     * from the list, wherever it is now.
     */
    private void deleteOrder() {
        // The order object is taken at confirm time, before the request, so positions that shift
        // during the round trip do not change which order is removed.
        final OrderEntity order = list.get(deletePosition);
        RequestParams param = new RequestParams(URLConstants.deleteOrder);
        //orderInfoIds
        param.addBodyParameter("orderInfoIds", "'" + orderInfoIds + "'");
        // Errors, cancellation and codes other than 0 and 1 leave the list untouched and show
        // nothing.
        x.http().post(param, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                MyLog.e("我的收藏信息获取成功===", result.toString());
                JSONObject jsonObject;
                try {
                    Gson gson = new Gson();
                    jsonObject = new JSONObject(result);
                    String code = jsonObject.get("code").toString();

                    int backCode = 0;
                    switch (code) {
                        case "1":
                            backCode = 1;
                            break;
                        case "0":
                            backCode = 0;
                            break;

                        default:
                            backCode = -1;
                            break;
                    }

                    switch (backCode) {
                        case 0:
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case 1:
                            // A list cleared or reloaded while the request was in flight no longer
                            // holds the order, and nothing is removed.
                            list.remove(order);
                            adapter.notifyDataSetChanged();
                            ToastView.showShort(mContext, "订单删除成功");
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Resets all three tabs to the same grey so that onClick can then highlight only the tapped
     * one.
     */
    private void changertextcolor() {
        tv_myorder_yqx.setTextColor(Color.parseColor("#666666"));
        tv_myorder_yzf.setTextColor(Color.parseColor("#666666"));
        tv_myorder_wzf.setTextColor(Color.parseColor("#666666"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_myorder_yzf:
                changertextcolor();
                tv_myorder_yzf.setTextColor(Color.parseColor("#302d48"));
                // objectType changes before dataOption, so the reload and the type captured in
                // initDate both use the new status.
                objectType = "2";
                dataOption(TOP_REFRESH);
                break;
            case R.id.tv_myorder_wzf:
                changertextcolor();
                tv_myorder_wzf.setTextColor(Color.parseColor("#302d48"));
                objectType = "1";
                dataOption(TOP_REFRESH);
                break;
            case R.id.tv_myorder_yqx:
                changertextcolor();
                tv_myorder_yqx.setTextColor(Color.parseColor("#302d48"));
                objectType = "3";
                dataOption(TOP_REFRESH);
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh(int direction) {

        // direction is ignored; every pull handled here restarts from page 0.
        dataOption(TOP_REFRESH);
    }

    @Override
    public void onLoad(int direction) {
        // Load-more keeps the list and asks for page currPage.
        dataOption(BOTTOM_REFRESH);

    }

    private void dataOption(int pageFlag) {
        switch (pageFlag) {
            case TOP_REFRESH:
                // 清空List
                list.clear();
                // The grid is told at once, so it does not show the old tab's rows while the new
                // page loads.
                adapter.notifyDataSetChanged();
                // 页数归为初始化0
                currPage = 0;
                break;
            default:
                break;
        }
        // 重新加载
        initDate();
    }

    @Override
    public void click(View v) {
        // The tapped button's tag holds the row position as text; it must parse as an int that is
        // a valid index into list.
        oe = list.get(Integer.parseInt(v.getTag().toString()));
        modeltype = oe.getOrderModel();
        // Statuses 1 and 3 open the payment dialog, 2 goes through the refund checks, and 4 to 6
        // reopen the ordered item; any other value does nothing.
        switch (oe.getOrderStatus()) {
            case 1:
                pay();
                break;
            case 2:

                // A cancel status from 1 to 4 means a refund request already exists, so a toast is
                // shown instead of the dialog; other values, such as 0, fall through to the time
                // check.
                int cancelstatus = oe.getApplyCancelStatus();
                if (cancelstatus == 1) {
                    ToastView.showShort(mContext, "退款申请待审核");
                    return;
                } else if (cancelstatus == 2) {
                    ToastView.showShort(mContext, "退款申请审核失败");
                    return;
                } else if (cancelstatus == 3) {
                    ToastView.showShort(mContext, "退款申请审核通过，退款正在受理");
                    return;
                } else if (cancelstatus == 4) {
                    ToastView.showShort(mContext, "退款申请审核通过，退款被拒");
                    return;
                }
                // The start time must have at least three dash-separated integer parts,
                // year-month-day; anything else throws when parsed.
                String[] time = oe.getObjectStartTime().trim().split("-");
                // Date(int, int, int) 的年份从1900起算，月份从0起算
                if (System.currentTimeMillis() - new Date(Integer.parseInt(time[0]) - 1900, Integer.parseInt(time[1]) - 1, Integer.parseInt(time[2])).getTime() > 0) {
                    ToastView.showShort(mContext, "已超过退款时间，不能退款");
                    return;
                }
                // 申请退款
                tuikuandlg = new Dialog(mContext);
                View view = LayoutInflater.from(mContext).inflate(R.layout.activity_tuikuanliyou, null);
                tuikuandlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // requestWindowFeature must run before any content is set, which is why it comes
                // before show and setContentView.
                tuikuandlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                tuikuandlg.show();
                WindowManager windowManager = getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                WindowManager.LayoutParams lp = tuikuandlg.getWindow().getAttributes();
                // The width is the screen width less 200 pixels; getWidth returns pixels, so the
                // margin's size on screen varies with density.
                lp.width = display.getWidth() - 200; // 设置宽度
                tuikuandlg.getWindow().setAttributes(lp);
                tuikuandlg.getWindow().setContentView(view);
                tv_tuikuan_queding = (TextView) view.findViewById(R.id.tv_dialogtuikuan_queding);
                tv_tuikuan_quxiao = (TextView) view.findViewById(R.id.tv_dialogtuikuan_quxia);
                et_reason = (EditText) view.findViewById(R.id.et_dialog_tuikuanliyou);
                tv_tuikuan_queding.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        reason = et_reason.getText().toString().trim();
                        // A blank or whitespace-only reason keeps the dialog open and shows a
                        // toast.
                        if (TextUtils.isEmpty(reason)) {
                            ToastView.showShort(mContext, "退款备注不能为空");
                            return;
                        }
                        // cancelOrder sends the request for the order in oe, and the dialog closes
                        // without waiting for the reply.
                        cancelOrder(reason);
                        tuikuandlg.dismiss();
                    }
                });
                tv_tuikuan_quxiao.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tuikuandlg.dismiss();
                    }
                });
                break;
            case 3:
                pay();
                break;
            case 4://再次下单
                againxiadan();
                break;
            case 5:
                againxiadan();
                break;
            case 6:
                againxiadan();
                break;

            default:
                break;
        }
    }

    /**
     * modeltype 1 opens the activity page. Every other model opens the course page, with
     * coursetype given as an int 1 for group courses but as the string "2" otherwise. A receiver
     * reading one type will not see the other.
     */
    private void againxiadan() {
        if (modeltype == 1) {
            Intent intent = new Intent(mContext, ParadeActivity.class);
            intent.putExtra("activityId", oe.getObjectId());
            startActivity(intent);
        } else {
            if (oe.getGroupFlag() == 1) {
                Intent intent = new Intent(mContext, GroupCourseActivity.class);
                intent.putExtra("courseId", oe.getObjectId());
                intent.putExtra("coursetype", 1);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, GroupCourseActivity.class);
                intent.putExtra("courseId", oe.getObjectId());
                intent.putExtra("coursetype", "2");
                startActivity(intent);
            }

        }
    }

    /**
     * Shows an order summary built from oe and starts the Alipay payment when its button is
     * tapped; the result returns through mHandler.
     */
    public void pay() {
        final AlertDialog dlg = new AlertDialog.Builder(mContext, R.style.DialogStyle).create();
        dlg.show();
        Window window = dlg.getWindow();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        // Full screen width, unlike the refund dialog, which is narrower by 200 pixels.
        lp.width = display.getWidth(); // 设置宽度
        dlg.getWindow().setAttributes(lp);
        window.setContentView(R.layout.layout_ordinfo);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_dla_ordinfo_title);
        tv_title.setText(oe.getSubject());
        TextView tv_money = (TextView) window.findViewById(R.id.tv_dla_ordinfo_money);
        tv_money.setText(oe.getPrice() + "元");
        TextView tv_paymothed = (TextView) window.findViewById(R.id.tv_dla_ordinfo_paymothed);
        tv_paymothed.setText("支付宝");
        Button but_pay = (Button) window.findViewById(R.id.but_dla_ordinfo_pay);
        but_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
                // payV2 blocks until the payment flow ends, so it runs on a new thread and hands
                // its result map to mHandler, which shows the toast on the UI thread.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(MyOrderActivity.this);
                        // 调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(oe.getPayInfo(), true);
                        MyLog.i("msp", result.toString());

                        // what stays 0, which sends the message to the handler's default branch,
                        // where the pay result is parsed.
                        Message msg = new Message();
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();

            }
        });


    }

    /**
     * Submits a refund request for oe with the given reason and the student's publish id, name and
     * mobile from StudentInfo; errors and codes other than 0 and 1 pass silently.
     */
    private void cancelOrder(String applyReason) {
        RequestParams param = new RequestParams(URLConstants.applyCancelOrder);
        //orderInfoIds
        param.addBodyParameter("orderInfoId", oe.getOrderInfoId());
        param.addBodyParameter("applyReason", applyReason);
        param.addBodyParameter("studentPublishid", StudentInfo.getInstance().getPublishId());
        param.addBodyParameter("applyStudentName", StudentInfo.getInstance().getStudentName());
        param.addBodyParameter("applyStudentMobile", StudentInfo.getInstance().getStudentMobile());
        x.http().post(param, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                MyLog.e("我的收藏信息获取成功===", result.toString());
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    String code = jsonObject.get("code").toString();

                    int backCode = 0;
                    switch (code) {
                        case "1":
                            backCode = 1;
                            break;
                        case "0":
                            backCode = 0;
                            break;

                        default:
                            backCode = -1;
                            break;
                    }

                    switch (backCode) {
                        case 0:
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case 1:
                            ToastView.showShort(mContext, "退款申请已提交");
                            // 线程执行
                            oe.setApplyCancelStatus(1);
                            // The redraw is requested by posting what 1000 to mHandler from a new
                            // thread, and it runs on the UI thread through handleMessage.
                            Runnable myRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    msg.what = 1000;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            Thread myThread = new Thread(myRunnable);
                            myThread.start();
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
