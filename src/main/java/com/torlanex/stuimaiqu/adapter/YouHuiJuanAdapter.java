/*
 * Binds StudentCouponInfoEntity coupons to rows that show the amount, the spending threshold and
 * the expiry date. It ticks exactly the row whose position equals flage. ChangeFlage only stores
 * the index and redraws nothing, so the caller must refresh the list afterwards for the tick to
 * move. Rows are recycled through a Holder in the view tag.
 */
package com.torlanex.stuimaiqu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.entitys.StudentCouponInfoEntity;

import java.util.List;

/**
 * 购买课程时选择优惠券的列表适配器：金额、使用门槛、过期时间；ChangeFlage 选中的一行打勾，默认第一行
 */
public class YouHuiJuanAdapter extends BaseAdapter {
    private List<StudentCouponInfoEntity> mList;// 数据
    private Context mContext;// 上下文
    /**
     * Starts at 0, so the first coupon is ticked before any choice is made; an index outside 0 to
     * count-1 leaves every row unticked.
     */
    private int flage = 0;// 选中的位置

    public YouHuiJuanAdapter(Context mContext, List<StudentCouponInfoEntity> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    /**
     * The new index takes effect only when each row is bound again.
     */
    public void ChangeFlage(int flage) {
        this.flage = flage;
    }

    @Override
    public int getCount() {
        // Null and empty lists both give 0 rows.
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
        Holder holder;
        if (null == convertView) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_youhuijuan, null);
            holder.txt_money = (TextView) convertView.findViewById(R.id.tv_item_youhuijuan_money);
            holder.txt_usemoney = (TextView) convertView.findViewById(R.id.tv_item_youhuijuan_usemoney);
            holder.txt_time = (TextView) convertView.findViewById(R.id.tv_item_youhuijuan_time);
            holder.chb_check = (CheckBox) convertView.findViewById(R.id.chb_item_youhuijuan);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // An amount of 20 shows "20元".
        holder.txt_money.setText(mList.get(position).getCouponMoney() + "元");
        // A threshold of 100 shows "满100元可用".
        holder.txt_usemoney.setText("满" + mList.get(position).getUseStartWithMoney() + "元可用");
        holder.txt_time.setText(mList.get(position).getEndDate() + "过期");
        // The box is set on every bind, ticked or not, because a recycled row may still be ticked
        // from the position it showed before.
        holder.chb_check.setChecked(position == flage);
        return convertView;
    }

    public class Holder {
        private TextView txt_money;
        private TextView txt_usemoney;
        private TextView txt_time;
        private CheckBox chb_check;
    }
}
