/*
 * Search bar for the social circle search page. It has a back icon, a rounded gradient text box, a
 * right-side clear icon and a submit text. Typing runs through the text watcher. The watcher bumps
 * the activity's request counter and then either sends a keyword suggestion request or hides
 * suggestions, and it refreshes the clear icon each time. Submitting, by the submit text or the
 * Enter key, takes the typed text or else the hint, saves history, hides the keyboard and opens
 * the result page through the hosting SocialSearchActivity. The view expects that activity as both
 * its context and its query listener, and the watcher, setters and keyboard helpers share the
 * textWatchEnabled and showImeRunnable state.
 */
package com.youku.socialcircle.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.log3.Logger2;
import social.circle.handlers.SuggestionActionListener;
import app.core.circle.loader.SuggestCallback;
import app.core.circle.loader.SuggestLoader;
import app.core.circle.widget.SearchInputFilter;
import app.core.device.api.util.DeviceUtils;
import app.core.mtop.MtopProvider;
import app.core.theme.manager.ThemeManager4;
import app.core.immersive.ActivityStateChecker;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;
import com.youku.socialcircle.activity.SocialSearchActivity;
import com.youku.uikit.utils.ActionEvent;
import com.youku.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

public class SocialSearchHeaderView extends RelativeLayout implements View.OnClickListener {
    public YKTextView rightText;
    public YKIconFontTextView rightFunctionIcon;
    public YKIconFontTextView backIcon;
    public SocialSearchEditView searchEdit;
    public RelativeLayout editAreaContainer;

    /**
     * Latches to true the first time the box holds non-blank text, in updateClearButton; nothing
     * in this class sets it back to false.
     */
    public boolean hasQueried = false;
    /**
     * Shows the keyboard for the search box. It is posted rather than run inline, and it is
     * removed again when the keyboard is hidden or the view detaches. If showSoftInput reports
     * that the keyboard was not shown, it falls back to toggleSoftInput.
     */
    public Runnable showImeRunnable = new Runnable() {
        @Override
        public void run() {
            InputMethodManager currentInputMethodManager = (InputMethodManager) getContext().getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != currentInputMethodManager) {
                searchEdit.requestFocus();
                boolean isImeVisibility = currentInputMethodManager.showSoftInput(searchEdit, 0);
                if (!isImeVisibility) {
                    currentInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        }
    };

    /**
     * Marker type with no methods. Callers only null-check it, and the text watcher casts it to
     * SocialSearchActivity.SearchQueryListener to reach the activity.
     */
    public interface OnQueryChangeListener {
    }

    /**
     * Callbacks for the header's clickable parts. onSearchClick fires only after a successful
     * submit from the submit text.
     */
    public interface OnSearchClickListener {
        void onSearchClick();

        void onEditClick();

        void onBack();
    }
    
    public OnQueryChangeListener queryChangeListener;

    public OnSearchClickListener searchClickListener;

    /**
     * Code-only constructor. Unlike the attribute constructor, it also clears focus from the
     * search box at the end.
     */
    public SocialSearchHeaderView(Context context) {
        super(context);

        setFocusableInTouchMode(true);
        // Inflation must come before initViews, whose findViewById lookups need the layout
        // attached to this view.
        LayoutInflater.from(getContext()).inflate(getLayoutResId(), this, true);

        initViews();
        setupEditText();
        setupListeners();

        setEditFocus(false);
    }

    /**
     * Armed flag for the text watcher. When false, the next text change skips suggestion work and
     * re-arms the flag.
     */
    public boolean textWatchEnabled = true;

    /**
     * When true, submitting an empty box falls back to the hint text as the query.
     */
    public boolean hintEnabled = true;

    public SocialSearchHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(true);
        LayoutInflater.from(getContext()).inflate(getLayoutResId(), this, true);

        initViews();
        setupEditText();
        setupListeners();
    }

    public final void setupEditText() {
        // Adds the auto-complete flag only when the input class is plain text and keeps the other
        // bits. setRawInputType changes the IME type without replacing the key listener.
        int t = searchEdit.getInputType();
        if ((t&InputType.TYPE_MASK_CLASS)==InputType.TYPE_CLASS_TEXT)
            searchEdit.setRawInputType(t|InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        // Back-reference that the edit view's Back and Enter key handling uses to reach this
        // header.
        searchEdit.setSearchView(this);
        searchEdit.clearFocus();
        // The back icon's tint follows the app's dark-mode flag at setup time.
        if (ThemeManager4.INSTANCE.isDarkMode()) {
            backIcon.setTextColor(Color.parseColor("#CCCCCC"));
        } else {
            backIcon.setTextColor(Color.parseColor("#222222"));
        }
    }

    public final void setupListeners() {
        rightFunctionIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        // Registers the suggestion watcher; onDetachedFromWindow removes this same instance.
        searchEdit.addTextChangedListener(textWatcher);
        Logger2.touch("sokuTextWatcher is clickAble: " + searchEdit.isClickable());
        Logger2.touch("sokuTextWatcher is touchable: " + searchEdit.isInTouchMode());
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (textWatchEnabled) {
                if (null != queryChangeListener) {
                    String query = s.toString();
                    SocialSearchActivity.SearchQueryListener listener =
                            (SocialSearchActivity.SearchQueryListener) queryChangeListener;
                    // Counted before the emptiness check, so clearing the box also advances the
                    // counter. For example, with the counter at 4, typing 'a' makes it 5 and that
                    // request carries id 5; deleting the 'a' then makes it 6.
                    listener.activity.resultCount++;
                    if (!TextUtils.isEmpty(query)) {
                        SuggestLoader loader = SuggestLoader.Holder.INSTANCE;
                        int requestId = listener.activity.resultCount;
                        SuggestionActionListener actionListener = new SuggestionActionListener(listener);
                        HashMap<String, String> params = new HashMap<>(1);
                        params.put("keyword", query);
                        MtopRequest request = new MtopRequest();
                        request.setApiName("mtop.youku.columbus.ycp.suggest");
                        request.setVersion("1.0");
                        request.setNeedEcode(false);
                        request.setData(ReflectUtil.convertMapToDataStr(params));
                        // The same list object goes to the callback and, on failure, into the
                        // fallback event, so both paths report through actionListener with this
                        // requestId.
                        ArrayList list = new ArrayList();
                        try {
                            MtopProvider.getMtop().build(request, MtopProvider.getTtid())
                                    .b(new SuggestCallback(loader, query, list, actionListener, requestId))
                                    .reqMethod(MethodEnum.GET)
                                    .setConnectionTimeoutMilliSecond(6000)
                                    .setSocketTimeoutMilliSecond(6000)
                                    .e();
                        } catch (Throwable e) {
                            // 请求失败时回调空的联想词列表
                            ActionEvent event = ActionEvent.obtainEvent().withData(list);
                            event.arg1 = requestId;
                            actionListener.onAction(event);
                        }
                    } else {
                        // Empty text sends no request and only hides the suggestion list.
                        // Whitespace-only text is not empty to TextUtils.isEmpty, so it still
                        // sends a request.
                        listener.activity.hideSuggestion();
                    }
                }
            } else {
                // One-shot skip: a disarmed watcher ignores exactly one change, then re-arms. If
                // setQuery ends up not calling setText, setQueryWithWatch re-arms it afterwards.
                textWatchEnabled = true;
            }
            // Runs in both branches, so the clear icon tracks the text even during a skipped
            // change.
            updateClearButton();
        }
    };

    public int getLayoutResId() {
        return R.layout.yk_social_search_header_view_layout;
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops every hook back into this view before the superclass detaches: listeners, the
        // pending keyboard runnable, and the edit view's filters, back-reference and watcher.
        // setOnClickListener(null) still goes through the override below, so it marks the header
        // clickable and disables the box.
        setEditFocus(false);
        setOnClickListener(null);
        setOnQueryChangeListener(null);
        setOnSearchClickListener(null);
        if (null != showImeRunnable) {
            removeCallbacks(showImeRunnable);
            showImeRunnable = null;
        }
        if (null != rightFunctionIcon) {
            rightFunctionIcon.setOnClickListener(null);
        }
        if (null != rightText) {
            rightText.setOnClickListener(null);
        }
        if (null != searchEdit) {
            searchEdit.setOnFocusChangeListener(null);
            searchEdit.setFilters(new InputFilter[]{});
            searchEdit.setSearchView(null);
            searchEdit.removeTextChangedListener(textWatcher);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returns the trimmed box text, or null when the box or its text is missing; submitQuery
     * treats null and empty alike.
     */
    private String getQuery() {
        if (null != searchEdit && null != searchEdit.getText()) {
            return searchEdit.getText().toString().trim();
        } else {
            return null;
        }
    }

    public void adjustTopMargin() {
        // The cast requires a ConstraintLayout parent. The top margin is overwritten only in
        // immersive mode, but setLayoutParams always reapplies the params and requests layout.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        // 沉浸式状态下，让出状态栏的高度
        if (ActivityStateChecker.isEnabled()) {
            layoutParams.topMargin = DeviceUtils.getStatusBarHeight();
        }
        setLayoutParams(layoutParams);
    }

    public void setQuery(String query) {
        setQueryText(query, false);
    }

    /**
     * Sets the box only when the query differs from the current trimmed text, so a box holding
     * 'cat ' given 'cat' is left alone and fires no text change. After a set, the cursor moves to
     * the end. An empty or null query clears the box only when change is true; setQuery passes
     * false, so it leaves the box as it is.
     */
    public void setQueryText(String query, boolean change) {
        if (!TextUtils.isEmpty(query)) {
            if (null != searchEdit && !query.equals(searchEdit.getText().toString().trim())) {
                searchEdit.setText(query);
                final String text = searchEdit.getText().toString();
                if (text != null && text.length() > 0) {
                    searchEdit.setSelection(text.length());
                }
            }
        } else if (change && null != searchEdit) {
            searchEdit.setText("");
        }
    }

    public void setQueryWithWatch(String query) {
        // Wraps setQuery so that setting text from code does not start a suggestion request.
        textWatchEnabled = false;
        setQuery(query);
        textWatchEnabled = true;
    }

    public void setOnQueryChangeListener(OnQueryChangeListener listener) {
        queryChangeListener = listener;
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        searchClickListener = listener;
    }

    /**
     * Looks up the child views and routes back-icon and box clicks to onClick. It gives the box a
     * rounded left-to-right three-color gradient and a SearchInputFilter bound to this header. It
     * starts the right icon as the voice button, but the closing updateClearButton hides the icon
     * while the box is empty.
     */
    public void initViews() {
        backIcon = (YKIconFontTextView) findViewById(R.id.iv_back);
        backIcon.setOnClickListener(this);
        searchEdit = (SocialSearchEditView) findViewById(R.id.et_widget_search_text_soku);
        searchEdit.setOnClickListener(this);
        editAreaContainer = (RelativeLayout) findViewById(R.id.edit_area_container);
        rightText = (YKTextView) findViewById(R.id.tv_right);
        rightFunctionIcon = (YKIconFontTextView) findViewById(R.id.right_function_btn);
        getResources().getColor(R.color.ykn_secondary_info);
        if (null != searchEdit) {
            int round = getResources().getDimensionPixelSize(R.dimen.resource_size_18);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(0);
            gradientDrawable.setCornerRadius(round);
            // Colors are parsed inside a try, so a parse failure leaves the drawable with its
            // transparent fill and the radius set above.
            try {
                gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                gradientDrawable.setColors(new int[]{Color.parseColor("#3372D6F5"), Color.parseColor("#33C8C1DD"), Color.parseColor("#33FF94B3")});
            } catch (Exception e) {
            }
            searchEdit.setBackgroundDrawable(gradientDrawable);

            // Replaces any filters defined in the layout with just this one.
            searchEdit.setFilters(new InputFilter[]{
                    new SearchInputFilter(this)
            });
        }


        rightFunctionIcon.setText(R.string.yk_social_search_icon_font_voice);
        // The item_entity tag records the icon's mode, and onClick acts only when the tag reads
        // 'clear'.
        rightFunctionIcon.setTag(R.id.item_entity, "voice");
        rightFunctionIcon.setContentDescription(getResources().getString(R.string.yk_social_search_voice));

        // getDimension returns pixels, hence COMPLEX_UNIT_PX.
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.resource_size_14));

        updateClearButton();
    }

    public String getEditAreaContainerTransitionName(){
        return getResources().getString(R.string.yk_social_transition_search_header_edit_area);
    }

    public RelativeLayout getEditAreaContainer(){
        return editAreaContainer;
    }

    public EditText getEditText() {
        return searchEdit;
    }

    public void updateClearButton() {
        // 在搜索结果页，输入框右侧无【语音】或【清空】，直接中隐藏掉
        if (this instanceof SocialSearchResultHeaderView) {
            rightFunctionIcon.setVisibility(GONE);
            return;
        }
        // Whitespace-only text counts as no query. For '  ', getTrimmedLength is 0 and the icon
        // hides; for ' a ', it is 1 and the icon switches to clear and shows.
        String queryString = searchEdit.getText().toString();
        boolean hasQuery = !TextUtils.isEmpty(queryString) && TextUtils.getTrimmedLength(queryString) > 0;

        if (!hasQueried && hasQuery) {
            hasQueried = true;
        }
        if (hasQuery) {
            rightFunctionIcon.setText(R.string.yk_social_search_icon_font_clear);
            rightFunctionIcon.setTag(R.id.item_entity, "clear");
            rightFunctionIcon.setContentDescription(getResources().getString(R.string.yk_social_search_clear));
            rightFunctionIcon.setVisibility(VISIBLE);
        } else {
            rightFunctionIcon.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The right icon acts only in clear mode and only while a searchClickListener is set.
        // Clearing the text fires the watcher, which hides suggestions; then focus and the
        // keyboard return to the box.
        if (view == rightFunctionIcon) {
            if (null != searchClickListener && TextUtils.equals("clear", (String) rightFunctionIcon.getTag(R.id.item_entity))) {
                if (null != searchEdit) {
                    searchEdit.setText("");
                    searchEdit.requestFocus();
                }
                setImeVisibility(true);
                updateClearButton();
            }
        } else if (view == rightText) {
            // onSearchClick fires only when submitQuery found a non-blank query.
            boolean isSuccess = submitCurrentQuery();
            if (isSuccess && null != searchClickListener) {
                searchClickListener.onSearchClick();
            }
        } else if (view == backIcon) {
            if (null != searchClickListener) {
                searchClickListener.onBack();
            }
        } else if (view == searchEdit) {
            if (null != searchClickListener) {
                searchClickListener.onEditClick();
            }
        }
    }

    public boolean submitCurrentQuery() {
        return submitQuery(getQuery());
    }

    /**
     * Chooses the trimmed argument if it is non-empty, else the trimmed hint if hintEnabled, else
     * empty; for example, a null argument with hint ' music ' gives 'music'. A non-blank choice is
     * saved to history only when a query listener is set, and then focus and keyboard go away and
     * the result page opens. A blank choice refocuses the box, shows the keyboard and shows a
     * toast. Returns whether the result page was launched.
     */
    public boolean submitQuery(String queryString) {
        boolean isSuccess = false;
        String tmpQueryString = "";
        if (!TextUtils.isEmpty(queryString)) {
            //如果传入的queryString 如果不为空
            tmpQueryString = queryString.trim();
        } else if (hintEnabled) {
            //如果传入的queryString为空(不代表不使用默认的关键字) 并且这个功能开启的情况下面!!!
            tmpQueryString = searchEdit.getHint().toString().trim();
        }
        if (null != tmpQueryString && TextUtils.getTrimmedLength(tmpQueryString) > 0) {
            if (null != queryChangeListener) {
                //保存搜索历史
                SocialSearchActivity.saveHistoryQuery(tmpQueryString, 19999);
            }
            setEditFocus(false);
            setImeVisibility(false);
            //设定的地址为搜索结果页的地址
            ((SocialSearchActivity) getContext()).launchSearchResultActivity(null, tmpQueryString);
            isSuccess = true;
            setImeVisibility(false);
        } else {
            setEditFocus(true);
            setImeVisibility(true);
            ToastUtil.showToast(getContext(), "请输入您想要的关键字");
        }
        return isSuccess;
    }

    public void setEditFocus(boolean focus) {
        if (null != searchEdit) {
            if (focus) {
                searchEdit.requestFocus();
            } else {
                searchEdit.clearFocus();
            }
        }
    }

    public void setImeVisibility(boolean visible) {
        // Showing is deferred through showImeRunnable. Hiding first cancels any pending show, so a
        // queued show cannot reopen the keyboard, and then hides it for this view's window.
        if (visible) {
            post(showImeRunnable);
        } else {
            removeCallbacks(showImeRunnable);
            //Android 自带的输入键盘的控制类(InputMethodManager)
            InputMethodManager imm = (InputMethodManager) getContext().getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        // A clickable header disables the box. The box's onTouchEvent then returns false, so taps
        // fall through to the header's own click listener.
        if (null != searchEdit) {
            searchEdit.setEnabled(!clickable);
        }
        super.setClickable(clickable);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Any listener, including null, makes the header clickable and therefore disables the box.
        setClickable(true);
        super.setOnClickListener(listener);
    }

    public void setHint(String hint) {
        if (null != searchEdit) {
            searchEdit.setHint(hint);
            updateClearButton();
        }
    }

    public void setHintEnable(boolean enable) {
        hintEnabled = enable;
    }

    /**
     * Search box that calls back into its header for Back and Enter. setupEditText sets the
     * back-reference, and detaching either the header or the box clears it.
     */
    public static class SocialSearchEditView extends AppCompatEditText {

        public SocialSearchHeaderView searchView;

        public SocialSearchEditView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setSearchView(SocialSearchHeaderView v) {
            searchView = v;
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            searchView = null;
        }

        @Override
        public void addTextChangedListener(TextWatcher watcher) {
            super.addTextChangedListener(watcher);
            if (watcher != null) {
                Logger2.touch("sokuTextWatcher addWatcher:" + watcher.getClass()
                        .toString());
            }
        }

        @Override
        public boolean onKeyPreIme(int keyCode, KeyEvent event) {
            // Intercepts Back before the IME. The first down press starts tracking and is
            // consumed. The matching uncanceled up clears focus and hides the keyboard and is also
            // consumed, so Back closes the keyboard without reaching the activity. Without a
            // header, an up press goes to the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    KeyEvent.DispatcherState state = getKeyDispatcherState();
                    if (null != state) {
                        state.startTracking(event, this);
                    }
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    KeyEvent.DispatcherState state = getKeyDispatcherState();
                    if (null != state) {
                        state.handleUpEvent(event);
                    }
                    if (null != searchView && event.isTracking() && !event.isCanceled()) {
                        searchView.clearFocus();
                        searchView.setImeVisibility(false);
                        return true;
                    }
                }
            }
            return super.onKeyPreIme(keyCode, event);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Enter submits only when the submit text is clickable and non-empty. Unlike tapping
            // the submit text, this path does not call onSearchClick, and the key still continues
            // to the default handling.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (null != searchView) {
                    String rightTest = searchView.rightText.getText().toString();
                    if (searchView.rightText.isClickable() && !TextUtils.isEmpty(rightTest)) {
                        searchView.rightText.setTag(true);
                        searchView.submitCurrentQuery();
                    }
                }
            }
            return super.onKeyDown(keyCode, event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The default handling always runs, but a disabled box reports the touch as unhandled
            // so it passes up to the header.
            boolean touchEventResult = super.onTouchEvent(event);
            if (!isEnabled()) {
                return false;
            }
            return touchEventResult;
        }
    }

}
