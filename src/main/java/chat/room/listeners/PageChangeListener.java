/*
 * Tab pager listener. On each selection, it tells the chat session service whether the starring
 * page is chosen, scrolls the current message list to the bottom, and reports tab statistics.
 * Scroll callbacks are ignored.
 */
package chat.room.listeners;

import androidx.viewpager.widget.ViewPager;

import app.seltenex.util.SelteNexUtils;
import app.chat.msglist.ChatMessageListPresenter;
import com.youku.ykletuslook.chat.ChatRoomFragment;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final ChatRoomFragment fragment;

    public PageChangeListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page index 1 counts as starring: position 1 gives true, position 0 gives false.
        SelteNexUtils.getChatSessionService(fragment.getActivity())
                .setStarringItemSelected(position == 1);
        // The presenter is fetched after the flag is set, so it reflects the new selection; a null
        // presenter skips the scroll.
        ChatMessageListPresenter curPresenter = SelteNexUtils.getChatSessionService(fragment.getActivity())
                .getCurMsgListPresent();
        if (curPresenter != null) {
            curPresenter.scrollToBottom(true);
        }
        // Reported twice, with true then false as the first argument, both with the same selection
        // flag.
        fragment.reportTabStatistics(true, position == 1);
        fragment.reportTabStatistics(false, position == 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
