/*
 * Lists the coupons an organization offers and lets the student claim one by tapping the row's
 * claim button. getView fills each row's amount, minimum spend and validity range, and ties the
 * button to the row's position. A tap looks the coupon up by that position and passes it to
 * LingJuan. LingJuan posts the coupon fields with the current student's id and shows a toast
 * chosen by the reply's code.
 */
package com.torlanex.stuimaiqu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.OrgCouponEntity;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 机构优惠券
 */
public class OrgCouPonAdapter extends BaseAdapter {

    private int mtag = 0;
    private List<OrgCouponEntity> mList;
    private Context mContext;

    public OrgCouPonAdapter(Context context, List<OrgCouponEntity> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder view;
        // The layout is inflated and the four text views cached only for a new row; a recycled row
        // brings its Holder in its tag.
        if (convertView == null) {
            view = new Holder();
            convertView = View.inflate(mContext, R.layout.item_orgcoupon, null);
            view.yhmoney = (TextView) convertView.findViewById(R.id.tv_item_orgcoupon_yhmoney);
            view.money = (TextView) convertView.findViewById(R.id.tv_item_orgcoupon_summoney);
            view.date = (TextView) convertView.findViewById(R.id.tv_item_orgcoupon_time);
            view.lingqu = (TextView) convertView.findViewById(R.id.tv_item_orgcoupon_lingqu);

            convertView.setTag(view);
        } else {
            view = (Holder) convertView.getTag();
        }
        view.yhmoney.setText(mList.get(position).getCouponMoney());
        view.money.setText("满" + mList.get(position).getUseStartWithMoney() + "可用");
        view.date.setText("有效期：" + mList.get(position).getStartDate() + "-" + mList.get(position).getEndDate());
        // The position is stored on the button and reset on every bind, because a recycled row's
        // button would otherwise still carry the position of the row it showed before. onClick
        // reads it back with Integer.parseInt, so a tag of 3 claims mList.get(3).
        view.lingqu.setTag(position);
        // A new listener is set on each bind and replaces the one left from the row's previous
        // use.
        view.lingqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LingJuan(mList.get(Integer.parseInt(v.getTag().toString())));
            }
        });

        return convertView;
    }


    /**
     * 获取的网络加载
     */
    private void LingJuan(OrgCouponEntity ent) {
        // The student id comes from the StudentInfo singleton, and the remaining body fields are
        // copied from the tapped coupon entity.
        RequestParams param = new RequestParams(URLConstants.getCoupon);
        param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
        param.addBodyParameter("couponId", ent.getCouponId());
        param.addBodyParameter("organizationId", ent.getOrganizationId());
        param.addBodyParameter("couponMoney", ent.getCouponMoney());
        param.addBodyParameter("useStartWithMoney", ent.getUseStartWithMoney());
        param.addBodyParameter("startDate", ent.getStartDate());
        param.addBodyParameter("endDate", ent.getEndDate());
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.e("我的收藏信息获取成功===", result.toString());
                Gson gson = new Gson();
                try {
                    // The reply is parsed as JSON and its code field picks the toast: 1 for
                    // claimed, 2 for already claimed, 0 for a connection problem; any other code
                    // shows nothing.
                    JSONObject json = new JSONObject(result);
                    String code = json.get("code").toString();
                    switch (code) {
                        case "1":
                            ToastView.showShort(mContext, "领取成功");
                            break;
                        case "2":
                            ToastView.showShort(mContext, "您已经领取了该劵");
                            break;
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors, cancellation and completion have empty handlers, so a failed request gives
            // the user no message.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
     * Holds the row's text views, including the claim button, for reuse.
     */
    public class Holder {
        private TextView yhmoney, money, date, lingqu;
    }
}
