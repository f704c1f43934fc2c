/*
 * Callback contract an uploader uses to report init results, transfer progress and final outcome.
 */
package com.braroto.sdk.gandalf;

public interface BlockCallback {

    void handleProgress(double progress, double rate);

    void handleComplete(int errorCode, String message);

    void handleInit(String token, String vid, String vuid);
}
