/*
 * A chat input bar that switches between a text field and a hold-to-talk voice button, shows the
 * send row only while text is present, and hands sent questions to the chat fragment behind its
 * listener. Construction inflates the layout, then findViews binds the child views and the tips
 * adapter, then initView wires listeners, filters and the text watcher, so initView depends on
 * findViews having run. onClick branches on the clicked view's id and casts the stored listener to
 * ChatEditViewCallback to reach the fragment, its voice dialog and its chat controller.
 * onDetachedFromWindow undoes that wiring.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.resource.utils.ThemeManager2;
import app.unic.util.CollectionUtils;
import app.home.util.HomeUtils;
import search.util.SearchUtils;
import search.ui.adapters.ChatAdapter;
import chat.pageload.ChatPageLoadManager;
import chat.pageload.ResetSessionCallback;
import app.search.result.listeners.ChatEditViewCallback;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.SearchLog;
import app.dimen.SizeTokens;
import app.ui.group.ChildViewRecycler;
import search.ui.callbacks.SpaceTrimFilter;
import app.log3.ColorParser;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;
import com.renvomex.searchsdk.new_arch.fragments.SearchChatFragment;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives clicks from its own child views, and implements ChatAdapter.ChatListener so the clear
 * branch can register itself on the tips adapter.
 */
public class SearchChatEditView extends ConstraintLayout implements View.OnClickListener, ChatAdapter.ChatListener {
    public SokuSearchEditText searchEditText;
    public YKTextView sendButton;
    public EditViewListener eventListener;
    /**
     * Recycler over tipsLayout whose adapter is tipsHelper; findViews pairs them, and the clear
     * branch empties the adapter and then refreshes this recycler.
     */
    public ChildViewRecycler tipsController;
    public ChatAdapter tipsHelper;
    public HorizontalScrollView tipsScroll;

    /**
     * Last hint passed to setHint; it is kept even while text is present, so afterTextChanged can
     * put it back once the field becomes empty.
     */
    public String hintText;
    public LinearLayout sendLayout;
    public YKTextView voiceButton;
    public YKIconFontTextView voiceIcon;
    public YKIconFontTextView clearIcon;
    public LinearLayout tipsLayout;
    public LinearLayout voiceLayout;

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            SearchLog.log("sokuTextWatcher");
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field gets the stored hint back and hides the send row, while any text
            // blanks the hint and shows the row. Deleting the last character of "a" restores
            // hintText.
            if (TextUtils.isEmpty(s.toString())) {
                searchEditText.setHint(hintText);
                sendLayout.setVisibility(GONE);
            } else {
                searchEditText.setHint("");
                sendLayout.setVisibility(VISIBLE);
            }
            refreshSendState();
        }
    };

    /**
     * Posted by setImeVisibility(true) rather than run at once, so focus and the keyboard request
     * happen on a later pass of the main loop; onDetachedFromWindow cancels it and sets this field
     * to null.
     */
    public Runnable showKeyboardTask = new Runnable() {
        public void run() {
            InputMethodManager inputMethodManager = (InputMethodManager) SearchChatEditView.this.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                SearchChatEditView.this.searchEditText.requestFocus();
                // When showSoftInput reports that it did not show the keyboard, toggling the soft
                // input is tried as a fallback.
                if (!inputMethodManager.showSoftInput(SearchChatEditView.this.searchEditText, 0)) {
                    inputMethodManager.toggleSoftInput(0, 1);
                }
            }
        }
    };

    /**
     * Both constructors inflate this layout into the view itself, and findViews expects every id
     * it looks up to exist in it.
     */
    public int getLayoutResId() {
        return R.layout.search_chat_edit_view;
    }

    public SearchChatEditView(Context context) {
        super(context);
        // Lets the container itself hold focus in touch mode.
        this.setFocusableInTouchMode(true);
        LayoutInflater.from(this.getContext()).inflate(this.getLayoutResId(), this, true);
        // findViews has to come before initView, which dereferences the views it assigns.
        this.findViews();
        this.initView();
    }

    public SearchChatEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFocusableInTouchMode(true);
        LayoutInflater.from(this.getContext()).inflate(this.getLayoutResId(), this, true);
        this.findViews();
        this.initView();
    }

    public EditText getEditText() {
        return this.searchEditText;
    }

    /**
     * Returns the trimmed text, or null when the field or its text is missing. "  hi " gives "hi",
     * and "   " gives the empty string.
     */
    public String getQuery() {
        return this.searchEditText != null && this.searchEditText.getText() != null ? this.searchEditText.getText().toString().trim() : null;
    }

    public final void initView() {
        EditText editText = this.searchEditText;
        if (editText != null) {
            int inputType = editText.getInputType();
            // plain text input: also enable auto-complete
            if ((inputType & 15) == 1) {
                inputType |= 65536;
                this.searchEditText.setRawInputType(inputType);
            }

            // setHint stores the hint in hintText as well as showing it, so the text watcher can
            // restore it later.
            this.setHint(this.getResources().getString(R.string.soku_search_chat_hint));
            // Back reference used by the field's touch handling; onDetachedFromWindow sets it to
            // null again.
            this.searchEditText.setSearchView(this);
            this.searchEditText.clearFocus();
            // setFilters replaces any filters already on the field, so this single SpaceTrimFilter
            // is the only one left.
            this.searchEditText.setFilters(new InputFilter[]{new SpaceTrimFilter(this)});
        }

        this.voiceIcon.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
        this.voiceButton.setOnClickListener(this);
        this.clearIcon.setOnClickListener(this);
        // Any touch on the voice button first dismisses a voice dialog that is still showing.
        // Returning false leaves the event to the click and long-click handlers.
        this.voiceButton.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (SearchChatEditView.this.eventListener != null) {
                    ChatEditViewCallback callback = (ChatEditViewCallback) eventListener;
                    if (callback.fragment.voiceDialog != null && callback.fragment.voiceDialog.isShowing()) {
                        callback.fragment.voiceDialog.dismiss();
                    }
                }
                return false;
            }
        });
        // A long press requests record permission. Returning true consumes it, so the plain click
        // handler does not also run for the same press.
        this.voiceButton.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View view) {
                if (SearchChatEditView.this.eventListener != null) {
                    ChatEditViewCallback callback = (ChatEditViewCallback) eventListener;
                    SearchChatFragment.requestRecordPermission(callback.fragment);
                }

                return true;
            }
        });
        // Removed again in onDetachedFromWindow.
        this.searchEditText.addTextChangedListener(this.textWatcher);
    }

    public void onClick(View view) {
        int viewId = view.getId();
        // Send branch. getQuery trims, so a field holding only spaces returns here and nothing is
        // sent.
        if (viewId == R.id.tv_chat_send) {
            String query = this.getQuery();
            if (TextUtils.isEmpty(query)) {
                return;
            }

            String text = this.getQuery();
            query = text;
            if (TextUtils.isEmpty(text)) {
                query = this.searchEditText.getHint().toString().trim();
            }

            if (query != null && TextUtils.getTrimmedLength(query) > 0) {
                // The field is cleared before the message goes out, and the watcher then hides the
                // send row and brings the hint back.
                this.searchEditText.setText("");
                if (this.eventListener != null) {
                    // The keyboard is hidden and the message sent only when a listener is set;
                    // without one, the field is still cleared.
                    this.setImeVisibility(false);
                    ChatEditViewCallback callback = (ChatEditViewCallback) this.eventListener;
                    callback.fragment.doSendMessage(query);
                    Context context = callback.fragment.getContext();
                    ChatPageInfoValue pageInfoVo = callback.fragment.getChatPageInfo();
                    // After sending, a click event is reported with the page's chat params
                    // serialized as JSON under track_info, and with a label built from the page
                    // info's current send message.
                    Map<String, String> varParam = SearchUtils.buildChatParams(pageInfoVo);
                    HashMap<String, String> evioParams = new HashMap<>();
                    evioParams.put("track_info", JSON.toJSONString(varParam));
                    SearchUtils.reportByAction(context, "default_click_only", evioParams,
                            "keyinputquestion", "title",
                            "chatweb", "question_" + pageInfoVo.getCurrentSendMessage());
                }
            } else {
                ListUtils.showToast("请输入您想要的关键字");
            }
        } else if (viewId == R.id.ift_chat_voice) {
            // Switches modes. While the field is visible it is hidden together with the keyboard,
            // the hold-to-talk button appears and the icon glyph changes. Otherwise the field and
            // keyboard come back and the glyph returns to the voice icon.
            if (this.searchEditText.getVisibility() == VISIBLE) {
                this.setImeVisibility(false);
                this.searchEditText.setVisibility(GONE);
                this.voiceButton.setVisibility(View.VISIBLE);
                this.voiceIcon.setText(this.getContext().getResources().getString(R.string.icon_font_xe6dd));
            } else {
                this.setImeVisibility(true);
                this.searchEditText.setVisibility(VISIBLE);
                this.voiceButton.setVisibility(View.GONE);
                this.voiceIcon.setText(this.getContext().getResources().getString(R.string.icon_font_voice));
            }
            // Each toggle is reported as a click, whichever direction it went.
            if (this.eventListener != null) {
                ChatEditViewCallback callback = (ChatEditViewCallback) this.eventListener;
                Context context = callback.fragment.getContext();
                Map<String, String> varParam = SearchUtils.buildChatParams(callback.fragment.getChatPageInfo());
                HashMap<String, String> evioParams = new HashMap<>();
                evioParams.put("track_info", JSON.toJSONString(varParam));
                SearchUtils.reportByAction(context, "default_click_only", evioParams,
                        "button", "changebutton",
                        "chatweb", "url");
            }
        } else if (viewId == R.id.tv_chat_voice) {
            // A plain tap on the voice button also requests record permission, the same as a long
            // press.
            if (this.eventListener != null) {
                ChatEditViewCallback callback = (ChatEditViewCallback) this.eventListener;
                SearchChatFragment.requestRecordPermission(callback.fragment);
            }

        } else if (viewId == R.id.ift_chat_clear && this.eventListener != null) {
            // Clear branch. The tips adapter is emptied, bound to this view and refreshed, and its
            // scroll is hidden before the session check, so the tips vanish even when the reset is
            // refused.
            ChatAdapter adapter = this.tipsHelper;
            adapter.chats = null;
            adapter.listener = this;
            this.tipsController.refresh();
            this.tipsScroll.setVisibility(GONE);
            ChatEditViewCallback callback = (ChatEditViewCallback) this.eventListener;
            // While the chat state machine reports that it is running, the session is left alone
            // and a toast is shown instead.
            if (callback.fragment.pageContainer.chatController.stateMachine.isRunning()) {
                CollectionUtils.showToast("正在思考中, 请稍后操作", 0);
            } else {
                ChatPageLoadManager loadManager = callback.fragment.pageContainer.chatController;
                // Otherwise the state is set to 0, the held chat data is cleared, and a session
                // reset starts with a callback bound to the same manager.
                loadManager.stateMachine.setState(0);
                loadManager.dataHolder.clear();
                loadManager.resetSession(null, new ResetSessionCallback(loadManager));
            }

        }
    }

    /**
     * Clears the field's focus and this view's listener, cancels and drops the pending keyboard
     * task, and then unhooks the field's focus listener, filters, back reference and text watcher.
     */
    public void onDetachedFromWindow() {
        this.setEditFocus(false);
        // Passing null still goes through the override below, which enables and restyles the send
        // button before the listener is set.
        this.setOnClickListener((OnClickListener) null);
        this.setEditViewEventListener((EditViewListener) null);
        if (this.showKeyboardTask != null) {
            this.removeCallbacks(this.showKeyboardTask);
            this.showKeyboardTask = null;
        }

        if (this.searchEditText != null) {
            this.searchEditText.setOnFocusChangeListener((OnFocusChangeListener) null);
            this.searchEditText.setFilters(new InputFilter[0]);
            this.searchEditText.setSearchView(null);
            this.searchEditText.removeTextChangedListener(this.textWatcher);
        }

        // The parent's detach runs last, after the children have been unhooked.
        super.onDetachedFromWindow();
    }

    /**
     * Enables or disables the send button and gives it a new rounded background in the theme's
     * brand colour with a 22 dp radius. The two branches differ only in the alpha value passed,
     * 255 when clickable and 128 when not.
     */
    public void setClickable(boolean clickable) {
        if (this.sendButton != null) {
            this.sendButton.setEnabled(clickable);
            GradientDrawable background;
            TextView button;
            if (clickable) {
                button = this.sendButton;
                float radius = HomeUtils.dp2px(button.getContext(), 22.0F);
                int color = ThemeManager2.getColor("ykn_brandInfo");
                background = new GradientDrawable();
                background.setShape(0);
                background.setCornerRadius(radius);
                background.setColor(ColorParser.withAlpha(color, 255));
                button.setBackground(background);
            } else {
                button = this.sendButton;
                float radius = HomeUtils.dp2px(button.getContext(), 22.0F);
                int color = ThemeManager2.getColor("ykn_brandInfo");
                background = new GradientDrawable();
                background.setShape(0);
                background.setCornerRadius(radius);
                background.setColor(ColorParser.withAlpha(color, 128));
                button.setBackground(background);
            }
        }

        // The clear icon is hidden on every call, whatever the argument.
        this.clearIcon.setVisibility(GONE);
    }

    /**
     * Ends a voice input: the page's voice dialog stops recognising; with resetButton the voice
     * button also drops its pressed look.
     */
    public void stopVoiceRecognition(boolean resetButton) {
        // The fragment can only be reached through a ChatEditViewCallback, so with any other
        // listener, or none, nothing is cancelled.
        if (this.eventListener instanceof ChatEditViewCallback) {
            SearchChatFragment fragment = ((ChatEditViewCallback) this.eventListener).fragment;
            if (fragment.voiceDialog != null && fragment.voiceDialog.recognizer != null) {
                fragment.voiceDialog.recognizer.cancel();
            }
        }
        if (resetButton && this.voiceButton != null) {
            this.voiceButton.setPressed(false);
        }
    }

    public void setEditFocus(boolean focus) {
        if (this.searchEditText != null) {
            if (focus) {
                this.searchEditText.requestFocus();
            } else {
                this.searchEditText.clearFocus();
            }

        }
    }

    public void setEditViewEventListener(EditViewListener listener) {
        this.eventListener = listener;
    }

    /**
     * hintText is always updated, but the field shows the new hint only while it is empty. When
     * text is present, the hint appears once the watcher sees the field emptied.
     */
    public void setHint(String hint) {
        AppCompatEditText editText = this.searchEditText;
        if (editText != null) {
            if (TextUtils.isEmpty(this.searchEditText.getText())) {
                this.hintText = hint;
                this.searchEditText.setHint(hint);
            } else {
                this.hintText = hint;
            }

            this.refreshSendState();
        }
    }

    /**
     * Showing is deferred through the posted task and sets RecordView.keyboardVisible. Hiding
     * first cancels a show that is still pending, so it cannot reopen the keyboard, and then hides
     * it through this view's window token. Hiding does not reset keyboardVisible.
     */
    public void setImeVisibility(boolean visible) {
        InputMethodManager inputMethodManager;
        if (visible) {
            this.post(this.showKeyboardTask);
            RecordView.keyboardVisible = true;
        } else {
            this.removeCallbacks(this.showKeyboardTask);
            inputMethodManager = (InputMethodManager) this.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
            }
        }

    }

    /**
     * Every listener assignment, null included, first runs setClickable(true) on the send button.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.setClickable(true);
        super.setOnClickListener(listener);
    }

    /**
     * The public setter never clears, so a null or empty query leaves the field unchanged.
     */
    public void setQuery(String query) {
        this.setQueryInternal(query, false);
    }

    public void findViews() {
        this.searchEditText = this.findViewById(R.id.et_chat_intput);
        this.voiceIcon = this.findViewById(R.id.ift_chat_voice);
        this.sendButton = this.findViewById(R.id.tv_chat_send);
        this.tipsLayout = this.findViewById(R.id.ll_chat_tips);
        this.tipsScroll = this.findViewById(R.id.sv_chat_tips);
        this.sendLayout = this.findViewById(R.id.ll_chat_send);
        this.voiceButton = this.findViewById(R.id.tv_chat_voice);
        this.clearIcon = this.findViewById(R.id.ift_chat_clear);
        this.voiceLayout = this.findViewById(R.id.ll_chat_voice);
        // Installs tipsHelper as the recycler's adapter; the clear branch depends on this pairing
        // when it refreshes.
        this.tipsController = ChildViewRecycler.obtain(this.tipsLayout);
        this.tipsHelper = new ChatAdapter(this.getContext());
        this.tipsController.adapter = this.tipsHelper;

        TextView clearView = this.clearIcon;
        // The clear icon gets a rounded background in the primary info colour, with alpha value 5
        // passed to withAlpha.
        float radius = (float) this.getResources().getDimensionPixelSize(R.dimen.soku_size_15);
        int color = SearchUtils.getPrimaryInfoColor();
        GradientDrawable background = new GradientDrawable();
        background.setShape(0);
        background.setCornerRadius(radius);
        background.setColor(ColorParser.withAlpha(color, 5));
        clearView.setBackground(background);
        this.setPadding(SizeTokens.marginLeft, 0, SizeTokens.marginRight, 0);
        this.refreshSendState();

    }

    /**
     * Writes only when the trimmed current text differs, so setting the same query keeps the
     * cursor where it is: a field holding "cat " and the query "cat" compare equal. After a write
     * the text is read back, because input filters may have changed it, and the cursor is placed
     * at its end.
     */
    public void setQueryInternal(String query, boolean clearIfEmpty) {
        if (!TextUtils.isEmpty(query)) {
            if (this.searchEditText != null) {
                String current = this.searchEditText.getText().toString().trim();
                if (!query.equals(current)) {
                    this.searchEditText.setText(query);
                    query = this.searchEditText.getText().toString();
                    if (query != null && query.length() > 0) {
                        this.searchEditText.setSelection(query.length());
                    }

                }
            }
        } else if (clearIfEmpty) {
            if (this.searchEditText != null) {
                this.searchEditText.setText("");
            }

            GlobalConfig2.channel = "";
        }

    }

    public void refreshSendState() {
        if (this.searchEditText != null && this.searchEditText.getText() != null) {
            String editText = this.searchEditText.getText().toString();
            if (!TextUtils.isEmpty(editText)) {
                TextUtils.getTrimmedLength(editText);
            }
        }
    }

    /**
     * Base type with no methods. The click handlers cast it to ChatEditViewCallback to reach the
     * fragment.
     */
    public abstract static class EditViewListener {
        public EditViewListener() {
        }

    }

    /**
     * Input field that sets its own background and equal padding on all sides, and holds a back
     * reference to the owning SearchChatEditView.
     */
    public static class SokuSearchEditText extends AppCompatEditText {
        public SearchChatEditView searchView;

        public SokuSearchEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.chat_edittext_bg));

            // One dimension, truncated to whole pixels, is used for all four sides.
            int padding = (int) context.getResources().getDimension(R.dimen.dim_7);
            this.setPadding(padding, padding, padding, padding);
        }

        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Drops the back reference on detach so the field no longer holds the outer view.
            this.searchView = null;
        }

        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return super.onKeyDown(keyCode, event);
        }

        /**
         * Normal touch handling runs inside a try, so any throwable is logged and the current
         * result is returned. If super throws, that result is still true. A disabled field reports
         * the touch as unhandled.
         */
        public boolean onTouchEvent(MotionEvent event) {
            boolean handled = true;

            try {
                handled = super.onTouchEvent(event);
                if (!this.isEnabled()) {
                    handled = false;
                }

                // When the field is enabled or has no owner, text with non-whitespace content
                // makes it call refreshSendState on the owner, if there is one.
                if (this.searchView == null || this.isEnabled() || this.getContext() == null) {
                    String text = this.getText().toString();
                    int hasText;
                    if (!TextUtils.isEmpty(text) && TextUtils.getTrimmedLength(text) > 0) {
                        hasText = 1;
                    } else {
                        hasText = 0;
                    }

                    if (hasText != 0 && this.searchView != null) {
                        this.searchView.refreshSendState();
                    }
                } else {
                    SearchChatEditView view = this.searchView;
                    if (view != null && view.eventListener != null) {
                        // touches on a disabled field are not forwarded to the listener
                    }
                }
            } catch (Throwable e) {
                SearchLog.error("error when search edit onTouch ", e);
            }

            return handled;
        }

        public void setSearchView(SearchChatEditView view) {
            this.searchView = view;
        }

    }
}
