package app.core.message.chat.base;

import android.util.Log;

import app.common.message.chat.action.MessageActionListener;

import com.youku.messagecenter.base.BaseActivity;

/**
 * Base of the chat pages: a message center page that its message rows report to. Leaving the page
 * for a sender's channel is only logged here; chat pages override what they need.
 */
public abstract class BaseActivity2 extends BaseActivity implements MessageActionListener {

    @Override
    public void onChannelOpened() {
        Log.d("BaseActivity2", "personal channel opened from " + getClass().getSimpleName());
    }
}
