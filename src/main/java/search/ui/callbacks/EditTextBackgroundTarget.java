/*
 * Applies a loaded bitmap drawable as the background of the chat edit view's inner search text
 * field once the exposure callback delivers it.
 */
package search.ui.callbacks;

import android.graphics.drawable.BitmapDrawable;

import app.log3.ExposureCallback;

import com.renvomex.searchsdk.view.SearchChatEditView;

public class EditTextBackgroundTarget extends ExposureCallback {

    public final SearchChatEditView chatEditView;

    public EditTextBackgroundTarget(SearchChatEditView chatEditView){
        this.chatEditView = chatEditView;
    }

    @Override
    public void onResourceReady(BitmapDrawable drawable) {
        // The text field and the drawable may each be null, and either one skips the update.
        if (this.chatEditView.searchEditText != null && drawable != null) {
            this.chatEditView.searchEditText.setBackgroundDrawable(drawable);
        }

    }
}
