/*
 * Binds BillEntity rows to item_bill views showing subject, time and a signed amount. Income rows
 * (orderModel 0) show the price scaled by the percentage in pg; other rows show the raw price with
 * a minus sign. pg is set separately through setpg and read each time a row is bound.
 */
package com.torlanex.stuimaiqu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.entitys.BillEntity;

import java.util.List;
import java.util.Locale;

/**
 * 账单列表适配器：标题、时间、金额；收入（orderModel 0）按本人打赏百分比折算，支出原价显示
 */
public class BillAdapter extends BaseAdapter {
    private List<BillEntity> mList;// 数据
    private Context mContext;// 上下文
    /**
     * Must be set through setpg before any income row is bound, because it is parsed as a number
     * in getView.
     */
    private String pg;// 本人打赏总百分比，如 "80"

    public BillAdapter(Context mContext, List<BillEntity> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    /**
     * Only the field changes; rows already on screen keep their old amounts until they are bound
     * again.
     */
    public void setpg(String pg) {
        this.pg = pg;
    }

    @Override
    public int getCount() {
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
            convertView = View.inflate(mContext, R.layout.item_bill, null);
            holder.txt_subject = (TextView) convertView.findViewById(R.id.tv_item_bill_subject);
            holder.txt_time = (TextView) convertView.findViewById(R.id.tv_item_bill_time);
            holder.txt_price = (TextView) convertView.findViewById(R.id.tv_item_bill_price);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        BillEntity bill = mList.get(position);
        holder.txt_subject.setText(bill.getSubject());
        holder.txt_time.setText(bill.getCreateTime());
        if (bill.getOrderModel() == 0) {
            // Example: price "50" with pg "80" gives 50 × 80 / 100 = 40.0, shown as "+40.00".
            double money = Double.parseDouble(bill.getPrice()) * Double.parseDouble(pg) / 100;
            holder.txt_price.setText("+" + String.format(Locale.CHINA, "%.2f", money));
        } else {
            // The price text is used unchanged, so "50" shows as "-50", without the two decimals
            // that income rows get.
            holder.txt_price.setText("-" + bill.getPrice());
        }
        return convertView;
    }

    public class Holder {
        private TextView txt_subject;
        private TextView txt_time;
        private TextView txt_price;
    }
}
