package com.torlanex.stuimaiqu.whell.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 用于获取视图项的适配器
 */
public interface WheelViewAdapter {
    
    /**
     * Returns view for specified item
     * @param index the item index
     * @param convertView the old view to reuse if possible. Will be null if 
     *            there's no old view availalbe
     * @param parent the parent view that will eventually be used as a parent
     * @return the wheel items view
     */
    public View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * @return Count of items
     */
    public int getItemsCount();
    
    /**
     * @return Empty item, or null if empty item is not supported
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册一个观察者来观察数据更改。
     */
    public void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * 取消注册的观察者,它不再接收数据集的更改。
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
