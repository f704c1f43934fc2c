// Stand-in for the LeCloud player SDK listener com.lecloud.sdk.listener.OnInitCmfListener.
package com.lecloud.sdk.listener;

public interface OnInitCmfListener {

    void onCdeStartSuccess();

    void onCdeStartFail();

    void onCmfCoreInitSuccess();

    void onCmfCoreInitFail();

    void onCmfDisconnected();
}
