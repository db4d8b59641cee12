package chat.face;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.LiveChatListAdapter;

/**
 * The live room chat list: the lines stacked from the bottom, and a "new messages" tip (tips_root,
 * with its text newMsgTipView and arrow tip_arrow_icon) shown while the user has scrolled back.
 * Tapping the tip scrolls to the newest line.
 */
public class ChatView extends FrameLayout implements View.OnClickListener {
    public RecyclerView recyclerView;
    public LiveChatListAdapter chatListAdapter;
    /** The adapter, as the scroll listener sees it (bottom check, user-scrolling flag). */
    public LiveChatListAdapter scrollController;
    public LinearLayoutManager layoutManager;
    public LinearLayout tipsRoot;
    public TextView newMsgTipView;
    public ImageView tipArrowIcon;
    public ItemClickCallback onCellClickListener;
    public String groupName = "";

    /** Shows or hides the new-message tip after lines were added. */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (chatListAdapter == null) {
                return;
            }
            if (chatListAdapter.hasNewMsg && !chatListAdapter.isScrollToBottom()) {
                int count = chatListAdapter.newMsgCount;
                newMsgTipView.setText(count > 99 ? "99+ 条新消息" : count + " 条新消息");
                tipsRoot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            } else {
                tipsRoot.setVisibility(View.GONE);
            }
        }
    };

    public ChatView(Context context, ItemClickCallback onCellClickListener) {
        super(context);
        this.onCellClickListener = onCellClickListener;
        recyclerView = new RecyclerView(context);
        recyclerView.setItemAnimator(null);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        chatListAdapter = new LiveChatListAdapter(recyclerView, onCellClickListener);
        chatListAdapter.groupName = groupName;
        recyclerView.setAdapter(chatListAdapter);
        scrollController = chatListAdapter;
        recyclerView.addOnScrollListener(new HotWordsScrollListener(this));
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tipsRoot = new LinearLayout(context);
        tipsRoot.setId(R.id.tips_root);
        tipsRoot.setOrientation(LinearLayout.HORIZONTAL);
        tipsRoot.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        tipsRoot.setPadding(pad, pad / 2, pad, pad / 2);
        newMsgTipView = new TextView(context);
        newMsgTipView.setTextColor(Color.WHITE);
        newMsgTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tipsRoot.addView(newMsgTipView);
        tipArrowIcon = new ImageView(context);
        tipArrowIcon.setId(R.id.tip_arrow_icon);
        tipsRoot.addView(tipArrowIcon);
        tipsRoot.setVisibility(View.GONE);
        tipsRoot.setOnClickListener(this);
        LayoutParams tipLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipLp.gravity = Gravity.BOTTOM | Gravity.START;
        addView(tipsRoot, tipLp);
    }

    /** The most lines kept, e.g. "300". */
    public void setLimitSize(String limitSize) {
        try {
            chatListAdapter.limitSize = Integer.parseInt(limitSize.trim());
        } catch (RuntimeException e) {
            // a bad value keeps the current limit
        }
    }

    /** Text size of the lines, in dp. */
    public void setFontSize(int fontSize) {
        chatListAdapter.fontSize = fontSize;
        chatListAdapter.notifyDataSetChanged();
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
        chatListAdapter.groupName = groupName;
    }

    /** A+ rooms draw the lines with a shadow, to stay readable over bright pictures. */
    public void setAPlus(Boolean aPlus) {
        chatListAdapter.aPlus = aPlus != null && aPlus;
        chatListAdapter.notifyDataSetChanged();
    }

    public void setOnCellClickListener(ItemClickCallback listener) {
        this.onCellClickListener = listener;
        chatListAdapter.clickCallback = listener;
    }

    /** The list reached the newest line: the user is no longer scrolling back, the tip goes. */
    public void loadMore() {
        chatListAdapter.setUserScrolling(false);
        chatListAdapter.hasNewMsg = false;
        chatListAdapter.newMsgCount = 0;
        tipsRoot.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == tipsRoot) {
            chatListAdapter.setUserScrolling(false);
            chatListAdapter.scrollToBottom();
            tipsRoot.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        chatListAdapter.handler.removeCallbacksAndMessages(null);
        removeCallbacks(refreshRunnable);
    }
}
