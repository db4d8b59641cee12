/*
 * Handles a tap on a chapter card. Taps that come too close together are dropped. A card with
 * unlock "0" only shows a toast with its corner text or a default message. A card whose previous
 * chapter has state "0" or "1" is refused with a toast. Otherwise the listener clears any stored
 * cancel marker and hands the card to checkAndPlay.
 */
package elralor.story.list;

import android.text.TextUtils;
import android.view.View;

import app.core.common.api.account.LoginHelper;
import app.elralor.view.ToastHelper;
import elralor.request.collect.ClickThrottle;
import app.virtualspace.path.VirtualResourceManager;

import com.youku.virtuallover.mvp.model.data.FakeLoverListData;
import com.youku.virtuallover.mvp.view.viewhodler.FakeLoverStoryViewHolder;

public class StoryClickListener implements View.OnClickListener {
    public final FakeLoverListData.FakeLoverStoryCardListData cardData;
    /**
     * Adapter position captured at bind time, used to look up the previous card.
     */
    public final int position;
    public final FakeLoverStoryViewHolder holder;
    public final FakeLoverStoryAdapter adapter;

    public StoryClickListener(FakeLoverStoryAdapter adapter, FakeLoverListData.FakeLoverStoryCardListData cardData, FakeLoverStoryViewHolder holder, int position) {
        this.adapter = adapter;
        this.cardData = cardData;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (ClickThrottle.isTooSoon()) {
            return;
        }
        // getUnlock must not be null, or equals throws NullPointerException.
        if (cardData.getUnlock().equals("0")) {
            String toast = "剧情还未解锁~";
            if (!TextUtils.isEmpty(cardData.getCornertext())) {
                toast = cardData.getCornertext();
            }
            ToastHelper.showThrottledToast(holder.progressBar.getContext(), toast);
        } else {
            // The first card, at position 0, has no previous chapter and skips this check; for
            // position 3, the card at index 2 is checked.
            if (position >= 1) {
                FakeLoverListData.FakeLoverStoryCardListData lastChapter = adapter.cards.get(position - 1);
                if (lastChapter != null && lastChapter.getState() != null && lastChapter.getState().getValue() != null && ("0".equals(lastChapter.getState().getValue()) || "1".equals(lastChapter.getState().getValue()))) {
                    ToastHelper.showThrottledToast(holder.itemView.getContext(), "需完成上一章才能阅读～");
                    return;
                }
            }

            String currentRequestCharacterId = LoginHelper.getString("sp_resource", "key_request_cancel_character_id", "");
            // Clearing the marker here lets DownloadCallback.onUnzipFinish open the game screen
            // for this download.
            if (!currentRequestCharacterId.equals("")) {
                VirtualResourceManager.INSTANCE.isChapterDownloaded(currentRequestCharacterId);
                LoginHelper.putString("sp_resource", "key_request_cancel_character_id", "");
            }
            FakeLoverStoryAdapter.checkAndPlay(adapter, cardData, holder);
        }
    }
}
