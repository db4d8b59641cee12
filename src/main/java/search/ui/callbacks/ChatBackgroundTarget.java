/*
 * Receives a loaded bitmap drawable through the exposure callback and sets it as the background of
 * the whole chat edit view, skipping the update when the drawable is null.
 */
package search.ui.callbacks;

import android.graphics.drawable.BitmapDrawable;

import app.log3.ExposureCallback;

import com.renvomex.searchsdk.view.SearchChatEditView;

public class ChatBackgroundTarget extends ExposureCallback {

    public final SearchChatEditView chatEditView;
    public ChatBackgroundTarget(SearchChatEditView chatEditView) {
        this.chatEditView = chatEditView;
    }

    @Override
    public void onResourceReady(BitmapDrawable drawable) {
        if (drawable != null) {
            this.chatEditView.setBackground(drawable);
        }

    }
}
