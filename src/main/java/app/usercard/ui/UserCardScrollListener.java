/*
 * Drives the user card video list's scroll behaviour. When scrolling stops at the bottom, it asks
 * the dialog for the next page of videos. It also signals the view's handler when dragging starts
 * and clears the handler when scrolling stops. As the list scrolls, it fades the header background
 * and moves the header up.
 */
package app.usercard.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.live.dago.widgetlib.ailpbaselib.utils.AppContextUtils;
import com.youku.live.dago.widgetlib.component.DagoUserCardDialog;
import com.youku.live.dago.widgetlib.view.usercard.DagoUserCardView;
import com.youku.live.dago.widgetlib.view.usercard.UserCardTabInfo;
import com.youku.live.dago.widgetlib.view.usercard.UserCardVideoList;

import app.live.util.LiveUtils;
import app.main.live.room.widget.adapter.log.ChannelLog;

public class UserCardScrollListener extends RecyclerView.OnScrollListener {

    public final DagoUserCardView userCardView;

    public UserCardScrollListener(DagoUserCardView userCardView) {
        super();
        this.userCardView = userCardView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        if (i == RecyclerView.SCROLL_STATE_IDLE) {
            int count = userCardView.videoLayoutManager.getItemCount();
            int spanCount = userCardView.videoLayoutManager.getSpanCount();
            int[] info_lasts = new int[spanCount];
            userCardView.videoLayoutManager.findLastVisibleItemPositions(info_lasts);
            // The last visible item is the largest position over all spans. For example, with 2
            // spans reporting 8 and 9 and a count of 10 items, 9 >= 9 counts as the bottom.
            int lastVisibleItem = info_lasts[0];
            for (int index = 0; index < spanCount; index++) {
                int position = info_lasts[index];
                if (position > lastVisibleItem) {
                    lastVisibleItem = position;
                }
            }
            int childCount = userCardView.videoLayoutManager.getChildCount();
            // The childCount > 0 check keeps an empty list from passing, because count - 1 would
            // then be -1.
            if (childCount > 0 && lastVisibleItem >= count - 1) {// 判断是否滑动到底部
                DagoUserCardView.UserCardViewListener _userCardViewListener = userCardView.viewListener;
                if (_userCardViewListener != null) {
                    DagoUserCardDialog dialog = ((DagoUserCardDialog.DialogViewListener) _userCardViewListener).dialog;
                    UserCardTabInfo tabInfo = dialog.userCardTabInfo;
                    if (tabInfo != null) {
                        UserCardVideoList recDataVO = tabInfo.recDataVO;
                        if (recDataVO != null && recDataVO.hasNext && !dialog.loadingMore) {
                            // The flag is set before the request so that repeated idle events
                            // cannot start a second load; UserCardTabCallback clears it when a
                            // successful response arrives.
                            dialog.loadingMore = true;
                            dialog.requestVideoList(dialog.requestKey, dialog.userCardTabInfo.recDataVO.offset);
                        }
                    }
                }
            }
        }
        if (i == RecyclerView.SCROLL_STATE_IDLE) {
            // Idle drops every pending message and callback, dragging sends message 257, and
            // settling leaves the handler untouched.
            userCardView.handler.removeCallbacksAndMessages(null);
        } else if (i == RecyclerView.SCROLL_STATE_DRAGGING) {
            userCardView.handler.sendEmptyMessage(257);
        }
        ChannelLog.log("DagoUserCardView", "scroll state : " + i);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        ChannelLog.log("DagoUserCardView", "dx = " + dx + ", dy = " + dy);
        // listState is the running sum of every dy received, which is the list's vertical offset
        // that drives the header effect below.
        userCardView.listState += dy;
        ChannelLog.log("DagoUserCardView", "scroll y : " + userCardView.listState);
        // Fade the header and move it up over the first 26dp of scrolling
        int maxOffset = LiveUtils.dp2px(AppContextUtils.getAppContext(), 26.0F);
        float ratio = userCardView.listState * 1.0F / maxOffset;
        // Worked example: if maxOffset is 52 px and listState is 26, ratio and alpha are 0.5, the
        // background alpha is 0.5 and the header moves up 26 px. From 52 px on, the background is
        // fully transparent and the header stays 52 px up.
        float alpha = ratio > 1.0F ? 1.0F : ratio;
        userCardView.headerBackground.setAlpha(1.0F - alpha);
        LinearLayout headerLayout = userCardView.headerLayout;
        int scrollY = userCardView.listState;
        headerLayout.setTranslationY(-(scrollY <= maxOffset ? scrollY : maxOffset));
    }
}
