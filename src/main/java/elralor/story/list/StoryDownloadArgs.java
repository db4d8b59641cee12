/*
 * Holds the adapter, card and holder for a download that waits on the confirmation dialog, so
 * ConfirmDownloadListener can call downloadStory with them once the user confirms.
 */
package elralor.story.list;

import com.youku.virtuallover.mvp.model.data.FakeLoverListData;
import com.youku.virtuallover.mvp.view.viewhodler.FakeLoverStoryViewHolder;

public class StoryDownloadArgs implements FakeLoverStoryAdapter.DownloadConfirmListener{
    public final FakeLoverListData.FakeLoverStoryCardListData cardData;
    public final FakeLoverStoryViewHolder holder;
    public final FakeLoverStoryAdapter adapter;

    public StoryDownloadArgs(FakeLoverStoryAdapter adapter, FakeLoverListData.FakeLoverStoryCardListData cardData, FakeLoverStoryViewHolder holder) {
        this.adapter = adapter;
        this.cardData = cardData;
        this.holder = holder;
    }
}
