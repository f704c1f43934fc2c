// Stand-in for the Baichuan IM SDK entry point com.alibaba.mobileim.YWAPI (only the kit factory).
package com.alibaba.mobileim;

public class YWAPI {

    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        // appKey is ignored here.
        return new YWIMKit(userId);
    }
}
