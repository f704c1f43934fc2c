/*
 * Names the edge from which a swipe refresh can trigger, each tied to an int code. getFromInt maps
 * a code back, and any unknown code, such as 7, falls back to BOTH.
 */
package com.torlanex.stuimaiqu.widget;

/**
 * 感应刷新方向(top, bottom, or both).
 */
public enum SwipyRefreshLayoutDirection {
    TOP(0), BOTTOM(1), BOTH(2);

    private int mValue;

    SwipyRefreshLayoutDirection(int value) {
        this.mValue = value;
    }

    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection type : SwipyRefreshLayoutDirection
                .values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return BOTH;
    }
}
