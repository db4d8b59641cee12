/*
 * Holds one MsgListController and routes chat session actions to it: sending text and images,
 * refreshing read items, resetting reply state, and keeping the full-screen chat overlay visible
 * while the list scrolls or is released. newSessionPresenter must run first, because the
 * controller-backed methods do nothing while the controller is null. The main and starring list
 * presenters and the starring selection flag are stored independently of the controller and are
 * combined by getCurMsgListPresent. Scroll and touch-up calls pair up through the full-screen
 * view's isScrolling flag and its handler messages.
 */
package com.youku.ykletuslook.chat.service;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import app.room.chat.adapter.MessageListAdapter;
import app.seltenex.util.SelteNexUtils;
import app.chat.msglist.ChatMessageListPresenter;
import app.chat.msglist.MsgListController;
import chat.activity.callback.ActivityResultTag;
import app.player.chat.fullscreen.FullScreenChatView;
import app.room.service.RoomUtils;
import app.core.service.base.ServiceAttachParams;
import app.core.service.base.ServiceHost;

import com.youku.oneplayer.ModeManager;
import com.youku.widget.YKRecyclerView;
import com.youku.ykletuslook.listener.IChatListener;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.util.ArrayList;

public class LetUsChatSessionServiceImpl implements LetUsChatSessionService {
    /**
     * Set only through setMsgListPresenter and null until then.
     */
    private ChatMessageListPresenter mIMsgListPresenter;
    /**
     * Set only through setStarringMsgListPresenter and null until then.
     */
    private ChatMessageListPresenter mStarringIMsgListPresenter;
    /**
     * Created once by newSessionPresenter and never replaced or cleared in this class.
     */
    private MsgListController mSessionPresenter;
    /**
     * Read only by getCurMsgListPresent, and it matters there only in room type four.
     */
    private boolean isStarringItemSelected;

    @Override
    public String getServiceName() {
        // Reports the interface's name rather than the implementation class's name.
        return LetUsChatSessionService.class.getName();
    }

    @Override
    public ChatMessageListPresenter getMsgListPresent() {
        return mIMsgListPresenter;
    }

    @Override
    public MessageListAdapter getChatMessageAdapter() {
        // Returns null until newSessionPresenter has run.
        if (mSessionPresenter != null) {
            return mSessionPresenter.msgAdapter;
        }
        return null;
    }

    @Override
    public MessageListAdapter getStarringChatMessageAdapter() {
        if (mSessionPresenter != null) {
            return mSessionPresenter.starringAdapter;
        }
        return null;
    }

    @Override
    public MsgListController newSessionPresenter(Activity activity, String roomId, IChatListener callback) {
        // The controller is created lazily and only once, so on later calls the activity, roomId
        // and callback arguments are ignored and the first controller is returned, even for a
        // different room.
        if (mSessionPresenter == null) {
            mSessionPresenter = new MsgListController(activity, roomId, callback);
        }
        return mSessionPresenter;
    }

    /**
     * Empty: nothing is set up on attach and nothing is released on detach, so the controller and
     * presenters outlive a detach.
     */
    @Override
    public void onServiceAttached(ServiceHost host, ServiceAttachParams attachParams) {

    }

    @Override
    public void onServiceWillDetach() {

    }

    @Override
    public void refreshChatMsgList() {
        if (mSessionPresenter != null) {
            // Only the image views are refreshed; the adapters are not notified here.
            mSessionPresenter.refreshImageViews();
        }
    }

    @Override
    public void hideReplyView() {
        // Each adapter is checked on its own, so a missing starring adapter still lets the main
        // one reset.
        if (mSessionPresenter != null) {
            MessageListAdapter adapter = mSessionPresenter.msgAdapter;
            if (adapter != null) {
                adapter.resetReplied();
            }
        }

        if (mSessionPresenter != null) {
            MessageListAdapter adapter = mSessionPresenter.starringAdapter;
            if (adapter != null) {
                adapter.resetReplied();
            }
        }
    }

    @Override
    public void refreshReadMsgItems() {
        if (mSessionPresenter != null) {
            // Hides the new-message bar for the main list (false), then the unread tip, notifies
            // the adapters and records the item count as the offset; for example, 12 items gives a
            // viewOffset of 12.
            IChatListener chatListener = mSessionPresenter.chatListener;
            if (chatListener != null) {
                chatListener.hideNewMessageBar(false);
            }
            // tipPresenter must be a FullScreenChatView here, or the cast throws
            // ClassCastException.
            if (mSessionPresenter.tipPresenter != null) {
                ((FullScreenChatView) mSessionPresenter.tipPresenter).hideUnreadTip();
            }
            mSessionPresenter.notifyAdapters(false, true);
            // The presenter comes from the session service looked up through the activity, not
            // from mIMsgListPresenter, and it is used without a null check, so a main list
            // presenter must already be set on that service.
            ChatMessageListPresenter presenter = SelteNexUtils.getChatSessionService(mSessionPresenter.activity).getMsgListPresent();
            presenter.viewOffset = mSessionPresenter.msgItems.size(); //偏移位置
        }
    }

    @Override
    public void refreshReadMsgItemsWithoutScroll() {
        // Same steps as refreshReadMsgItems, but without the notifyAdapters call.
        if (mSessionPresenter != null) {
            IChatListener chatListener = mSessionPresenter.chatListener;
            if (chatListener != null) {
                chatListener.hideNewMessageBar(false);
            }
            if (mSessionPresenter.tipPresenter != null) {
                ((FullScreenChatView) mSessionPresenter.tipPresenter).hideUnreadTip();
            }
            ChatMessageListPresenter presenter = SelteNexUtils.getChatSessionService(mSessionPresenter.activity).getMsgListPresent();
            presenter.viewOffset = mSessionPresenter.msgItems.size(); //偏移位置
        }
    }

    @Override
    public void refreshStarringReadMsgItems() {
        if (mSessionPresenter != null) {
            // Starring counterpart: passes true to hideNewMessageBar and as the first argument of
            // notifyAdapters, and updates the starring presenter.
            IChatListener chatListener = mSessionPresenter.chatListener;
            if (chatListener != null) {
                chatListener.hideNewMessageBar(true);
            }
            if (mSessionPresenter.tipPresenter != null) {
                ((FullScreenChatView) mSessionPresenter.tipPresenter).hideUnreadTip();
            }
            mSessionPresenter.notifyAdapters(true, true);
            ChatMessageListPresenter presenter = SelteNexUtils.getChatSessionService(mSessionPresenter.activity).getStarringMsgListPresent();
            // A null starring item list yields an offset of 0 instead of throwing.
            presenter.viewOffset = (mSessionPresenter.starringMsgItems != null) ? mSessionPresenter.starringMsgItems.size() : 0; //偏移位置
        }
    }

    @Override
    public void refreshStarringReadMsgItemsWithoutScroll() {
        // Starring counterpart of refreshReadMsgItemsWithoutScroll, so again notifyAdapters is not
        // called.
        if (mSessionPresenter != null) {
            IChatListener chatListener = mSessionPresenter.chatListener;
            if (chatListener != null) {
                chatListener.hideNewMessageBar(true);
            }
            if (mSessionPresenter.tipPresenter != null) {
                ((FullScreenChatView) mSessionPresenter.tipPresenter).hideUnreadTip();
            }
            ChatMessageListPresenter presenter = SelteNexUtils.getChatSessionService(mSessionPresenter.activity).getStarringMsgListPresent();
            presenter.viewOffset = (mSessionPresenter.starringMsgItems != null) ? mSessionPresenter.starringMsgItems.size() : 0; //偏移位置
        }
    }

    @Override
    public void onMsgListViewScrolled() {
        if (mSessionPresenter != null) {
            if (mSessionPresenter.tipPresenter != null) {
                FullScreenChatView chatView = (FullScreenChatView) mSessionPresenter.tipPresenter;
                // Outside full screen the overlay is left untouched and isScrolling is not set.
                boolean fullScreen = ModeManager.isFullScreen(chatView.presenter.getPlayerContext());
                if (fullScreen) {
                    // keep the chat visible while the list is being scrolled
                    chatView.isScrolling = true;
                    Handler handler = chatView.handler;
                    if (handler != null) {
                        // Cancels pending messages 1 and 2, including any scheduled hide, so
                        // neither fires mid-scroll; onMsgListViewTouchUp schedules message 2
                        // again.
                        handler.removeMessages(1);
                        chatView.handler.removeMessages(2);
                    }
                    ViewGroup container = chatView.getChatList();
                    if (container != null && chatView.rootView != null) {
                        // Clearing a running animation and forcing alpha 1 on both the container
                        // and the root view undoes any fade already in progress.
                        if (container.getAnimation() != null) {
                            container.clearAnimation();
                        }
                        container.setVisibility(View.VISIBLE);
                        container.setAlpha(1.0F);
                        chatView.rootView.setAlpha(1.0F);
                    }
                }
            }
        }
    }

    @Override
    public void onMsgListViewTouchUp() {
        if (mSessionPresenter != null) {
            if (mSessionPresenter.tipPresenter != null) {
                FullScreenChatView chatView = (FullScreenChatView) mSessionPresenter.tipPresenter;
                // Reset unconditionally, even outside full screen, which ends the scrolling state
                // set by onMsgListViewScrolled.
                chatView.isScrolling = false;
                // schedule hiding the visible chat after 5 seconds
                if (!chatView.presenter.isControlShowing() && chatView.getChatList() != null
                        && chatView.getChatList().getVisibility() == View.VISIBLE) {
                    // Removing message 2 before sending it again leaves only one pending hide, so
                    // each touch-up restarts the countdown.
                    Handler handler = chatView.handler;
                    if (handler != null) {
                        handler.removeMessages(2);
                        chatView.handler.sendEmptyMessageDelayed(2, 5000L);
                    }
                }
            }
        }
    }

    @Override
    public void sendTextMsg(String msgString) {
        if (mSessionPresenter != null) {
            // Before newSessionPresenter has run, the text is dropped rather than queued.
            mSessionPresenter.sendTextMessage(msgString, null);
        }
    }

    @Override
    public void sendImage(ArrayList<String> selectedImages) {
        if (mSessionPresenter != null) {
            mSessionPresenter.sendImages(selectedImages);
        }
    }

    @Override
    public void setFullScreenChatListener(ActivityResultTag tipPresenter) {
        if (mSessionPresenter != null) {
            // msgAdapter is dereferenced without a check, so the controller's adapter must already
            // exist; the full-screen flag is copied from RoomInfoManager at the moment of this
            // call.
            mSessionPresenter.tipPresenter = tipPresenter;
            mSessionPresenter.msgAdapter.fullscreen = RoomInfoManager.getInstance().isCurrentFullScreen();
        }
    }


    @Override
    public void setRecycleView(YKRecyclerView recyclerView) {
        if (mSessionPresenter != null) {
            // Dropped if called before newSessionPresenter.
            mSessionPresenter.recyclerView = recyclerView;
        }
    }

    @Override
    public void setMsgListPresenter(ChatMessageListPresenter chatMessageListPresenter) {
        // Stored whether or not a controller exists, unlike the recycler view setters.
        mIMsgListPresenter = chatMessageListPresenter;
    }

    @Override
    public void setStarringRecycleView(YKRecyclerView recyclerView) {
        if (mSessionPresenter != null) {
            mSessionPresenter.starringRecyclerView = recyclerView;
        }
    }

    @Override
    public void setStarringMsgListPresenter(ChatMessageListPresenter chatMessageListPresenter) {
        mStarringIMsgListPresenter = chatMessageListPresenter;
    }

    @Override
    public void setStarringItemSelected(boolean isSelected) {
        isStarringItemSelected = isSelected;
    }

    @Override
    public boolean isStarringItemSelected() {
        return isStarringItemSelected;
    }

    @Override
    public ChatMessageListPresenter getStarringMsgListPresent() {
        return mStarringIMsgListPresenter;
    }

    @Override
    public ChatMessageListPresenter getCurMsgListPresent() {
        // The starring selection matters only in room type four; elsewhere the main presenter is
        // returned even when the flag is true.
        if (RoomUtils.isRoomTypeFour()) {
            return (isStarringItemSelected ? mStarringIMsgListPresenter : mIMsgListPresenter);
        }
        return mIMsgListPresenter;
    }
}
