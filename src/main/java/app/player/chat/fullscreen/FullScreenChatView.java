package app.player.chat.fullscreen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.msglist.ChatMessageListPresenter;
import app.common.util.UrlEncoder;
import app.layer.ViewProvider;
import app.core.context.holder.AppContextHolder;
import app.core.device.api.util.DeviceUtils;
import app.seltenex.util.SelteNexUtils;
import app.player.helpers.PlayerUtils4;
import app.room.member.RoomMemberAdapter;
import app.room.service.RoomUtils;
import chat.activity.callback.ActivityResultTag;
import detail.util.DetailUtil;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.uikit.view.IconFontTextView;
import com.youku.ykheyui.ui.view.CornerRadiusImageView;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

/**
 * Lazily inflated: every view field stays null until onInflate, and presenter must be set before
 * inflation.
 */
public class FullScreenChatView extends LazyInflatedView implements ActivityResultTag {

    public View rootView;
    public View userContainer;
    public View addMemberView;
    public IconFontTextView addMemberIcon;
    public FrameLayout chatEntry;
    public TextView unreadTip;
    public CornerRadiusImageView addMemberIconBg;
    public RecyclerView chatList;
    public RoomMemberAdapter imAdapter;

    public boolean autoHideEnabled = false;
    public boolean hasManyMembers;
    public ChatMessageListPresenter msgListPresenter;

    /**
     * Created with the looper of the thread that constructs this view. Message 1 fades the list
     * and message 2 auto-hides it.
     */
    public Handler handler = new ChatHandler();
    public FullScreenChatPresenter presenter;
    /** Set while the user scrolls the message list in full screen (the chat session service keeps it shown then). */
    public boolean isScrolling;

    public FullScreenChatView(Context context, ViewProvider<ViewGroup> container, String name) {
        super(context, container, name, R.layout.fullscreen_im_chat_ly);
    }

    @Override
    public void onInflate(View inflatedView) {
        rootView = inflatedView;
        // The shared message list binds to this root, and the session service is told to refresh
        // and report to this view.
        msgListPresenter = presenter.getMsgListPresenter();
        if (msgListPresenter != null) {
            if (msgListPresenter.messageView != null) {
                msgListPresenter.messageView.bindView(rootView);
            }
            SelteNexUtils.getChatSessionService(presenter.getActivity()).refreshChatMsgList();
            SelteNexUtils.getChatSessionService(presenter.getActivity()).setFullScreenChatListener(this);
        }

        unreadTip = rootView.findViewById(R.id.message_unread);
        unreadTip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SelteNexUtils.getChatSessionService(presenter.getActivity()).refreshReadMsgItems();
            }
        });

        userContainer = rootView.findViewById(R.id.user_container);
        if (DeviceUtils.isTablet()) {
            ViewGroup.LayoutParams layoutParams = userContainer.getLayoutParams();
            // Tablets get a 42 dp member row height.
            layoutParams.height = AppContextHolder.dpToPx(getContext(), 42.0f);
        }
        chatList = rootView.findViewById(R.id.let_us_look_id_user_panel);
        addMemberView = rootView.findViewById(R.id.upper_add_member);
        addMemberIconBg = rootView.findViewById(R.id.add_member_icon_bg);
        addMemberIcon = rootView.findViewById(R.id.add_member_icon_font_view);
        if (RoomUtils.isRoomTypeFour()) {
            addMemberIcon.setText(R.string.share_icon_text);
        }
        addMemberView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                presenter.onAddMemberClick();
            }
        });
        if (DeviceUtils.isTablet()) {
            ViewGroup.LayoutParams layoutParams = addMemberIconBg.getLayoutParams();
            layoutParams.width = DetailUtil.dpToPxDefault(42.0f);
            layoutParams.height = DetailUtil.dpToPxDefault(42.0f);
            addMemberIconBg.setCornerSize(DetailUtil.dpToPxDefault(16.0f), DetailUtil.dpToPxDefault(16.0f));

            ViewGroup.LayoutParams layoutParams2 = addMemberIcon.getLayoutParams();
            layoutParams2.width = DetailUtil.dpToPxDefault(24.0f);
            layoutParams2.height = DetailUtil.dpToPxDefault(24.0f);
        }
        chatEntry = rootView.findViewById(R.id.cl_message_center_chat_list);
        chatEntry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                presenter.onChatClick();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // 0 is LinearLayoutManager.HORIZONTAL, which lays the member row out left to right.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imAdapter = presenter.getImUserAdapter();
        // The member indicator is shown only when the room is currently in full screen.
        imAdapter.fullScreen = RoomInfoManager.getInstance().isCurrentFullScreen();
        imAdapter.roomId = RoomInfoManager.getInstance().getRoomId();
        chatList.setLayoutManager(linearLayoutManager);
        chatList.setAdapter(imAdapter);
        chatList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(rect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Every item except the first gets a left gap: 1 dp for room type four, otherwise
                // 10 dp on tablets and 9 dp on phones.
                if (position != 0) {
                    rect.left = AppContextHolder.dpToPx(getContext(), RoomUtils.isRoomTypeFour() ? 1.0f : DeviceUtils.isTablet() ? 10 : 9);
                }
                // Once the row overflows, 18 dp of right space goes after item 20 (when there are
                // at least 20 items) or after the last item.
                if (hasManyMembers && imAdapter != null && imAdapter.getItemCount() != 0 && getContext() != null) {
                    if ((imAdapter.getItemCount() >= 20 && position == 20)
                            || position == imAdapter.getItemCount() - 1) {
                        rect.right = AppContextHolder.dpToPx(getContext(), 18.0f);
                    }
                }
            }
        });
        // With no item animator, notifyDataSetChanged redraws the rows without change animations.
        chatList.setItemAnimator(null);
        imAdapter.notifyDataSetChanged();
        refreshUnreadState();
        // Controls may already be showing from before inflation, so the shift is applied now
        // instead of waiting for the next change event.
        if (presenter.isControlShowing()) {
            shiftForControls(true);
        }
    }

    @Override
    public void show() {
        // The view is shown first and hidden again when not in full screen.
        super.show();
        if (presenter == null || !ModeManager.isFullScreen(presenter.getPlayerContext())) {
            super.hide();
            return;
        }
        if (imAdapter != null) {
            imAdapter.notifyDataSetChanged();
        }

        final RecyclerView chatRecycler = getChatList();
        if (chatRecycler == null) {
            return;
        }

        // The message list stacks from the end, so the newest messages sit at the bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        layoutManager.setStackFromEnd(true);
        chatRecycler.setLayoutManager(layoutManager);
        chatRecycler.clearAnimation();
        chatRecycler.setAlpha(1.0F);
        // Pending fade (1) and auto-hide (2) messages are cancelled so a freshly shown list is not
        // hidden straight away.
        handler.removeMessages(1);
        handler.removeMessages(2);

        // A GONE list only becomes VISIBLE, and its unread state is refreshed, when the animation
        // ends.
        if (chatRecycler.getVisibility() == View.GONE) {
            chatRecycler.animate()
                    .alpha(1.0F)
                    .setDuration(300L)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            chatRecycler.setAlpha(1.0F);
                            chatRecycler.setVisibility(View.VISIBLE);
                            refreshUnreadState();
                        }
                    });
            if (chatList != null) {
                chatList.setAlpha(1.0F);
            }

        }
        if (RoomUtils.isRoomTypeFive() || RoomUtils.isRoomTypeFour()) {
            chatList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Moves the add-member button aside once the member row is too long to fit
                @Override
                public void onGlobalLayout() {
                    int memberWidth = DetailUtil.dpToPxDefault(44.0f);
                    int endMargin = DetailUtil.dpToPxDefault(35.0f);
                    // Row width is items × 44 dp + 35 dp. For example, 7 members give 343 dp,
                    // which reaches the 308 dp limit, while 6 give 299 dp, which stays under it.
                    int chatListLength = chatList != null && chatList.getAdapter() != null
                            ? chatList.getAdapter().getItemCount() * memberWidth + endMargin : 0;
                    int maxLength = DetailUtil.dpToPxDefault(308.0f);
                    ViewGroup.MarginLayoutParams addMemberLayoutParams = (ViewGroup.MarginLayoutParams) addMemberView.getLayoutParams();
                    ViewGroup.MarginLayoutParams chatListParams = (ViewGroup.MarginLayoutParams) chatList.getLayoutParams();
                    if (chatListLength >= maxLength) {
                        hasManyMembers = true;
                        addMemberLayoutParams.rightMargin = DetailUtil.dpToPxDefault(15.0f);
                        addMemberLayoutParams.leftMargin = 0;
                        chatListParams.rightMargin = DetailUtil.dpToPxDefault(-12f);
                    } else {
                        hasManyMembers = false;
                        addMemberLayoutParams.rightMargin = 0;
                        addMemberLayoutParams.leftMargin = DetailUtil.dpToPxDefault((DeviceUtils.isTablet() ? 10.0f : 9.0f));
                        chatListParams.rightMargin = DetailUtil.dpToPxDefault(0.0f);
                    }
                    addMemberView.setLayoutParams(addMemberLayoutParams);
                    chatList.setLayoutParams(chatListParams);
                    // The listener runs for only one layout pass per show().
                    chatList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Returns the message list's recycler, not the member row, or null when there is no message
     * view.
     */
    public final RecyclerView getChatList() {
        if (msgListPresenter != null) {
            if (msgListPresenter.messageView != null) {
                return msgListPresenter.messageView.recyclerView;
            }
        }
        return null;
    }

    /**
     * Scrolls the message list to the bottom and hides the unread tip. It does nothing without a
     * presenter or message list.
     */
    public final void refreshUnreadState() {
        if (presenter != null) {
            if (handler == null) {
                return;
            }
            if (presenter.getMsgListPresenter() != null) {
                presenter.getMsgListPresenter().scrollToBottom(true);

                hideUnreadTip();
            }
        }
    }

    public void hideUnreadTip() {
        unreadTip.setVisibility(View.GONE);
        // The tip text is reset so the next unread notice starts from the default text.
        unreadTip.setText("有新信息");
    }

    /**
     * Restarts the 5 second auto-hide, first making the list visible if it is GONE. This only
     * applies in full screen.
     */
    public void resetAutoHide() {
        if (!ModeManager.isFullScreen(presenter.getPlayerContext())) {
            return;
        }
        final RecyclerView chatList = getChatList();
        if (chatList == null) {
            return;
        }
        if (chatList.getAdapter() != null) {
            chatList.getAdapter().notifyDataSetChanged();
        }
        if (chatList.getVisibility() == View.GONE) {
            chatList.setVisibility(View.VISIBLE);
            chatList.animate()
                    .alpha(1.0F)
                    .setDuration(300L)
                    .setListener(new AnimatorListenerAdapter() {
                    });
        }

        // Removing before sending keeps at most one pending auto-hide.
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 5000L);
    }

    @Override
    public void hide() {
        // Pending fade and auto-hide messages are cancelled so they cannot act on a hidden view.
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
        }
        super.hide();
    }

    // 1 fades out the visible message list, 2 hides it when the auto-hide delay has passed
    public class ChatHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    final RecyclerView chatList = getChatList();
                    if (chatList != null && chatList.getVisibility() == View.VISIBLE) {
                        chatList.animate()
                                .alpha(1.0F)
                                .setDuration(300L)
                                .setListener(new ShareFadeListener(FullScreenChatView.this, chatList));
                    }
                    break;
                case 2:
                    // Any further queued auto-hide is dropped, so one animation handles them all.
                    if (handler.hasMessages(2)) {
                        handler.removeMessages(2);
                    }

                    if (getChatList() != null) {
                        getChatList().animate()
                                .alpha(1.0F)
                                .setDuration(300L)
                                .setListener(new ChatViewAnimatorListener(FullScreenChatView.this));
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Call only after inflation, because rootView and chatEntry are used directly.
     */
    public void shiftForControls(boolean isShow) {
        if (getContext() == null || getContext().getResources() == null) {
            return;
        }
        ViewGroup.MarginLayoutParams rootViewLayoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        ViewGroup.MarginLayoutParams chatListLayoutParams = (ViewGroup.MarginLayoutParams) chatEntry.getLayoutParams();
        if (isShow) {
            rootView.setTranslationY(getContext() == null || getContext().getResources() == null ? 0 : (int) getContext().getResources().getDimension(R.dimen.player_72px));
            // The bottom margin is the control height plus 18 dp, which keeps the chat clear of
            // the controls.
            rootViewLayoutParams.bottomMargin = PlayerUtils4.getControlHeight(presenter.getPlayerContext()) + UrlEncoder.dpToPx(18.0f);
            chatListLayoutParams.topMargin = UrlEncoder.dpToPx(30.0f);
            rootView.setLayoutParams(rootViewLayoutParams);
            // The rest of the show or reset step runs 100 ms later on this view's handler.
            handler.postDelayed(new ShareShowTask(this), 100L);
        } else {
            handler.postDelayed(new ShareResetLayoutTask(this, rootViewLayoutParams, chatListLayoutParams), 100L);
        }
    }
}
