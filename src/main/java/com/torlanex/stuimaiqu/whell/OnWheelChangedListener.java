package com.torlanex.stuimaiqu.whell;

/**
 * 滚轮值变化监听器接口
 */
public interface OnWheelChangedListener {
    /**
     * 在滑轮改变一个新值
     *
     * @param wheel    the wheel view whose state has changed
     * @param oldValue 老值
     * @param newValue 新值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
