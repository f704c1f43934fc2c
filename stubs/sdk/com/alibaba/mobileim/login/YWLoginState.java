// Stand-in for the Baichuan IM SDK login state enum com.alibaba.mobileim.login.YWLoginState.
package com.alibaba.mobileim.login;

public enum YWLoginState {
    idle,
    success
}
