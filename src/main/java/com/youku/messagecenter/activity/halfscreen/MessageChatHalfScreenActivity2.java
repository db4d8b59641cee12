/*
 * Shows the same chat detail page, but makes the back button visible once the parent's onCreate
 * has run.
 */
package com.youku.messagecenter.activity.halfscreen;

import android.os.Bundle;
import android.view.View;

import com.hihonor.youku.video.R;

public class MessageChatHalfScreenActivity2 extends MessageChatHalfScreenActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tv_msg_center_half_screen_back).setVisibility(View.VISIBLE);
    }
}
