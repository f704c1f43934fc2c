/*
 * Shows the details of one event, loaded by the id passed in the launching intent, and lets a
 * logged-in student chat with or call the publisher, toggle a favorite and enroll, paying through
 * the Alipay SDK when the event is charged. onCreate binds the views, then initDate posts the
 * detail request; its callback fills the screen and sets the shared state (pe, moneytype, lamite,
 * startend, pictures, shoucangtype). A click on the enroll button gets fresh start and end flags
 * on a worker thread, then on the UI thread either creates an order through InitParadeActivity or
 * pays through pay and typepay, whose result comes back to mHandler. The handlers check pe for
 * null because the details arrive asynchronously.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWIMKit;
import com.alipay.sdk.app.PayTask;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.alibaichuan.sample.LoginSampleHelper;
import com.torlanex.stuimaiqu.alipay.PayResult;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.NoticeEntity;
import com.torlanex.stuimaiqu.entitys.OrderInfoEntity;
import com.torlanex.stuimaiqu.entitys.ParadeEntity;
import com.torlanex.stuimaiqu.utils.CallPhone;
import com.torlanex.stuimaiqu.utils.GetNetworkTimeUtils;
import com.torlanex.stuimaiqu.utils.IsLoginInfo;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.widget.CycleShowView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One onClick method handles every clickable view by switching on its id; the back button goes
 * through backClick instead.
 */
public class ParadeActivity extends Activity implements View.OnClickListener{
    private Context mContext;
    private LinearLayout layout_parade_shard;
    private TextView tv_parade_baoming;
    private LinearLayout layout_parade_wxchart;
    private LinearLayout layout_parade_phone;
    private ImageView img_parade_shangcangy;
    private LinearLayout layout_parade_shoucang;
    private CycleShowView cycle_view_parade;
    private TextView tv_parade_peoplenum;
    private TextView tv_padade_starttime;
    private TextView tv_padade_startdate;
    private TextView tv_padade_address;
    private TextView tv_padade_orgname;
    private WebView tv_parade_context;

    private LinearLayout layout_parade_money;
    private TextView tv_parade_titlename;
    private TextView tv_parade_nomoney;
    private TextView tv_parade_money;
    /**
     * Holds the event details parsed in initDate. It stays null until that request succeeds, so
     * each click branch that reads it checks for null first.
     */
    private ParadeEntity pe;
    private ImageView img_parade_shangcangwei;
    /**
     * Favorite state: 0 shows the not-favorited icon and any other value the favorited one. It is
     * loaded from enshrineStatus only when logged in, then flipped after each successful toggle
     * request.
     */
    private int shoucangtype = 0;
    private RequestParams mparms;
    private ArrayList<NoticeEntity> imageUrls;
    /**
     * Picture URLs from splitting the event's comma-separated pictures field. The first entry is
     * sent as the order's cover image.
     */
    String []pictures;
    private TextView tv_parade_countnumber;
    /**
     * Enrollment limit from the event. 0 means unlimited, and every "full" check skips that case.
     */
    private int lamite;
    private int startend;//已报名人数
    /**
     * Order status from the server (0 to 5), or 0 when there is no order. It is also set locally:
     * 2 after a free enrollment or a successful payment, and 1 after a charged order is created.
     */
    private int moneytype;//是否缴费
    private OrderInfoEntity ordinfo;
    /**
     * Order string handed to PayTask.payV2. It comes either from the loaded order or from the
     * generateOrder response.
     */
    private String payInfo;
    private String activitytype;
    /**
     * 1 means the enroll click should reload payInfo from the loaded order. Once an order is
     * created here, or pay runs for a charged event, it becomes 2 and the stored payInfo is
     * reused.
     */
    private int ispay  = 1;
    /**
     * Refund application status. It is only read when moneytype is 5.
     */
    private int paymoneytype;
    /**
     * Written by worker threads and read on the UI thread. A true start is treated as "enrollment
     * not yet open" and a false end as "enrollment closed".
     */
    private boolean start;
    private boolean end;

    /**
     * 获取IMKit对象
     */
    private YWIMKit getIMkit() {
        return LoginSampleHelper.getInstance().getIMKit();
    }
    /**
     * Created with the activity on the main thread, so handleMessage also runs there and may show
     * toasts and change views. msg.obj must be the Map returned by payV2.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(mContext, "支付成功",Toast.LENGTH_SHORT).show();
                tv_parade_baoming.setText("已参加");
                // Marks the student as joined, so a later click on the enroll button only shows
                // the "already joined" toast.
                moneytype=2;
            } else {
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            }
        };
    };
    /**
     * App Indexing client, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parade);
        mContext = this;
        // initView must run before initDate, because the request callback writes into the views
        // bound here.
        initView();
        initDate();
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }
    private void initView() {
        layout_parade_shard = (LinearLayout) findViewById(R.id.layout_parade_shard);
        tv_parade_baoming = (TextView) findViewById(R.id.tv_parade_baoming);
        tv_parade_baoming.setOnClickListener(this);
        layout_parade_wxchart = (LinearLayout) findViewById(R.id.layout_parade_wxchart);
        layout_parade_wxchart.setOnClickListener(this);
        layout_parade_phone = (LinearLayout) findViewById(R.id.layout_parade_phone);
        layout_parade_phone.setOnClickListener(this);
        img_parade_shangcangy = (ImageView) findViewById(R.id.img_parade_shangcangy);
        img_parade_shangcangwei = (ImageView) findViewById(R.id.img_parade_shangcangwei);
        layout_parade_shoucang = (LinearLayout) findViewById(R.id.layout_parade_shoucang);
        layout_parade_shoucang.setOnClickListener(this);
        cycle_view_parade = (CycleShowView) findViewById(R.id.cycle_view_parade);
        layout_parade_money = (LinearLayout) findViewById(R.id.layout_parade_money);
        tv_parade_titlename = (TextView) findViewById(R.id.tv_parade_titlename);
        tv_parade_nomoney = (TextView) findViewById(R.id.tv_parade_nomoney);
        tv_parade_money = (TextView) findViewById(R.id.tv_parade_money);
        cycle_view_parade.setMyPageOnClickItemListener(new CycleShowView.MyPageOnClickItemListener() {
            @Override
            public void curSelect(int position) {
            }
        });
        tv_parade_peoplenum = (TextView) findViewById(R.id.tv_parade_peoplenum);
        tv_padade_starttime = (TextView) findViewById(R.id.tv_padade_starttime);
        tv_padade_startdate = (TextView) findViewById(R.id.tv_padade_startdate);
        tv_padade_address = (TextView) findViewById(R.id.tv_padade_address);
        tv_padade_orgname = (TextView) findViewById(R.id.tv_padade_orgname);
        tv_parade_context = (WebView) findViewById(R.id.tv_parade_context);
        tv_parade_countnumber = (TextView) findViewById(R.id.tv_parade_countnumber);
    }
    private void initDate() {
        // Posts the event id taken from the intent extra "activityId", together with the current
        // student id.
        RequestParams param = new RequestParams(URLConstants.activityInfo);
        param.addBodyParameter("activityId",getIntent().getStringExtra("activityId"));
        param.addBodyParameter("studentId",StudentInfo.getInstance().getId());
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                MyLog.e("活动详细信息获取成功===",s.toString());
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(s);
                    // Maps the code string to a case index. Any code other than "0" or "1" leaves
                    // i at -1, so neither branch below runs and the screen stays empty.
                    int i = -1;
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            i = 0;
                            break;
                        case "1":
                            i = 1;
                            break;
                    }
                    switch (i) {
                        case 0:
                            ToastView.showShort(mContext,"网络连接异常");
                            break;
                        case 1:
                            // The activityVO value is converted back to JSON text and parsed by
                            // Gson. A missing key makes get throw JSONException, which skips
                            // everything below.
                            pe = gson.fromJson(jsonObject.get("activityVO").toString(), ParadeEntity.class);
                            tv_parade_titlename.setText(pe.getTitle());
                            // isCharge 2 is a charged event: the free label is hidden and the
                            // average money is shown. Any other value hides the whole price row,
                            // and InitParadeActivity sends price "0" for isCharge 1.
                            if(pe.getIsCharge() == 2 ){
                                tv_parade_nomoney.setVisibility(View.GONE);
                                tv_parade_money.setText(pe.getAverageMoney());
                            }else{
                                layout_parade_money.setVisibility(View.GONE);
                            }
                            // The event body is HTML, rendered with a null base URL.
                            tv_parade_context.loadDataWithBaseURL(null,pe.getContext(), "text/html", "utf-8", null);
                            startend= pe.getEnrollNumber();
                            tv_parade_peoplenum.setText(startend+"人已参加");
                            tv_padade_starttime.setText(pe.getEnrollStartTime()+" - "+pe.getEnrollEndTime());
                            tv_padade_startdate.setText(pe.getActivityStartTime()+" - "+pe.getActivityEndTime());
                            tv_padade_address.setText(pe.getAddressDetial());
                            // activityType 1 shows the fixed organisation name; any other type
                            // shows the publisher's nickname.
                            if(pe.getActivityType() == 1){
                                tv_padade_orgname.setText("示例机构");
                            }else{
                                tv_padade_orgname.setText(pe.getNickName());
                            }
                            lamite = pe.getNumberLimit();
                            // For example, a limit of 30 shows "限:30人", while 0 shows the
                            // unlimited text.
                            if(lamite == 0){
                                tv_parade_countnumber.setText("不限人数");
                            }else{
                                tv_parade_countnumber.setText("限:"+lamite+"人");
                            }
                            imageUrls = new ArrayList<NoticeEntity>();
                            // For example, "a.jpg,b.jpg" gives two slide entries, each with its
                            // URL as the eighth constructor argument. A value without commas still
                            // gives one element.
                            pictures= pe.getPictures().split(",");
                            for(int i1 =0;i1<pictures.length;i1++){
                                imageUrls.add(new NoticeEntity(0,0,"",0,"",0,"",pictures[i1],1));

                            }
                            cycle_view_parade.setData(imageUrls);
                            // Favorite status is read only for a logged-in student; otherwise
                            // shoucangtype keeps its default 0.
                            if(IsLoginInfo.getInstance().getIsLogin()){
                                shoucangtype = Integer.parseInt(jsonObject.get("enshrineStatus").toString());
                                changerShouCang(shoucangtype);
                        }
                            // When the response holds JSON null here, its text is "null" and Gson
                            // returns null, which takes the no-order branch below.
                            ordinfo  = gson.fromJson(jsonObject.get("orderInfoEntity").toString(), OrderInfoEntity.class);
                            if (ordinfo!=null) {
                                moneytype = ordinfo.getOrderStatus();
                                // Turns the order status into the button label. For example,
                                // status 5 with refund status 3 shows the "refund succeeded, buy
                                // again" text. An unlisted status leaves activitytype as it was.
                                switch (moneytype){
                                    case 0:
                                        activitytype = "立即报名";
                                        break;
                                    case 1:
                                        activitytype = "已报名，去支付";
                                        break;
                                    case 2:
                                        activitytype = "已参加";
                                        break;
                                    case 3:
                                        activitytype = "支付失败，重新支付";
                                        break;
                                    case 4:
                                        activitytype = "支付超时，重新报名";
                                        break;
                                    case 5:
                                        paymoneytype= ordinfo.getApplyCancelStatus();
                                        switch (paymoneytype) {
                                            case 1:
                                                activitytype = "审核中";
                                                break;
                                            case 2:
                                                activitytype = "退款审核未通过";
                                                break;
                                            case 3:
                                                activitytype = "退款成功（再次购买）";
                                                break;
                                            case 4:
                                                activitytype = "退款审核通过，退款失败（再次购买）";
                                                break;
                                        }
                                        break;
                                }
                               tv_parade_baoming.setText(activitytype);
                            }else {
                                // With no order, the start and end flags are computed on a worker
                                // thread and the label is set back on the UI thread. The full
                                // check comes first: with a limit of 30 and 30 enrolled, "full"
                                // wins regardless of the dates. If no case matches, the layout's
                                // default label stays.
                                new Thread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                start =new GetNetworkTimeUtils().getWebsiteDatetime(pe.getEnrollStartTime());
                                                end =new GetNetworkTimeUtils().getWebsiteDatetime(pe.getEnrollEndTime());
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (lamite != 0 && startend == lamite) {
                                                            tv_parade_baoming.setText("人数已满，不能参加");
                                                        } else if (start) {
                                                            tv_parade_baoming.setText("报名未开始");
                                                        } else if (!end) {
                                                            tv_parade_baoming.setText("报名已结束");
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                ).start();
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                MyLog.e("活动详细信息失败===",throwable.toString());
            }
            @Override
            public void onCancelled(CancelledException e) {
            }
            @Override
            public void onFinished() {
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_parade_wxchart:
                // Chat needs a logged-in student; otherwise the login screen is opened and nothing
                // else happens.
                if(!IsLoginInfo.getInstance().getIsLogin()){
                    ToastView.showShort(mContext,"未登录，请登录");
                    Intent intent = new Intent(mContext,LoginActivity.class);
                    startActivity(intent);
                }else if (pe != null){
                    // Opens the IM kit's chat screen for the publisher's user id from the loaded
                    // details.
                    Intent intent = getIMkit().getChattingActivityIntent(pe.getBaiChuanUserId(), "YOUR_APP_KEY");
                    startActivity(intent);
                }
                break;
            case R.id.layout_parade_phone:
                if (pe != null) {
                    // Hands the publisher's mobile number to the CallPhone dialog.
                    new CallPhone().showDialog(pe.getMobile(),"",mContext);
                }
                break;
            case R.id.layout_parade_shoucang:
                if(!IsLoginInfo.getInstance().getIsLogin()){
                    ToastView.showShort(mContext,"未登录，请登录");
                    Intent intent = new Intent(mContext,LoginActivity.class);
                    startActivity(intent);
                }else if (pe != null){
                    // The current state picks the endpoint: 0 posts to operation with the
                    // student's publish id, and any other value posts to cancelOperation. Both
                    // requests carry the student id, the event id and object type "2".
                    mparms=null;
                    if(shoucangtype==0){
                        mparms = new RequestParams(URLConstants.operation);
                        mparms.addBodyParameter("studentPublishid",StudentInfo.getInstance().getPublishId());
                    }else{
                        mparms = new RequestParams(URLConstants.cancelOperation);
                    }
                    mparms.addBodyParameter("loginStudentId",StudentInfo.getInstance().getId());
                    mparms.addBodyParameter("objectId",pe.getActivityId());
                    mparms.addBodyParameter("objectType","2");
                    x.http().post(mparms, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            MyLog.e("我的课程请求成功返回值",s.toString());
                            try {
                                Gson gson = new Gson();
                                JSONObject jsonObject = new JSONObject(s);
                                // Codes "1" and "3" are both treated as success and flip
                                // shoucangtype. "0" shows the network-error toast, and any other
                                // code changes nothing.
                                int i = 0;
                                switch (jsonObject.get("code").toString()) {
                                    case "0":
                                        i = 0;
                                        break;
                                    case "1":
                                        i = 1;
                                        break;
                                    case "3":
                                        i = 2;
                                        break;
                                    default:
                                        i=-1;
                                        break;
                                }
                                switch (i) {
                                    case 0:
                                        ToastView.showShort(mContext,"网络连接异常");
                                        break;
                                    case 1:
                                        if(shoucangtype==0){
                                            shoucangtype =1;
                                            changerShouCang(shoucangtype);
                                            ToastView.showShort(mContext,"活动收藏成功");
                                        }else{
                                            shoucangtype =0;
                                            changerShouCang(shoucangtype);
                                            ToastView.showShort(mContext,"已取消收藏");
                                        }
                                        break;
                                    case 2:
                                        if(shoucangtype==0){
                                            shoucangtype =1;
                                            changerShouCang(shoucangtype);
                                            ToastView.showShort(mContext,"活动收藏成功");
                                        }else{
                                            shoucangtype =0;
                                            changerShouCang(shoucangtype);
                                            ToastView.showShort(mContext,"已取消收藏");
                                        }
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(Throwable throwable, boolean isOnCallback) {
                        }
                        @Override
                        public void onCancelled(CancelledException e) {
                        }
                        @Override
                        public void onFinished() {
                        }
                    });
                }
                break;
            case R.id.tv_parade_baoming:
                if(!IsLoginInfo.getInstance().getIsLogin()){
                    ToastView.showShort(mContext,"未登录，请登录");
                    Intent intent = new Intent(mContext,LoginActivity.class);
                    startActivity(intent);
                }else if (pe != null){
                    // The start and end flags are recomputed on every click on a worker thread,
                    // then the decision runs on the UI thread, where views and toasts may be
                    // touched.
                    new Thread( new Runnable(){
                        @Override
                        public void run() {
                            start =new GetNetworkTimeUtils().getWebsiteDatetime(pe.getEnrollStartTime());
                            end =new GetNetworkTimeUtils().getWebsiteDatetime(pe.getEnrollEndTime());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                        // Dispatches on order status. Statuses 0 and 4, status 5
                                        // with refund status 3 or 4, and status 6 create a new
                                        // order. Statuses 1 and 3 pay the existing order. Status 2
                                        // only shows a toast. Each path except 2 and the
                                        // refund-review cases first passes panduan.
                                        switch (moneytype) {
                                            case 0:
                                                if (!panduan()) {
                                                    InitParadeActivity();
                                                }
                                                break;
                                            case 1:
                                                if (!panduan()) {
                                                    activitytype = "已报名，去支付";
                                                    // With ispay still 1, the payment string comes from
                                                    // the order loaded in initDate. After an order is
                                                    // created in this screen, the payInfo from that
                                                    // response is kept instead.
                                                    if (ispay == 1) {
                                                        payInfo = ordinfo.getPayInfo();
                                                    }
                                                    pay();
                                                }
                                                break;
                                            case 2:
                                                ToastView.showShort(mContext,"已参加，不能重复参加");
                                                break;
                                            case 3:
                                                if (!panduan()) {
                                                    activitytype = "已报名，去支付";
                                                    if (ispay == 1) {
                                                        payInfo = ordinfo.getPayInfo();
                                                    }
                                                    pay();
                                                }
                                                activitytype = "支付失败，重新支付";
                                                break;
                                            case 4:
                                                if (!panduan()) {
                                                    InitParadeActivity();
                                                }
                                                break;
                                            case 5:
                                                switch (paymoneytype) {
                                                    case 1:
                                                        ToastView.showShort(mContext,"审核中，请耐心等待...");
                                                        break;
                                                    case 2:
                                                        ToastView.showShort(mContext,"退款审核失败");
                                                        break;
                                                    case 3:
                                                        if (!panduan()) {
                                                            InitParadeActivity();
                                                        }
                                                        break;
                                                    case 4:
                                                        if (!panduan()) {
                                                            InitParadeActivity();
                                                        }
                                                        break;
                                                }
                                                break;
                                            case 6:
                                                if (!panduan()) {
                                                    InitParadeActivity();
                                                }
                                                break;
                                        }
                                    }

                                    // Returns true when enrollment is blocked and tells the user
                                    // why: not started, ended, or full. The full check is skipped
                                    // when moneytype is 1, so with a limit of 20 and 20 enrolled
                                    // an unpaid order can still be paid, while a new enrollment is
                                    // refused.
                                    private boolean panduan() {
                                        boolean istrue = false;
                                        if (start) {
                                            istrue = true;
                                            tv_parade_baoming.setText("报名未开始");
                                            ToastView.showShort(mContext,"报名未开始，不能参加");
                                        } else if (!end) {
                                            istrue = true;
                                            tv_parade_baoming.setText("报名已结束");
                                            ToastView.showShort(mContext,"报名已结束，不能参加");
                                        } else if (lamite != 0 && (moneytype !=1)) {
                                            if (startend == lamite) {
                                                istrue = true;
                                                ToastView.showShort(mContext,"人数已满，不能参加");
                                            }
                                        }
                                        return istrue;
                                    }
                                });
                        }
                    }).start();
                }
                break;
        }
    }
    /**
     * 提交报名订单
     */
    private void InitParadeActivity() {
        // Creates the enrollment order for the loaded event. It is only called from the enroll
        // click after pe is set and panduan has passed.
        RequestParams param = new RequestParams(URLConstants.generateOrder);
        param.addBodyParameter("studentId",StudentInfo.getInstance().getId());
        param.addBodyParameter("subject",pe.getTitle());
        param.addBodyParameter("body",pe.getContext());
        // isCharge 1 sends price "0"; any other value sends the event's average money.
        if(pe.getIsCharge() == 1){
            param.addBodyParameter("price","0");
        }else{
            param.addBodyParameter("price",pe.getAverageMoney());
        }
        param.addBodyParameter("orderModel","1");
        param.addBodyParameter("objectId",pe.getActivityId());
        param.addBodyParameter("activityType",pe.getActivityType()+"");
        // pictures always has at least one element once initDate has parsed the event, because
        // split never returns an empty array for a non-null string.
        param.addBodyParameter("coverImage",pictures[0]);
        if(pe.getActivityType() == 1){
            param.addBodyParameter("officialName","示例机构");
        }else{
            tv_padade_orgname.setText(pe.getNickName());
        }
        param.addBodyParameter("registerTime",StudentInfo.getInstance().getregisttime());
        param.addBodyParameter("objectStartTime",pe.getActivityStartTime());
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                MyLog.e("我的收藏信息获取成功===",s.toString());
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int i = -1;
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            i = 0;
                            break;
                        case "1":
                            i = 1;
                            break;
                    }
                    switch (i) {
                        case 0:
                            ToastView.showShort(mContext,"网络连接异常");
                            break;
                        case 1:
                            // For a charged event, only the exact text "0" counts as free and
                            // marks the student joined. Any other amount, including "0.00", stores
                            // the returned payInfo, sets ispay to 2 and opens payment.
                            if (pe.getIsCharge() == 2) {
                                if(pe.getAverageMoney().equals("0")){
                                    moneytype=2;
                                    tv_parade_baoming.setText("已参加");
                                }else{
                                    moneytype=1;
                                    tv_parade_baoming.setText("已报名，去支付");
                                    payInfo =jsonObject.get("payInfo").toString();
                                    ispay = 2;
                                    pay();
                                }
                            }else{
                                // Events that are not charged are joined as soon as the order is
                                // created.
                                moneytype=2;
                                ToastView.showShort(mContext,"报名成功");
                                tv_parade_baoming.setText("已参加");
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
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
     * Exactly one of the two favorite icons is visible: type 0 shows the not-favorited image, and
     * any other value shows the favorited one.
     */
    public void changerShouCang(int type) {
        if (type == 0) {
            img_parade_shangcangwei.setVisibility(View.VISIBLE);
            img_parade_shangcangy.setVisibility(View.GONE);
        } else {
            img_parade_shangcangwei.setVisibility(View.GONE);
            img_parade_shangcangy.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The public signature with a single View parameter is the form a layout's android:onClick
     * attribute requires.
     */
    public void backClick(View view) {
        finish();
    }
    public void pay() {
        // Charged events first show a confirmation dialog with the title, amount and payment
        // method, and its button dismisses the dialog before paying. Other events go straight to
        // typepay.
        if(pe.getIsCharge() == 2){
            ispay = 2;
            final AlertDialog dlg = new AlertDialog.Builder(mContext,R.style.DialogStyle).create();
            dlg.show();
            Window window = dlg.getWindow();
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            // The width is set after show(), once the dialog window exists, so the dialog spans
            // the full display width.
            WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
            lp.width = display.getWidth(); //设置宽度
            dlg.getWindow().setAttributes(lp);
            // Replacing the window's content puts the order-summary layout in place of the
            // dialog's default content.
            window.setContentView(R.layout.layout_ordinfo);
            TextView tv_title = (TextView) window.findViewById(R.id.tv_dla_ordinfo_title);
            tv_title.setText(pe.getTitle());
            TextView tv_money = (TextView) window.findViewById(R.id.tv_dla_ordinfo_money);
            tv_money.setText(pe.getAverageMoney()+"元");
            TextView tv_paymothed = (TextView) window.findViewById(R.id.tv_dla_ordinfo_paymothed);
            tv_paymothed.setText(("支付宝"));
            Button but_pay = (Button) window.findViewById(R.id.but_dla_ordinfo_pay);
            but_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    typepay();
                }
            });
        }else{
            typepay();
        }
    }
    /**
     * payV2 blocks until the payment flow returns, so it runs on a new thread. Its result map is
     * posted to mHandler, which reports the outcome on the main thread.
     */
    private void typepay() {
        Runnable payRunnable = new Runnable() {  // 这里Runnable定义的是一个实现支付操作的任务
            @Override
            public void run() {
                PayTask alipay = new PayTask(ParadeActivity.this);
                Map<String, String> result = alipay.payV2(payInfo,true);
                MyLog.i("msp", result.toString());
                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * App Indexing 所用的页面浏览动作
     */
    public Action getIndexApiAction() {
        // Builds the App Indexing view action describing this page. The same action is passed to
        // both start and end.
        Thing object = new Thing.Builder()
                .setName("Parade Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }
    @Override
    public void onStart() {
        super.onStart();
        // The client is connected before the view is reported, and in onStop the view is ended
        // before the client disconnects.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }
    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }
}
