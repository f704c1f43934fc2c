// Stand-in for the Baichuan IM SDK login parameters com.alibaba.mobileim.YWLoginParam.
// The stand-in login accepts any credentials, so nothing is kept.
package com.alibaba.mobileim;

public class YWLoginParam {

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam();
    }
}
