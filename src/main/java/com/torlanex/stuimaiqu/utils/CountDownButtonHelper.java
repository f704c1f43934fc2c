package com.torlanex.stuimaiqu.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on the "get SMS code" button: start() disables the view and shows the seconds left
 * after the label, e.g. "发送验证码(59)"; at the end the view is enabled again, shows the label
 * and the finish listener runs.
 */
public class CountDownButtonHelper {

    public interface OnFinishListener {
        void finish();
    }

    private final TextView view;
    private final CountDownTimer countDownTimer;
    /**
     * Not final, so it can be set or replaced mid-countdown; it is read only at finish.
     */
    private OnFinishListener listener;

    /**
     * @param view          the button (a TextView) that counts down
     * @param defaultString its label
     * @param max           length of the countdown in seconds
     * @param interval      seconds between two updates
     */
    public CountDownButtonHelper(final TextView view, final String defaultString, int max, int interval) {
        this.view = view;
        // The long factor keeps seconds-to-ms in long arithmetic, so a large max cannot overflow
        // int.
        countDownTimer = new CountDownTimer(max * 1000L, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so the first tick of a 60 second countdown shows 60.
                view.setText(defaultString + "(" + ((millisUntilFinished + 999) / 1000) + ")");
            }

            @Override
            public void onFinish() {
                // Re-enabled before the listener runs, so the listener may disable the view again.
                view.setEnabled(true);
                view.setText(defaultString);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void start() {
        // Disabled first, so the button cannot be tapped again while counting down.
        view.setEnabled(false);
        countDownTimer.start();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }
}
