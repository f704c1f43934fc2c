// Stand-in for the Baichuan IM SDK chat and conversation-list screens: one plain screen that says
// which conversation it would open.
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class StandInChatActivity extends Activity {

    public static final String EXTRA_CONVERSATION = "conversation";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra(EXTRA_CONVERSATION));
        setContentView(textView);
    }
}
