/*
 * Sets a loaded bitmap drawable as the background of the chat edit view's voice layout when the
 * exposure callback delivers it.
 */
package search.ui.callbacks;

import android.graphics.drawable.BitmapDrawable;

import app.log3.ExposureCallback;

import com.renvomex.searchsdk.view.SearchChatEditView;

public class LayoutBackgroundTarget extends ExposureCallback {
    public final SearchChatEditView chatEditView;

    public LayoutBackgroundTarget(SearchChatEditView chatEditView){
        this.chatEditView = chatEditView;
    }

    @Override
    public void onResourceReady(BitmapDrawable drawable) {
        // Skips the update when the voice layout is absent or no drawable was loaded.
        if (this.chatEditView.voiceLayout != null && drawable != null) {
            this.chatEditView.voiceLayout.setBackgroundDrawable(drawable);
        }

    }
}
