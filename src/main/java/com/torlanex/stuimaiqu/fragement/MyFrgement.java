/*
 * Builds the personal-centre screen of a fragment from the signed-in student's cached data,
 * refreshes that data from the server and routes taps to the related screens. onCreateView
 * inflates the layout and initView finds the views and registers this class as click and
 * pull-to-refresh listener. Each onResume puts two handlers into static fields of MyApplication
 * and calls refresh. refresh first paints name, avatar, grade and balance visibility from the
 * StudentInfo singleton, then posts a studentInfo request whose success saves the returned entity
 * back into StudentInfo and the balance into mymoney. onClick checks login for every target except
 * settings and sends logged-out users to LoginActivity instead.
 */
package com.torlanex.stuimaiqu.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.activity.LoginActivity;
import com.torlanex.stuimaiqu.activity.MyAgencyActivity;
import com.torlanex.stuimaiqu.activity.MyCollectionActivity;
import com.torlanex.stuimaiqu.activity.MyCouPonActivity;
import com.torlanex.stuimaiqu.activity.MyCourseActivity;
import com.torlanex.stuimaiqu.activity.MyFileActivity;
import com.torlanex.stuimaiqu.activity.MyOrderActivity;
import com.torlanex.stuimaiqu.activity.MySchoolActivity;
import com.torlanex.stuimaiqu.activity.MySettingActivity;
import com.torlanex.stuimaiqu.activity.MyVideoActivity;
import com.torlanex.stuimaiqu.activity.ParticiPantActivity;
import com.torlanex.stuimaiqu.activity.RewardActivity;
import com.torlanex.stuimaiqu.activity.StudentInfoActivity;
import com.torlanex.stuimaiqu.activity.UserAgreementActivity;
import com.torlanex.stuimaiqu.alibaichuan.sample.LoginSampleHelper;
import com.torlanex.stuimaiqu.app.MyApplication;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.StudentEntity;
import com.torlanex.stuimaiqu.utils.IsLoginInfo;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;
import com.torlanex.stuimaiqu.widget.SwipyRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
个人中心
 */
public class MyFrgement extends Fragment implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Holds the Intent for most onClick branches. Some branches declare a local Intent of the same
     * name instead, so this field keeps only the last one assigned through it.
     */
    private Intent intent;

    /**
     * Root view inflated in onCreateView. initView finds every child through it, so initView must
     * run after the inflate.
     */
    private View view;
    private ImageView img_fragement_my_message;
    private ImageView img_fragement_my_setting;
    private TextView tv_fragement_me_qiandao;
    /**
     * Pull-to-refresh container whose pull gesture calls onRefresh on this fragment.
     */
    private SwipyRefreshLayout main_SwipyRefreshLayout;
    private LinearLayout rlayout_info = null;
    private ImageView img_fragement_mymoeychange;
    private LinearLayout layout_fragement_myscholl;
    private LinearLayout layout_fragement_mycourse;
    private LinearLayout layout_fragement_myplan;
    private RelativeLayout layout_fragement_myfile;
    private RelativeLayout layout_fragement_mykeep;
    private RelativeLayout layout_fragement_mycoupon;
    private RelativeLayout layout_fragement_myinvitationcode;
    private TextView tv_fragement_mynichname;
    private TextView tv_fragement_mygride;
    private ImageView img_fragement_myhead;
    /**
     * Tapping this area writes the stored balance into tv_fragement_mymomey rather than opening a
     * screen.
     */
    private LinearLayout layout_myfragement_money;
    private ImageView img_fragement_momeynolook;
    private ImageView img_fragement_momeylook;
    private TextView tv_fragement_mymomey;
    /**
     * Tapping this area opens RewardActivity for a logged-in user.
     */
    private LinearLayout rlayout_fragement_mymoeny;
    private RelativeLayout layout_fragement_myorder;
    private RelativeLayout layout_fragement_myvideo;

    /**
     * IMKit SDK对外主类
     */
    private YWIMKit getIMkit() {
        // The kit comes from the LoginSampleHelper singleton on each call and is used only to
        // build the conversation list Intent for the message icon.
        return LoginSampleHelper.getInstance().getIMKit();
    }

    /**
     * Inflates the layout and wires it through initView before handing the view to the fragment
     * manager.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here as well would add it twice.
        view = inflater.inflate(R.layout.fragment_my, container, false);
        // Runs before the view is returned, so every listener is in place by the time the view can
        // take input.
        initView();
        return view;

    }

    /**
     * Finds the views, sets the grade label from the cached login state and registers the click
     * and refresh listeners. The balance text is filled only by refresh.
     */
    private void initView() {
        img_fragement_my_message = (ImageView) view.findViewById(R.id.img_fragement_my_message);
        img_fragement_my_message.setOnClickListener(this);
        img_fragement_my_setting = (ImageView) view.findViewById(R.id.img_fragement_my_setting);
        img_fragement_my_setting.setOnClickListener(this);
        tv_fragement_me_qiandao = (TextView) view.findViewById(R.id.tv_fragement_me_qiandao);
        main_SwipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.main_SwipyRefreshLayout);
        rlayout_info = (LinearLayout) view.findViewById(R.id.rlayout_info);
        img_fragement_mymoeychange = (ImageView) view.findViewById(R.id.img_fragement_mymoeychange);
        layout_fragement_myscholl = (LinearLayout) view.findViewById(R.id.layout_fragement_myscholl);
        layout_fragement_mycourse = (LinearLayout) view.findViewById(R.id.layout_fragement_mycourse);
        layout_fragement_myplan = (LinearLayout) view.findViewById(R.id.layout_fragement_myplan);
        layout_fragement_myfile = (RelativeLayout) view.findViewById(R.id.layout_fragement_myfile);
        layout_fragement_mykeep = (RelativeLayout) view.findViewById(R.id.layout_fragement_mykeep);
        layout_fragement_mycoupon = (RelativeLayout) view.findViewById(R.id.layout_fragement_mycoupon);
        layout_fragement_myinvitationcode = (RelativeLayout) view.findViewById(R.id.layout_fragement_myinvitationcode);
        tv_fragement_mynichname = (TextView) view.findViewById(R.id.tv_fragement_mynichname);
        tv_fragement_mymomey = (TextView) view.findViewById(R.id.tv_fragement_mymomey);
        tv_fragement_mynichname.setOnClickListener(this);
        tv_fragement_mygride = (TextView) view.findViewById(R.id.tv_fragement_mygride);
        // The grade is read from the locally cached StudentInfo, so it may be older than the
        // server copy until refresh succeeds.
        if (IsLoginInfo.getInstance().getIsLogin()) {
            // Level codes "1" to "8" map to fixed titles, and any other value, including an
            // unknown code, gets the default title. The same table is repeated in refresh, so both
            // copies must be changed together.
            switch (StudentInfo.getInstance().getLevel()) {
                case "1":
                    tv_fragement_mygride.setText("有名小虾");
                    break;
                case "2":
                    tv_fragement_mygride.setText("待哺崽鱼");
                    break;
                case "3":
                    tv_fragement_mygride.setText("过水囧鱼");
                    break;
                case "4":
                    tv_fragement_mygride.setText("池塘新鱼");
                    break;
                case "5":
                    tv_fragement_mygride.setText("湖泊小鱼");
                    break;
                case "6":
                    tv_fragement_mygride.setText("江河中鱼");
                    break;
                case "7":
                    tv_fragement_mygride.setText("海洋大鱼");
                    break;
                case "8":
                    tv_fragement_mygride.setText("全能巨鱼");
                    break;
                default:
                    tv_fragement_mygride.setText("无名小螺");
                    break;
            }
        } else {
            // When logged out, grade and balance are hidden here. refresh only shows them again
            // while logged in with a non-empty student name.
            tv_fragement_mygride.setVisibility(View.GONE);
            tv_fragement_mymomey.setVisibility(View.GONE);
        }
        img_fragement_myhead = (ImageView) view.findViewById(R.id.img_fragement_myhead);
        img_fragement_myhead.setOnClickListener(this);
        layout_myfragement_money = (LinearLayout) view.findViewById(R.id.layout_myfragement_money);
        img_fragement_momeynolook = (ImageView) view.findViewById(R.id.img_fragement_momeynolook);
        img_fragement_momeylook = (ImageView) view.findViewById(R.id.img_fragement_mymoeychange);
        rlayout_fragement_mymoeny = (LinearLayout) view.findViewById(R.id.rlayout_fragement_mymoeny);
        layout_fragement_myorder = (RelativeLayout) view.findViewById(R.id.layout_fragement_myorder);
        layout_fragement_myvideo = (RelativeLayout) view.findViewById(R.id.layout_fragement_myvideo);


        rlayout_fragement_mymoeny.setOnClickListener(this);
        layout_fragement_myorder.setOnClickListener(this);
        layout_fragement_myvideo.setOnClickListener(this);
        layout_fragement_myfile.setOnClickListener(this);
        layout_fragement_mykeep.setOnClickListener(this);
        layout_fragement_mycoupon.setOnClickListener(this);
        layout_fragement_myinvitationcode.setOnClickListener(this);
        layout_myfragement_money.setOnClickListener(this);
        tv_fragement_me_qiandao.setOnClickListener(this);
        layout_fragement_myscholl.setOnClickListener(this);
        layout_fragement_mycourse.setOnClickListener(this);
        layout_fragement_myplan.setOnClickListener(this);
        tv_fragement_mygride.setOnClickListener(this);
        // Sets this layout's first index to 0. The index is later handed to onRefresh and onLoad,
        // and both of them ignore it.
        main_SwipyRefreshLayout.setFirstIndex(0);
        main_SwipyRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    public void onClick(View view) {
        // Every branch except settings repeats the same guard. If the user is logged out, it shows
        // a short toast, opens LoginActivity and returns without opening the target screen.
        switch (view.getId()) {
            case R.id.img_fragement_myhead:
                if (!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(getActivity(), "未登录，请登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // The avatar and the nickname both lead to StudentInfoActivity, so the two
                // branches must change together.
                intent = new Intent(getActivity(), StudentInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_fragement_mynichname:
                if (!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(getActivity(), "未登录，请登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(getActivity(), StudentInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_fragement_me_qiandao:
                if (!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(getActivity(), "未登录请先登录");
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // The sign-in request is only sent once the login check passes, because it posts
                // the cached student id.
                QianDao();
                break;
            case R.id.img_fragement_my_message:
                if (!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(getActivity(), "未登录，请登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // The IM kit supplies a ready-made conversation list Intent instead of a screen
                // class of this app.
                intent = getIMkit().getConversationActivityIntent();
                startActivity(intent);
                break;

            // Settings is the only target that can be opened without logging in.
            case R.id.img_fragement_my_setting:
                intent = new Intent(getActivity(), MySettingActivity.class);
                startActivity(intent);
                break;
            case R.id.rlayout_fragement_mymoeny:
                if (!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(getActivity(), "未登录，请登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(getActivity(), RewardActivity.class);
                startActivity(intent);
                break;

            case R.id.layout_myfragement_money:
                if (!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(getActivity(), "未登录，请登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Shows the balance held in mymoney, which only a successful refresh sets, with an
                // empty value stored as "0". Before any successful refresh the field has never
                // been assigned.
                tv_fragement_mymomey.setText("余额：" + mymoney + "元");
                break;
            case R.id.layout_fragement_myscholl:
                if (!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(getActivity(), "未登录，请登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(getActivity(), MySchoolActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_fragement_mycourse:
                if (!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(getActivity(), "未登录，请登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(getActivity(), MyCourseActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_fragement_myplan:
                if (!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(getActivity(), "未登录，请登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(getActivity(), ParticiPantActivity.class);
                // ParticiPantActivity reads the int extra "type", here 2. The grade label passes 1
                // under the same key to UserAgreementActivity.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.layout_fragement_myorder:
                if (!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(getActivity(), "未登录，请登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(getActivity(), MyOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_fragement_myfile:
                if (!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(getActivity(), "未登录，请登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(getActivity(), MyFileActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_fragement_myvideo:
                if (!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(getActivity(), "未登录，请登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(getActivity(), MyVideoActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_fragement_mykeep:
                if (!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(getActivity(), "未登录，请登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(getActivity(), MyCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_fragement_mycoupon:
                if (!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(getActivity(), "未登录，请登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(getActivity(), MyCouPonActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_fragement_myinvitationcode:
                if (!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(getActivity(), "未登录，请登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(getActivity(), MyAgencyActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_fragement_mygride:
                if (!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(getActivity(), "未登录，请登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Declared at the level of the switch block, so this local hides the field only
                // from here to the end of the switch.
                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;

        }
    }

    /**
     * Posts the cached student id to the studentSigned endpoint and reports the outcome only by
     * toast. A code of "1" shows the success toast and "0" shows the connection message. Any other
     * code shows nothing, and a body that is not JSON is only printed. Transport errors are
     * logged, and cancellation does nothing.
     */
    private void QianDao() {
        RequestParams param = new RequestParams(URLConstants.studentSigned);
        param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {

            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                MyLog.e("学生作品获取信息失败===", throwable.toString());
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                MyLog.e("学生作品获取信息成功===", result.toString());
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    // The code is compared as text, so a numeric 1 and a string "1" from the
                    // server both match. For example, {"code":1} gives an Integer whose toString
                    // is "1". A missing "code" key throws JSONException and ends in the catch.
                    switch (jsonObject.get("code").toString()) {
                        case "1":
                            ToastView.showShort(getActivity(), "签到成功");
                            break;
                        case "0":
                            ToastView.showShort(getActivity(), "网络连接异常");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // A Handler built with no Looper binds to the thread that creates it, which here is the
        // main thread, so handleMessage can touch the views. Any message sent to uiupdate reloads
        // the avatar from the photo path then held in StudentInfo.
        MyApplication.uiupdate = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The stored photo path is relative and is appended to URLConstants.URL to form
                // the address. For example, a path "a.jpg" is loaded from URL + "a.jpg".
                xUtilsImageUtils.display(img_fragement_myhead,
                        URLConstants.URL + StudentInfo.getInstance().getHPhoto(), 35);
            }
        };
        // Any message sent to nicknameupdate redraws the nickname from StudentInfo with the same
        // ">" suffix that refresh uses. Replacing both handlers on each resume keeps them tied to
        // this fragment's current views.
        MyApplication.nicknameupdate = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                tv_fragement_mynichname.setText(StudentInfo.getInstance().getStudentName() + ">");

            }
        };
        // Runs on every resume, so returning from login or from the profile screen shows the
        // latest cached data and then starts a fresh server fetch.
        refresh();
    }

    @Override
    public void onRefresh(int index) {
        refresh();
        // The indicator is cleared as soon as refresh returns. The request it posts answers later,
        // through the callback.
        main_SwipyRefreshLayout.setRefreshing(false);
    }

    /**
     * Does nothing when logged out, which leaves whatever initView or an earlier refresh set. When
     * logged in, it paints cached values first so the screen fills before the network answers.
     */
    private void refresh() {
        if (IsLoginInfo.getInstance().getIsLogin()) {
            // A logged-in user with an empty name gets the login/register prompt, and grade and
            // balance are hidden. Once a name exists, both are made visible again.
            if (TextUtils.isEmpty(StudentInfo.getInstance().getStudentName())) {
                tv_fragement_mynichname.setText("登录/注册");
                tv_fragement_mygride.setVisibility(View.GONE);
                tv_fragement_mymomey.setVisibility(View.GONE);
            } else {
                tv_fragement_mynichname.setText(StudentInfo.getInstance().getStudentName() + ">");
                tv_fragement_mygride.setVisibility(View.VISIBLE);
                tv_fragement_mymomey.setVisibility(View.VISIBLE);
            }
            // The avatar is loaded only for a non-empty path. Otherwise the image view keeps what
            // it already shows.
            if (!TextUtils.isEmpty(StudentInfo.getInstance().getHPhoto()))
                xUtilsImageUtils.display(img_fragement_myhead,
                        URLConstants.URL + StudentInfo.getInstance().getHPhoto(), 35);
            // The student record is requested by the cached id. The response then overwrites the
            // cache that the rest of this class reads.
            RequestParams param = new RequestParams(URLConstants.studentInfo);
            param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
            x.http().post(param, new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onSuccess(String result) {
                    MyLog.e("LoginActivity===", result.toString());
                    try {
                        Gson gson = new Gson();
                        JSONObject jsonObject = new JSONObject(result);
                        switch (jsonObject.get("code").toString()) {
                            case "1":
                                // The "studentEntity" object is turned back into JSON text and
                                // parsed by Gson. Saving it to StudentInfo makes the name, photo
                                // and level reads below see this response. If the key is missing,
                                // get throws before anything is saved.
                                StudentEntity student = gson.fromJson(jsonObject.get("studentEntity").toString(), StudentEntity.class);
                                MyLog.e("StudentEntity-====", student.toString());
                                StudentInfo.getInstance().saveUserData(student);
                                // The raw value is saved to StudentInfo before the empty check, so
                                // an empty balance is stored as it came and only the shown text
                                // uses "0". For example, "12.5" shows "余额：12.5元" and "" shows
                                // "余额：0元".
                                mymoney = student.getGuestMoney();
                                StudentInfo.getInstance().saveGuestMoney(mymoney);
                                if (TextUtils.isEmpty(mymoney)) {
                                    mymoney = "0";
                                }
                                tv_fragement_mymomey.setText("余额：" + mymoney + "元");
                                // The name is read back from StudentInfo after saveUserData, so
                                // the label follows the server value instead of the earlier cached
                                // one.
                                if (TextUtils.isEmpty(StudentInfo.getInstance().getStudentName())) {
                                    tv_fragement_mynichname.setText("登录注册");
                                } else {
                                    tv_fragement_mynichname.setText(StudentInfo.getInstance().getStudentName() + ">");
                                }
                                if (!TextUtils.isEmpty(StudentInfo.getInstance().getHPhoto()))
                                    xUtilsImageUtils.display(img_fragement_myhead,
                                            URLConstants.URL + StudentInfo.getInstance().getHPhoto(), 35);

                                // The level is read only after the entity is saved, so the grade
                                // title reflects this response.
                                switch (StudentInfo.getInstance().getLevel()) {
                                    case "1":
                                        tv_fragement_mygride.setText("有名小虾");
                                        break;
                                    case "2":
                                        tv_fragement_mygride.setText("待哺崽鱼");
                                        break;
                                    case "3":
                                        tv_fragement_mygride.setText("过水囧鱼");
                                        break;
                                    case "4":
                                        tv_fragement_mygride.setText("池塘新鱼");
                                        break;
                                    case "5":
                                        tv_fragement_mygride.setText("湖泊小鱼");
                                        break;
                                    case "6":
                                        tv_fragement_mygride.setText("江河中鱼");
                                        break;
                                    case "7":
                                        tv_fragement_mygride.setText("海洋大鱼");
                                        break;
                                    case "8":
                                        tv_fragement_mygride.setText("全能巨鱼");
                                        break;
                                    default:
                                        tv_fragement_mygride.setText("无名小螺");
                                        break;
                                }
                                break;
                            // A code of "0" changes nothing. Codes other than "0" and "1" also
                            // fall out of the switch with no effect.
                            case "0":
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Balance from the last successful refresh. It is read by the balance click handler.
     */
    private String mymoney;

    @Override
    public void onLoad(int index) {

    }


}
