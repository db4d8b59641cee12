/*
 * Touch listener on the chat area that hides the edit view's soft keyboard on any touch. It
 * returns false, so the event still reaches the view's normal handling.
 */
package app.search.result.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.dimen.SoftInputWatcher;

import com.renvomex.searchsdk.new_arch.fragments.SearchChatFragment;

public  class ChatTouchListener implements View.OnTouchListener {
    public final SearchChatFragment fragment;

    public ChatTouchListener(SearchChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SoftInputWatcher.hideSoftInput(fragment.editView);
        return false;
    }
}
