/*
 * Click handler for the confirm button of the download dialog shown off Wi-Fi. It closes the
 * dialog, then starts the chapter download with the card and holder held in the stored arguments.
 */
package elralor.story.list;

import android.view.View;

import com.youku.resource.widget.YKCommonDialog;

public class ConfirmDownloadListener implements View.OnClickListener {
    public final YKCommonDialog dialog;
    public final FakeLoverStoryAdapter.DownloadConfirmListener args;

    public ConfirmDownloadListener(FakeLoverStoryAdapter adapter, YKCommonDialog dialog, FakeLoverStoryAdapter.DownloadConfirmListener args) {
        this.dialog = dialog;
        this.args = args;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        StoryDownloadArgs tmp = (StoryDownloadArgs) args;
        tmp.adapter.downloadStory(tmp.cardData,tmp.holder);
    }
}
