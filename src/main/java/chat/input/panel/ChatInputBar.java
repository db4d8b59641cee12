/*
 * Drives the chat input row. It handles clicks on the text field, its label and the send, emoji,
 * add and tip views, and switches between the soft keyboard, the emoji panel and the plug-in
 * attach panel. The shared flags panelOpen, hasText and fullScreen decide which button shows, and
 * whether bottomPanel is hidden or put back to the visibility captured at construction. Panel
 * switches hide the keyboard first and then post delayed tasks on the shared handler: the attach
 * panel after 100 ms, the emoji reveal after 200 ms and a listener refresh after 200 to 350 ms, so
 * the keyboard has time to leave before the layout changes. ChatTextWatcher calls back into
 * showSendEnabled and showSendDisabled as the text changes, and send passes the field text to the
 * controller's listener after empty, blank and length checks.
 */
package chat.input.panel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import com.video.analytics.EventTracker;
import app.core.debug.api.config.DebugConfig;
import com.video.config.ConfigCenter;
import app.chat.ChatSession;
import app.chat.input.ChatInputController;
import app.chat.input.plugin.ChatRoomHost;
import app.chat.input.plugin.PluginCallbacks;
import app.chat.input.plugin.PluginItem;
import com.video.together.chat.input.plugin.PluginListener;
import app.chat.input.plugin.PluginRouter;
import app.chat.input.plugin.ui.PluginAdapter;
import app.room.mic.view.MicSeatView;
import app.core.room.ui.stats.StatsReporter;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.usercenter.passport.api.Passport;
import com.youku.utils.ToastUtil;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.chat.ChatRoomFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * 聊天输入栏控制器
 * 负责 EditText、发送按钮、表情按钮、插件面板的交互管理
 */
public class ChatInputBar implements View.OnClickListener, View.OnFocusChangeListener,
        InputPanelCallbacks, PluginCallbacks, PluginRouter {

    /**
     * Handler on the constructing thread's looper; every delayed task in this package is posted
     * here.
     */
    public Handler handler = new Handler();
    public Context context;
    public Activity activity;
    /**
     * Room id attached to the analytics events reported by this class and its tasks.
     */
    public String roomId;

    // UI 组件
    public EditText editText;
    public TextView sendButton;
    public YKIconFontTextView emojiButton, addButton;
    public TextView inputLabel, hintView, tipView;
    public View divider;
    public ViewGroup bottomPanel;
    public ConstraintLayout emojiPanel;
    public RecyclerView pluginList;
    public ConstraintLayout attachPanel;

    // 状态
    public ChatInputController controller;
    public PluginListener pluginListener;
    public ChatRoomHost chatRoomHost;
    /** Made on the first image or camera pick from the plug-in panel. */
    public app.chat.input.plugin.ImageSelectorController imageSelector;
    public ChatTextWatcher textWatcher;
    public SharedPreferences prefs;
    public MicSeatView micSeat;
    public ArrayList<PluginItem> pluginItems;
    public PluginAdapter pluginAdapter;
    /**
     * Visibility of bottomPanel captured in the constructor; restoreBottomPanel puts this value
     * back after hideBottomPanel forced the panel to GONE.
     */
    public int bottomPanelVisibility;

    /**
     * Written by ChatTextWatcher on each edit; in full-screen it is set true even for empty text,
     * so send is then gated only by the content checks in onClick.
     */
    public boolean hasText;
    /**
     * When true, the send button gets a transparent background instead of enable and colour
     * handling, and closing the emoji panel skips restoring the add button, bottom panel and mic
     * seats.
     */
    public boolean fullScreen;
    /**
     * True while the emoji panel, or a panel the controller opened, counts as open;
     * closeEmojiPanel does nothing unless it is set.
     */
    public boolean panelOpen;

    public ChatInputBar(Context context, ChatInputController controller,
                              EditText editText,
                              YKIconFontTextView addButton, YKIconFontTextView emojiButton,
                              TextView sendButton, RecyclerView pluginList,
                              ConstraintLayout attachPanel, TextView inputLabel,
                              TextView hintView, TextView tipView, View divider,
                              MicSeatView micSeat, ViewGroup bottomPanel) {
        this.context = context;
        this.controller = controller;

        this.editText = editText;
        this.addButton = addButton;
        this.emojiButton = emojiButton;
        this.sendButton = sendButton;
        this.bottomPanel = bottomPanel;
        // Taken before any panel toggling, so restoreBottomPanel has a baseline to return to.
        if (bottomPanel != null) {
            this.bottomPanelVisibility = bottomPanel.getVisibility();
        }

        this.attachPanel = attachPanel;
        this.pluginList = pluginList;
        this.inputLabel = inputLabel;
        this.hintView = hintView;

        this.divider = divider;
        this.tipView = tipView;

        // Each view may be null, so each listener is attached only to views that were passed in.
        if (addButton != null) this.addButton.setOnClickListener(this);
        if (emojiButton != null) this.emojiButton.setOnClickListener(this);
        if (sendButton != null) this.sendButton.setOnClickListener(this);
        if (tipView != null) this.tipView.setOnClickListener(this);

        // 埋点
        String pageName, spmInput, spmEmoji, spmPlus;
        // Chat-house mode and room mode use different page names and spm strings; the same split
        // recurs in the click and exposure reports throughout this class.
        if (StatsReporter.isChatHouseMode()) {
            pageName = "page_playpage";
            spmInput = "a2h08.8165823.room.input";
            spmEmoji = "a2h08.8165823.room.emoji";
            spmPlus = "a2h08.8165823.room.morefunction";
        } else {
            pageName = "page_cyvano_room";
            spmInput = "a2h8d.19544167.room.input";
            spmEmoji = "a2h8d.19544167.room.emoji";
            spmPlus = "a2h8d.19544167.room.plus";
        }
        StatsReporter.reportEvent(
            new StatisticsParam(pageName)
                .withSpm(spmInput)
                .withArgs(StatsReporter.screenModeName(fullScreen))
                .withArgsRoomId(roomId)
        );
        StatsReporter.reportEvent(
            new StatisticsParam(pageName)
                .withSpm(spmEmoji)
                .withArgsRoomId(roomId)
        );
        StatsReporter.reportEvent(
            new StatisticsParam(pageName)
                .withSpm(spmPlus)
                .withArgsRoomId(roomId)
        );

        if (editText != null) {
            editText.setOnClickListener(this);
            editText.setOnFocusChangeListener(this);
            // The watcher casts its InputPanelCallbacks back to ChatInputBar, so only this class
            // can serve as its listener.
            this.textWatcher = new ChatTextWatcher(this.editText, this.inputLabel, ChatInputBar.this);
            editText.addTextChangedListener(textWatcher);
        }

        if (this.inputLabel != null) {
            this.inputLabel.setOnClickListener(this);
        }

        this.micSeat = micSeat;

        // Without a context, falls back to the app context from DebugConfig; both paths open the
        // same "soft_input_height" file, so a saved keyboard height is shared.
        if (context != null) {
            this.prefs = context.getSharedPreferences("soft_input_height", Context.MODE_PRIVATE);//存储软键盘高度,用来定义表情面板高度
        } else {
            Context app = DebugConfig.getAppContext();
            this.prefs = app.getSharedPreferences("soft_input_height", Context.MODE_PRIVATE);//存储软键盘高度,用来定义表情面板高度
        }
    }

    @Override

    public void onClick(View v) {
        // This check sits before every branch and does not return, so the click is still handled
        // afterwards.
        if (!Passport.D()) {
            Passport.T(context);
        }
        // Closes the emoji panel and keyboard first, then shows the attach panel 100 ms later and
        // notifies the listener at 350 ms.
        if (v == addButton) {
            if (panelOpen) {
                closeEmojiPanel();
            }
            hideKeyboard();
            handler.postDelayed(new ShowAttachPanelTask(ChatInputBar.this), 100);
            postDelayedRefresh(350);
            if (StatsReporter.isChatHouseMode()) {
                StatsReporter.reportClick(
                    new StatisticsParam("page_playpage").withSpm("a2h08.8165823.room.morefunction")
                        .withArgsRoomId(roomId)
                );
            } else {
                StatsReporter.reportClick(
                    new StatisticsParam("page_cyvano_room").withSpm("a2h8d.19544167.room.plus")
                        .withArgsRoomId(roomId)
                );
            }
        } else if (sendButton == v) {
            // hasText comes from ChatTextWatcher; when it is false the click is ignored.
            if (hasText) {
                String inputText = "";
                if (this.editText != null) {
                    inputText = this.editText.getText().toString();
                }
                // Three checks in order: empty text shows a toast; whitespace-only text shows a
                // toast and clears the field; trimmed text over 200 characters shows a toast and
                // keeps the text for editing.
                if (TextUtils.isEmpty(inputText)) {
                    ToastUtil.showToast(context, "不能输入为空");
                    return;
                }

                String trimmedText = inputText.trim();
                if (TextUtils.isEmpty(trimmedText)) {
                    ToastUtil.showToast(context, context.getString(R.string.message_send_empty_tips));
                    if (this.editText != null) {
                        this.editText.setText("");
                    }
                    return;
                }

                if (trimmedText.length() > 200) {
                    ToastUtil.showToast(context, "字数超过限制，单条最多200字");
                    return;
                }

                // The field is read again and sent untrimmed, so "  hi  " passes the checks as
                // "hi" (2 chars) but goes to the listener with its spaces.
                String textToSend = "";
                ChatInputController currentController = this.controller;
                EditText inputField = this.editText;
                if (inputField != null) {
                    textToSend = inputField.getText().toString();
                }
                if (currentController.listener != null) {
                    currentController.listener.sendText(textToSend);
                }
                // Clearing the field fires ChatTextWatcher, which turns hasText off outside
                // full-screen and shows the disabled send state.
                this.controller.release();
                if (this.editText != null) {
                    this.editText.setText("");
                }
            }
        } else if (emojiButton == v) {
            // The attach panel hides at once; the emoji toggle runs 100 ms later on the handler.
            hideAttachPanel();
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    // Panel already open: close it, bring the keyboard back and restore the emoji
                    // icon.
                    if (panelOpen) {
                        closeEmojiPanel();
                        showKeyboard();
                        if (emojiButton != null) {
                            emojiButton.setBackgroundResource(R.drawable.send_emoji);
                            emojiButton.setText("");
                        }
                        showSendDisabled();
                        if (StatsReporter.isChatHouseMode()) {
                            StatsReporter.reportEvent(
                                new StatisticsParam("page_playpage").withSpm("a2h08.8165823.room.emoji")
                                    .withArgsRoomId(roomId)
                            );
                        } else {
                            StatsReporter.reportEvent(
                                new StatisticsParam("page_cyvano_room").withSpm("a2h8d.19544167.room.emoji")
                                    .withArgsRoomId(roomId)
                            );
                        }
                    } else {
                        if (StatsReporter.isChatHouseMode()) {
                            StatsReporter.reportClick(
                                new StatisticsParam("page_playpage").withSpm("a2h08.8165823.room.emoji")
                                    .withArgsRoomId(roomId)
                            );
                        } else {
                            StatsReporter.reportClick(
                                new StatisticsParam("page_cyvano_room").withSpm("a2h8d.19544167.room.emoji")
                                    .withArgsRoomId(roomId)
                            );
                        }

                        // The controller gets first chance; if it returns true the panel counts as
                        // open and the local height and reveal logic is skipped.
                        if (controller.dispatchPluginClick(editText, true)) {
                            panelOpen = true;
                        } else {
                            // With no activity, nothing is revealed and panelOpen stays false, but
                            // the icon still switches to the keyboard glyph below.
                            if (activity != null) {
                                panelOpen = true;
                                // A saved height of 0 means none is stored yet; it is then
                                // measured as the root view's bottom minus the visible frame's
                                // bottom, which equals the keyboard height while the keyboard is
                                // up.
                                int savedHeight = prefs.getInt("soft_input_height", 0);
                                int panelHeight = 0;
                                if (savedHeight != 0) {
                                    panelHeight = savedHeight;
                                } else {
                                    Rect rect = new Rect();
                                    if (editText != null && editText.getRootView() != null) {
                                        editText.getRootView().getWindowVisibleDisplayFrame(rect);
                                        int kbHeight = editText.getRootView().getBottom() - rect.bottom;
                                        boolean hasNavBar = false;
                                        // Scans the decor view's children for one whose resource
                                        // entry name is navigationBarBackground; children with id
                                        // -1 are skipped because they have no entry name.
                                        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                                        if (decorView != null) {
                                            int j = 0;
                                            while (true) {
                                                if (j < decorView.getChildCount()) {
                                                    View child = decorView.getChildAt(j);
                                                    String pkg = child.getContext().getPackageName();
                                                    if (child.getId() != -1
                                                            && "navigationBarBackground".equals(
                                                                (activity.getResources().getResourceEntryName(
                                                                    decorView.getChildAt(j).getId())))) {
                                                        hasNavBar = true;
                                                        break;
                                                    }
                                                    j++;
                                                } else {
                                                    break;
                                                }
                                            }
                                        }
                                        // With a navigation bar, the gap between the real display
                                        // height and the app display height is removed; e.g. root
                                        // bottom 2400 and visible bottom 1500 give 900, and real
                                        // 2400 versus app 2280 subtracts 120, leaving 780.
                                        if (hasNavBar) {
                                            DisplayMetrics dm = new DisplayMetrics();
                                            MiscUtils.fillDisplayMetrics(activity, dm);
                                            int height = dm.heightPixels;
                                            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
                                            int realHeight = dm.heightPixels;
                                            kbHeight -= realHeight > height ? realHeight - height : 0;
                                        }
                                        // Only heights above 400 px are cached and used, so a
                                        // measurement taken with the keyboard closed is not
                                        // stored; otherwise the panel keeps its layout height.
                                        if (kbHeight != 0 && kbHeight > 400) {
                                            MiscUtils.putInt(prefs, "soft_input_height", kbHeight);
                                            panelHeight = kbHeight;
                                        }
                                    }
                                }
                                // The keyboard goes down before the panel is sized, and the reveal
                                // is posted 200 ms later so the panel doesn't appear under the
                                // keyboard.
                                hideKeyboard();
                                // The measured height is applied only outside full-screen.
                                if (!fullScreen && panelHeight != 0 && emojiPanel != null) {
                                    emojiPanel.getLayoutParams().height = panelHeight;
                                }
                                handler.postDelayed(new InputPanelRevealTask(ChatInputBar.this), 200);
                            }
                            if (emojiButton != null) {
                                emojiButton.setBackground(null);
                                emojiButton.setText(R.string.chat_key_board);
                                emojiButton.setTextColor(Color.parseColor("#99FFFFFF"));
                            }
                            refreshSendButton();
                        }
                        // Runs whether the controller or the local logic opened the panel, so
                        // bottomPanel is hidden in both cases.
                        hideBottomPanel();
                        if (emojiButton != null) {
                            emojiButton.setBackground(null);
                            emojiButton.setText(R.string.chat_key_board);
                        }
                    }
                }
            }, 100);
        } else if (this.editText == v || inputLabel == v) {
            // Click reporting here happens only in room mode; reportInputClick below fires in
            // every mode.
            if (!StatsReporter.isChatHouseMode()) {
                StatsReporter.reportClick(
                    new StatisticsParam("page_cyvano_room").withSpm("a2h8d.19544167.room.input")
                        .withArgs(StatsReporter.screenModeName(fullScreen))
                        .withArgsRoomId(roomId)
                );
            }
            // Label clicks go to the controller first; if it consumes them, neither the keyboard
            // nor the panels change.
            if (inputLabel == v) {
                if (controller.dispatchPluginClick(editText, false)) {
                    return;
                }
            }
            reportInputClick();
            hideAttachPanel();
            if (panelOpen) {
                closeEmojiPanel();
            }
            showKeyboard();
        } else if (tipView == v) {
            // The tip view dismisses itself along with the hint and divider and restores the text
            // size.
            resetInputViews();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On focus gain: hide the attach panel after 50 ms, notify the listener at 350 ms and
        // close the emoji panel. hideKeyboard's clearFocus leads here with hasFocus false, which
        // reaches only the onPluginClick call below.
        if (hasFocus) {
            reportInputClick();
            handler.postDelayed(new HideAttachPanelTask(ChatInputBar.this), 50);
            postDelayedRefresh(350);
            closeEmojiPanel();
        }
        if (controller.listener != null) {
            controller.listener.onPluginClick(v, false);
        }
    }

    public final void postDelayedRefresh(int delayMillis) {
        handler.postDelayed(new DelayedRefreshTask(ChatInputBar.this), delayMillis);
    }

    /**
     * Returns null when titleRes is 0 or the subtitle is empty, so callers must skip null items,
     * as ShowAttachPanelTask does.
     */
    public final PluginItem createPanelItem(int type, int titleRes, String subtitle) {
        if (titleRes == 0 || TextUtils.isEmpty(subtitle)) {
            return null;
        }
        PluginItem item = new PluginItem(type);
        item.titleRes = titleRes;
        item.subtitle = subtitle;
        return item;
    }

    public final void reportInputClick() {
        // Uses the room page and spm in every mode; ConfigCenter extends the args before tracking.
        HashMap args = MiscUtils.newHashMap("spm", "a2h8d.19544167.room.input");
        EventTracker.trackEvent("page_cyvano_room", "func", (HashMap) ConfigCenter.getInstance().appendArgs(args));
    }

    /**
     * Does nothing unless panelOpen; emojiButton is used without a null check, so it must be set
     * whenever the panel can be open.
     */
    public final void closeEmojiPanel() {
        if (panelOpen) {
            panelOpen = false;
            emojiButton.setBackgroundResource(R.drawable.send_emoji);
            emojiButton.setText("");
            if (emojiPanel != null) {
                emojiPanel.setVisibility(View.GONE);
            }
            hideKeyboard();
            Objects.requireNonNull(controller);
            // In full-screen, the add button, bottom panel and mic seats are left as they are.
            if (!fullScreen) {
                updateAddButton();
                postDelayedRefresh(200);
                // panelOpen was cleared above, which restoreBottomPanel requires before it will
                // show bottomPanel again.
                restoreBottomPanel();
                if (micSeat != null) {
                    micSeat.refreshVisibility(true);
                }
            }
            // chatRoomHost is cast to ChatRoomFragment, so any other host type fails here.
            if (chatRoomHost != null) {
                ((ChatRoomFragment) chatRoomHost).showInputBar();
            }
        }
    }

    public final void hideAttachPanel() {
        if (attachPanel != null && attachPanel.getVisibility() == View.VISIBLE) {
            attachPanel.setVisibility(View.GONE);
        }
    }

    public void hideBottomPanel() {
        if (bottomPanel != null && bottomPanel.getVisibility() == View.VISIBLE) {
            bottomPanel.setVisibility(View.GONE);
        }
    }

    public void restoreBottomPanel() {
        // Skips while panelOpen, so bottomPanel stays hidden under an open emoji panel.
        if (!panelOpen && bottomPanel != null &&
                bottomPanel.getVisibility() != bottomPanelVisibility) {
            bottomPanel.setVisibility(bottomPanelVisibility);
        }
    }

    public void hideKeyboard() {
        if (this.editText != null) {
            // Clearing focus first triggers onFocusChange with hasFocus false before the keyboard
            // is hidden.
            this.editText.clearFocus();
            InputMethodManager imm = (InputMethodManager)
                    this.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(this.editText.getApplicationWindowToken(), 0);
            }
        }
    }

    public void showKeyboard() {
        if (this.editText != null) {
            // Gaining focus triggers onFocusChange, which closes the emoji panel; showSoftInput is
            // posted so it runs after focus has settled.
            this.editText.requestFocus();
            this.editText.post(new Runnable() {
                @Override
                public void run() {
                    if (editText != null) {
                        ((InputMethodManager)
                                editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .showSoftInput(editText, 0);
                    }
                }
            });
            refreshSendButton();
        }
    }

    public void resetInputViews() {
        if (this.hintView != null) {
            this.hintView.setVisibility(View.GONE);
            this.hintView.setText("");
        }
        if (this.divider != null) {
            this.divider.setVisibility(View.GONE);
        }
        if (this.tipView != null) {
            this.tipView.setVisibility(View.GONE);
        }
        if (this.editText != null) {
            // 14 dp is the field's text size after a reset.
            this.editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        }
    }

    public final void refreshSendButton() {
        if (this.editText == null) return;
        // Reads the field text rather than hasText, so in full-screen an empty field shows the
        // disabled state even though hasText is true.
        if (TextUtils.isEmpty(this.editText.getText())) {
            showSendDisabled();
        } else {
            showSendEnabled();
        }
    }

    public final void setSendButtonColor(String colorStr) {
        // The colour is applied only when the session reports ended; any exception, such as an
        // unparseable colour string or a drawable that is not a GradientDrawable, is caught and
        // printed.
        try {
            if (ChatSession.SessionHolder.instance.isEnded()) {
                GradientDrawable drawable = (GradientDrawable)
                        context.getResources().getDrawable(R.drawable.chat_send_item_bkg);
                drawable.setColor(Color.parseColor(colorStr));
                sendButton.setBackground(drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showSendDisabled() {
        // updateAddButton runs first to decide the add button; send is then hidden in every mode,
        // greyed to #4dffffff and disabled outside full-screen.
        updateAddButton();
        if (sendButton != null) {
            sendButton.setVisibility(View.GONE);
            if (!fullScreen) {
                sendButton.setEnabled(false);
                setSendButtonColor("#4dffffff");
            } else {
                sendButton.setBackgroundResource(R.color.transparent);
            }
        }
    }

    public final void showSendEnabled() {
        // Mirror of showSendDisabled: the add button hides and send shows, enabled outside
        // full-screen.
        if (addButton != null) {
            addButton.setVisibility(View.GONE);
        }
        if (sendButton != null) {
            sendButton.setVisibility(View.VISIBLE);
            if (!fullScreen) {
                sendButton.setEnabled(true);
                setSendButtonColor(ChatSession.SessionHolder.instance.nickname);
            } else {
                sendButton.setBackgroundResource(R.color.transparent);
            }
        }
    }

    public final void updateAddButton() {
        boolean show = false;
        if (addButton != null) {
            ChatSession session = ChatSession.SessionHolder.instance;
            if (session.accountInfo != null) {
                boolean pending = session.pending;
                // The add button shows only with account info present, pending set, the session
                // stopped or paused, and either paused with a state code matching the account
                // type, or muted; e.g. paused, pending and muted shows it even without a matching
                // code.
                boolean active = session.isStopped()
                        || ChatSession.SessionHolder.instance.isPaused();
                boolean matched = ChatSession.SessionHolder.instance.isPaused()
                        && ChatSession.SessionHolder.instance.isStateCode(
                                ChatSession.SessionHolder.instance.accountInfo.accountType);
                if (active && (matched || ChatSession.SessionHolder.instance.muted) && pending) {
                    show = true;
                }
            }
            // When the conditions fail, the add button is not hidden here; its visibility stays as
            // it was.
            if (show) {
                addButton.setText(R.string.chat_input_panel_add);
                addButton.setVisibility(View.VISIBLE);
            }
        }
        // In chat-house mode the send state is derived again from the field text; otherwise send
        // is hidden.
        if (StatsReporter.isChatHouseMode()) {
            refreshSendButton();
        } else if (this.sendButton != null) {
            sendButton.setVisibility(View.GONE);
        }
    }

    /**
     * Gives every item the same fixed offsets on all four sides; ShowAttachPanelTask uses equal
     * left and right gaps with zero top and bottom.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        public int leftSpacing, rightSpacing, topSpacing, bottomSpacing;

        public SpacingDecoration(int left, int right, int top, int bottom) {
            this.leftSpacing = left;
            this.rightSpacing = right;
            this.topSpacing = top;
            this.bottomSpacing = bottom;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                RecyclerView.State state) {
            // The super call resets outRect, then all four sides are overwritten.
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = this.rightSpacing;
            outRect.top = this.topSpacing;
            outRect.bottom = this.bottomSpacing;
            outRect.left = this.leftSpacing;
        }
    }
}
