/*
 * A search bar view that turns typing into suggestion requests, button state and searches. Each
 * text change goes through the text watcher, which notifies the query listener, passes the text to
 * updateSuggestion for a delayed message on suggestionHandler, swaps the hint and calls
 * updateButtons. A submit takes the typed text, or the hint when the field is empty, and
 * launchSearch routes it by host activity type before tracking events are sent. The flags
 * skipAfterTextChanged, watchEnabled and settingQuery let the setQuery variants change text
 * without some of these effects. Constructors run initViews, setupEditText and bindListeners in
 * that order, and onDetachedFromWindow unhooks everything.
 */
package com.renvomex.searchsdk.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import lib.app.common.api.device.LoginHelper;
import app.home.util.HomeUtils;
import app.upassword.clipboard.UPasswordManager;
import app.log3.ColorParser;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.core.theme.manager.ThemeManager4;
import core.modules.statusbar.ActivityStateChecker;
import search.util.SearchUtils;
import search.ui.callbacks.SuggestionPresenter;
import search.ut.SearchTrackManager;
import search.ut.SearchTrackUtils;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SearchLog;
import app.dimen.SizeTokens;
import app.common.helpers.MiscUtils;
import app.log3.ColorParser;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.activity.LightSearchActivity;
import com.renvomex.searchsdk.activity.SearchActivity;
import com.renvomex.searchsdk.new_arch.activities.LightSearchResultActivity;
import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.renvomex.searchsdk.new_arch.dto.SearchModelValue;
import com.renvomex.searchsdk.new_arch.dto.TrackInfo;
import com.renvomex.searchsdk.widget.PopTipsView;
import com.renvomex.searchsdk.widget.SokuListTips;
import com.taobao.android.nav.Nav;
import com.youku.arch.v2.pom.property.Action;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import java.lang.reflect.Field;

/**
 * Acts as its own click listener; onClick dispatches by view id for the back, right function,
 * right text and chat entrance views.
 */
public class SokuSearchView extends RelativeLayout implements View.OnClickListener {

    public static final int DEFAULT_INT;
    /**
     * Last text passed to updateSuggestion; the suggestion handler reads it when the delayed work
     * runs, not when the message was sent, so only the newest value is requested.
     */
    public String currentQuery;
    public SearchActionListener actionListener;
    /**
     * Edit field whose searchView back-reference is set in setupEditText, so its key and touch
     * handlers can call submitSearch and updateButtons.
     */
    public SokuSearchEditText searchEditText;
    public RelativeLayout editAreaContainer;
    /**
     * Right-side text button; a click submits like the search button, and in light search screens
     * updateButtons sets its clickability from hasCustomHint, which also gates the key-down
     * submission in SokuSearchEditText.
     */
    public YKTextView rightTextView;
    public View searchBoxLayout;
    public QueryChangeListener queryChangeListener;
    public SuggestionListener suggestionListener;
    public int themeColor;
    /**
     * Latches true the first time updateButtons sees non-blank text; nothing in this class sets it
     * back to false.
     */
    public boolean hasTyped;
    /**
     * Cleared for one text change by setQueryWithWatch and consumed by the watcher.
     */
    public boolean watchEnabled;
    /**
     * One-shot flag set by setQuerySkipAfterTextChanged: the next afterTextChanged returns at
     * once, skipping even updateButtons, and resets the flag there.
     */
    public boolean skipAfterTextChanged;
    /**
     * True only while setQuerySilently runs; the watcher still notifies the query listener but
     * does not request suggestions.
     */
    public boolean settingQuery;
    /**
     * Lets clearQuery clear the field in NewArchSearchResultActivity; SearchActivity and
     * LightSearchActivity clear regardless of it.
     */
    public boolean clearAllowed;
    /**
     * Gates both the voice button and the sending of suggestion messages in updateSuggestion, so
     * setting it false stops suggestion requests as well.
     */
    public boolean showVoice;
    public EditClickListener editClickListener;
    public YKIconFontTextView rightFunctionButton;
    public YKIconFontTextView backButton;
    public YKImageView chatEntranceView;
    public ImageView searchIcon;
    /**
     * Hint last given to setHint; stored even while text is present so the watcher can restore it
     * when the field becomes empty.
     */
    public String hintText;
    public TextWatcher textWatcher;
    /**
     * Posted by setImeVisibility(true), removed by setImeVisibility(false), and removed and set to
     * null on detach.
     */
    public Runnable showImeRunnable;
    /**
     * Debounce handler: updateSuggestion replaces any pending message with a new one, and the
     * message triggers the suggestion work. It is set to null on detach, after which
     * updateSuggestion and setQueryWithWatch skip it.
     */
    public Handler suggestionHandler;

    /**
     * Fields are set before inflation because initViews ends in updateButtons, which reads
     * showVoice, and bindListeners attaches the textWatcher created here. Focus is cleared last so
     * the field starts unfocused.
     */
    public SokuSearchView(Context context) {
        super(context);
        this.hasTyped = false;
        this.watchEnabled = true;
        this.skipAfterTextChanged = false;
        this.settingQuery = false;
        this.clearAllowed = true;
        this.showVoice = true;
        // The watcher runs synchronously inside each setText, so a flag set by a setQuery variant
        // is seen by the change that variant causes.
        this.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
                SearchLog.debug("sokuTextWatcher");
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                try {
                    if (GlobalConfig2.debugLog) {
                        SearchLog.debug("sokuTextWatcher skipAfterTextChanged " + SokuSearchView.this.skipAfterTextChanged + " isWatch:" + SokuSearchView.this.watchEnabled);
                    }
                    // Once the host activity is finishing, no listener, suggestion, hint or button
                    // work is done.
                    if (SokuSearchView.this.getContext() instanceof Activity && ((Activity) SokuSearchView.this.getContext()).isFinishing()) {
                        return;
                    }
                    // The skip flag is checked before watchEnabled: a change swallowed here leaves
                    // watchEnabled as it is and also skips updateButtons.
                    if (SokuSearchView.this.skipAfterTextChanged) {
                        SokuSearchView.this.skipAfterTextChanged = false;
                        return;
                    }
                    // watchEnabled is also one-shot. When setQueryWithWatch turns it off, the next
                    // text change notifies no listener, requests no suggestion and leaves the hint
                    // alone, and only turns the flag back on. If setQuery leaves the text
                    // unchanged, setQueryWithWatch turns it back on afterwards.
                    if (SokuSearchView.this.watchEnabled) {
                        if (SokuSearchView.this.queryChangeListener != null) {
                            SokuSearchView.this.queryChangeListener.onQueryChanged(editable.toString());
                        }
                        // setQuerySilently sets settingQuery, so its change still reaches the
                        // query listener but starts no suggestion request.
                        if (!SokuSearchView.this.settingQuery) {
                            SokuSearchView.this.updateSuggestion(editable.toString());
                        }
                        // The hint shows only on an empty field; any text, even spaces, hides it,
                        // so hintText from setHint comes back once the user deletes everything.
                        if (TextUtils.isEmpty(editable.toString())) {
                            if (SokuSearchView.this.hintText != null) {
                                SokuSearchView.this.searchEditText.setHint((CharSequence) SokuSearchView.this.hintText);
                            } else {
                                SokuSearchView.this.searchEditText.setHint((CharSequence) "");
                            }
                        } else {
                            SokuSearchView.this.searchEditText.setHint((CharSequence) "");
                        }
                    } else {
                        SokuSearchView.this.watchEnabled = true;
                    }
                    // Runs for watched and unwatched changes alike, so button state follows the
                    // text even when setQueryWithWatch suppresses the rest.
                    SokuSearchView.this.updateButtons();
                } catch (Exception ex) {
                    // An exception from the listener or the hint code is logged here and not
                    // passed on into the edit field's text change.
                    SearchLog.error("SokuSearchView", MiscUtils.builder("get jump action error, ").append(ex.getMessage()).toString());
                }
            }
        };
        this.showImeRunnable = new Runnable() {
            @Override
            public void run() {
                // Uses the application context's input method service; if that service is missing
                // nothing happens, not even the focus request.
                final InputMethodManager inputMethodManager = (InputMethodManager) SokuSearchView.this.getContext().getApplicationContext().getSystemService("input_method");
                if (inputMethodManager != null) {
                    SokuSearchView.this.searchEditText.requestFocus();
                    // When showSoftInput reports failure, the toggle call is used as a fallback.
                    if (!inputMethodManager.showSoftInput(SokuSearchView.this.searchEditText, 0)) {
                        inputMethodManager.toggleSoftInput(0, 1);
                    }
                }
            }
        };
        // Created with the no-argument Handler constructor, so it is bound to the constructing
        // thread's looper; every message leads to the same work whatever its what value.
        this.suggestionHandler = new Handler() {
            @Override
            public void handleMessage(final Message message) {
                super.handleMessage(message);
                final int what = message.what;
                // The work is posted to the view, so it runs later and reads currentQuery at that
                // moment, which after fast typing is the latest text.
                SokuSearchView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        SearchLog.debug(MiscUtils.builder("suggestion handler received msg ").append(SokuSearchView.this.currentQuery).toString());
                        // A missing suggestion listener or a blank current query means no request,
                        // so the message sent for an emptied field does nothing here.
                        if (SokuSearchView.this.suggestionListener == null) {
                            return;
                        }
                        final String query = SokuSearchView.this.currentQuery;
                        if (query == null || TextUtils.getTrimmedLength(query) <= 0) {
                            return;
                        }
                        SearchLog.debug("suggestion handler received msg launch  sug request ");
                        // When the password feature is enabled and the query matches, the password
                        // flow replaces the suggestion request and the method returns.
                        if (UPasswordManager.InstanceHolder.instance.enabled) {
                            final UPasswordManager instance = UPasswordManager.InstanceHolder.instance;
                            if (instance.matchesUPassword(SokuSearchView.this.currentQuery)) {
                                // The query is a share password: clear it and let the password manager handle it
                                final String currentQuery = SokuSearchView.this.currentQuery;
                                // If clearQuery empties the field, the watcher calls
                                // updateSuggestion with empty text; that follow-up message finds a
                                // blank query and stops.
                                SokuSearchView.this.clearQuery();
                                SokuSearchView.this.setEditFocus(false);
                                SokuSearchView.this.setImeVisibility(false);
                                final Context context = SokuSearchView.this.getContext();
                                // Inside the manager's lock, a non-empty query that differs from
                                // lastContent and still matches goes to processClipText; every
                                // other case goes to scanPhoto. For example, when lastContent
                                // already equals the query, scanPhoto runs instead of processing
                                // it again.
                                synchronized (instance) {
                                    if (context == null) {
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(currentQuery) && !instance.lastContent.equals(currentQuery)) {
                                        if (instance.matchesUPassword(currentQuery)) {
                                            instance.processClipText(currentQuery);
                                        } else {
                                            instance.scanPhoto();
                                        }
                                    } else {
                                        instance.scanPhoto();
                                    }
                                    return;
                                }
                            }
                        }
                        // The listener must be a SuggestionView, because it is cast to reach its
                        // suggestionController; a null controller skips the request.
                        final SuggestionPresenter suggestionController = ((SuggestionView) SokuSearchView.this.suggestionListener).suggestionController;
                        if (suggestionController != null) {
                            suggestionController.onQueryChanged(SokuSearchView.this.currentQuery);
                        }
                    }
                });
            }
        };
        this.setFocusableInTouchMode(true);
        // The layout is inflated into this view itself, so the findViewById calls in initViews
        // search it. getLayoutResId is public and can be overridden, but the ids that initViews
        // looks up must exist in the replacement layout.
        LayoutInflater.from(this.getContext()).inflate(getLayoutResId(), (ViewGroup) this, true);
        this.initViews();
        this.setupEditText();
        this.bindListeners();
        this.setEditFocus(false);
    }

    /**
     * Builds the same watcher, input-method runnable and suggestion handler as the one-argument
     * constructor and is used when inflating from XML. Unlike that one it does not call
     * setEditFocus(false) at the end, though setupEditText already clears the field's focus.
     */
    public SokuSearchView(final Context context, final AttributeSet set) {
        super(context, set);
        this.hasTyped = false;
        this.watchEnabled = true;
        this.skipAfterTextChanged = false;
        this.settingQuery = false;
        this.clearAllowed = true;
        this.showVoice = true;
        this.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
                SearchLog.debug("sokuTextWatcher");
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                try {
                    if (GlobalConfig2.debugLog) {
                        SearchLog.debug("sokuTextWatcher skipAfterTextChanged " + SokuSearchView.this.skipAfterTextChanged + " isWatch:" + SokuSearchView.this.watchEnabled);
                    }
                    if (SokuSearchView.this.getContext() instanceof Activity && ((Activity) SokuSearchView.this.getContext()).isFinishing()) {
                        return;
                    }
                    if (SokuSearchView.this.skipAfterTextChanged) {
                        SokuSearchView.this.skipAfterTextChanged = false;
                        return;
                    }
                    if (SokuSearchView.this.watchEnabled) {
                        if (SokuSearchView.this.queryChangeListener != null) {
                            SokuSearchView.this.queryChangeListener.onQueryChanged(editable.toString());
                        }
                        if (!SokuSearchView.this.settingQuery) {
                            SokuSearchView.this.updateSuggestion(editable.toString());
                        }
                        if (TextUtils.isEmpty(editable.toString())) {
                            if (SokuSearchView.this.hintText != null) {
                                SokuSearchView.this.searchEditText.setHint((CharSequence) SokuSearchView.this.hintText);
                            } else {
                                SokuSearchView.this.searchEditText.setHint((CharSequence) "");
                            }
                        } else {
                            SokuSearchView.this.searchEditText.setHint((CharSequence) "");
                        }
                    } else {
                        SokuSearchView.this.watchEnabled = true;
                    }
                    SokuSearchView.this.updateButtons();
                } catch (Exception ex) {
                    SearchLog.error("SokuSearchView", MiscUtils.builder("get jump action error, ").append(ex.getMessage()).toString());
                }
            }
        };
        this.showImeRunnable = new Runnable() {
            @Override
            public void run() {
                final InputMethodManager inputMethodManager = (InputMethodManager) SokuSearchView.this.getContext().getApplicationContext().getSystemService("input_method");
                if (inputMethodManager != null) {
                    SokuSearchView.this.searchEditText.requestFocus();
                    if (!inputMethodManager.showSoftInput(SokuSearchView.this.searchEditText, 0)) {
                        inputMethodManager.toggleSoftInput(0, 1);
                    }
                }
            }
        };
        this.suggestionHandler = new Handler() {
            @Override
            public void handleMessage(final Message message) {
                super.handleMessage(message);
                final int what = message.what;
                SokuSearchView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        SearchLog.debug(MiscUtils.builder("suggestion handler received msg ").append(SokuSearchView.this.currentQuery).toString());
                        if (SokuSearchView.this.suggestionListener == null) {
                            return;
                        }
                        final String query = SokuSearchView.this.currentQuery;
                        if (query == null || TextUtils.getTrimmedLength(query) <= 0) {
                            return;
                        }
                        SearchLog.debug("suggestion handler received msg launch  sug request ");
                        if (UPasswordManager.InstanceHolder.instance.enabled) {
                            final UPasswordManager instance = UPasswordManager.InstanceHolder.instance;
                            if (instance.matchesUPassword(SokuSearchView.this.currentQuery)) {
                                // The query is a share password: clear it and let the password manager handle it
                                final String currentQuery = SokuSearchView.this.currentQuery;
                                SokuSearchView.this.clearQuery();
                                SokuSearchView.this.setEditFocus(false);
                                SokuSearchView.this.setImeVisibility(false);
                                final Context context = SokuSearchView.this.getContext();
                                synchronized (instance) {
                                    if (context == null) {
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(currentQuery) && !instance.lastContent.equals(currentQuery)) {
                                        if (instance.matchesUPassword(currentQuery)) {
                                            instance.processClipText(currentQuery);
                                        } else {
                                            instance.scanPhoto();
                                        }
                                    } else {
                                        instance.scanPhoto();
                                    }
                                    return;
                                }
                            }
                        }
                        final SuggestionPresenter suggestionController = ((SuggestionView) SokuSearchView.this.suggestionListener).suggestionController;
                        if (suggestionController != null) {
                            suggestionController.onQueryChanged(SokuSearchView.this.currentQuery);
                        }
                    }
                });
            }
        };
        this.setFocusableInTouchMode(true);
        LayoutInflater.from(this.getContext()).inflate(getLayoutResId(), (ViewGroup) this, true);
        this.initViews();
        this.setupEditText();
        this.bindListeners();
    }

    /**
     * Static access to the private activity lookup; the chat entrance pop tip runnable uses it.
     */
    public static Activity activityOf(final SokuSearchView sokuSearchView) {
        return sokuSearchView.getActivity();
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found, and returns null if the chain ends
     * without one, as it does for an application context.
     */
    private Activity getActivity() {
        for (Context context = this.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

    /**
     * The base height is twice soku_size_19. The old-size token replaces it, and car mode replaces
     * either, so car mode wins when both flags are set. createBackgroundDrawable derives its
     * corner radius from this value.
     */
    private int getSearchViewHeight() {
        int dimensionPixelSize = this.getResources().getDimensionPixelSize(R.dimen.soku_size_19) * 2;
        if (SizeTokens.isOld) {
            dimensionPixelSize = DimenUtils.getDimensionPixel(this.getContext(), R.dimen.resource_size_45);
        }
        if (SizeTokens.carMode) {
            dimensionPixelSize = SizeTokens.getIntToken(this.getContext(), "yk_searchbar_size");
        }
        return dimensionPixelSize;
    }

    /**
     * Returns true outright in SearchActivity or NewArchSearchResultActivity, when text is typed,
     * or when the field or its hint is missing. Otherwise it is true only if the trimmed hint is
     * non-empty and differs from the search type's default hint. For example, a hint equal to the
     * default string gives false, and updateButtons then dims and disables the right text button.
     */
    public boolean hasCustomHint() {
        boolean isCustomHint = false;
        if (!(this.getContext() instanceof SearchActivity) && !(this.getContext() instanceof NewArchSearchResultActivity) && !this.hasQueryText() && this.searchEditText != null && this.searchEditText.getHint() != null) {
            final String trim = this.searchEditText.getHint().toString().trim();
            String resources;
            // A hint resource id of 0 means there is no default hint, so any non-empty hint counts
            // as custom.
            if (LightSearchActivity.searchType.getHintResId() == 0) {
                resources = "";
            } else {
                resources = this.getResources().getString(LightSearchActivity.searchType.getHintResId());
            }
            if (!TextUtils.isEmpty((CharSequence) trim) && !trim.equals(resources)) {
                isCustomHint = true;
            }
            return isCustomHint;
        }
        return true;
    }

    /**
     * Requires RelativeLayout layout params already set on this view. Height comes from
     * getSearchViewHeight unless car mode is on, which also sets a fixed top margin. With a
     * translucent status bar the margin adds the status bar height, and with neither case
     * topMargin keeps its previous value.
     */
    public void changeHeightByDisplayMode(final View view) {
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        SearchLog.debug(MiscUtils.builder("changeHeightByDisplayMode isCar:").append(SizeTokens.carMode).append(" YoukuUIUtil.isTransparentStatusBar() ").append(ActivityStateChecker.isTranslucentStatusBar()).toString());
        layoutParams.height = this.getSearchViewHeight();
        if (SizeTokens.carMode) {
            layoutParams.height = SizeTokens.searchBarOutSize;
            layoutParams.topMargin = ResCacheUtil.getInstance().resourceOffset5;
        } else if (ActivityStateChecker.isTranslucentStatusBar()) {
            layoutParams.topMargin = ListUtils.getStatusBarHeight(this.getContext()) + ResCacheUtil.getInstance().resourceOffset5;
        }
        if (view != null) {
            final ViewGroup.LayoutParams viewParams = view.getLayoutParams();
            if (viewParams instanceof RelativeLayout.LayoutParams) {
                final RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) viewParams;
                // Places the given view below the bar at bar height plus top margin plus 40, 9 and
                // 60 dp. Example at density 3 with a 76 px bar and no margin: 76 + 120 + 27 + 180
                // = 403 px.
                relativeParams.topMargin = layoutParams.height + layoutParams.topMargin + HomeUtils.dpToPx(this.getContext(), 40.0f) + HomeUtils.dpToPx(this.getContext(), 9.0f) + HomeUtils.dpToPx(this.getContext(), 60.0f);
                view.setLayoutParams(viewParams);
            }
        }
        this.setLayoutParams((ViewGroup.LayoutParams) layoutParams);
    }

    /**
     * Shows an animated tip next to an anchor, which is the right function button unless another
     * anchor is passed; depth counts the retries made while the anchor is not yet visible.
     */
    public void showTipWithTitle(final String title, final String message, final int depth, final View anchor) {
        View rightFunctionButton = this.rightFunctionButton;
        if (anchor != null) {
            rightFunctionButton = anchor;
        }
        if (TextUtils.isEmpty((CharSequence) message)) {
            return;
        }
        final Activity activity = (Activity) this.getContext();
        if (activity == null) {
            return;
        }
        // The tip is added to the FrameLayout found under this id in the activity; if there is
        // none, no tip is shown.
        final FrameLayout frameLayout = (FrameLayout) activity.findViewById(16908290);
        if (frameLayout == null) {
            return;
        }
        // Each retry passes depth + 1, so with an invisible anchor the tip is tried at 0, 800 and
        // 1600 ms, and the attempt at depth 3 stops.
        if (depth > 2) {
            return;
        }
        if (rightFunctionButton == null) {
            return;
        }
        if (rightFunctionButton.getVisibility() != View.VISIBLE) {
            // Anchor not shown yet: retry later, at most a few times
            this.postDelayed((Runnable) new Runnable() {
                @Override
                public void run() {
                    SokuSearchView.this.showTipWithTitle(title, message, depth + 1, anchor);
                }
            }, 800L);
            return;
        }
        // An untitled tip uses setText. A titled one builds a spannable text and sets it on every
        // TextView-typed field of SokuListTips through reflection.
        final SokuListTips sokuListTips = new SokuListTips((Context) activity);
        if (TextUtils.isEmpty((CharSequence) title)) {
            sokuListTips.setText(message);
        } else {
            final StyleSpan styleSpan = new StyleSpan(1);
            final SpannableString text = new SpannableString((CharSequence) MiscUtils.concat(title, message));
            // The span starts at the title's length and runs for the message's length, so it
            // covers the part that follows the title.
            text.setSpan((Object) styleSpan, title.length(), title.length() + message.length(), 17);
            for (final Field field : SokuListTips.class.getDeclaredFields()) {
                if (field.getType().equals(TextView.class)) {
                    field.setAccessible(true);
                    try {
                        ((TextView) field.get(sokuListTips)).setText((CharSequence) text);
                    } catch (IllegalAccessException e1) {
                        e1.printStackTrace();
                        SearchLog.exception("ref tipView tv error", (Throwable) e1);
                    }
                }
            }
        }
        // Measured before it is added, so its width is known when it is placed to the left of the
        // anchor.
        sokuListTips.measure(0, 0);
        final int n = sokuListTips.getMeasuredWidth();
        int dimensionPixelOffset = GlobalConfig2.appContext.getResources().getDimensionPixelOffset(R.dimen.soku_size_38_5);
        final int dimensionPixelOffset2 = GlobalConfig2.appContext.getResources().getDimensionPixelOffset(R.dimen.soku_size_33_5);
        // This one message text uses the smaller soku_size_33_5 offset, and an explicit anchor
        // overrides both with soku_size_28.
        if ("新功能页面检索能力升级啦!\n输入'领取免费VIP'试一试".equals(message)) {
            dimensionPixelOffset = dimensionPixelOffset2;
        }
        if (anchor != null) {
            dimensionPixelOffset = GlobalConfig2.appContext.getResources().getDimensionPixelOffset(R.dimen.soku_size_28);
        }
        final int[] array = new int[2];
        rightFunctionButton.getLocationInWindow(array);
        final int dimensionPixelOffset3 = GlobalConfig2.appContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_26);
        // x is the anchor's left minus the tip width plus the offset, so the tip ends offset
        // pixels right of the anchor's left edge. Example: anchor at 900, width 400 and offset 100
        // give 600. y lies resource_size_26 minus resource_size_2 below the anchor's top.
        sokuListTips.setX((float) (array[0] - n + dimensionPixelOffset));
        sokuListTips.setY((float) (array[1] + dimensionPixelOffset3 - this.getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_2)));
        frameLayout.addView(sokuListTips);
        final float translationY = sokuListTips.getTranslationY();
        // Animates translationY between its current value and that value plus resource_size_2, 500
        // ms per leg, repeating without end until cancelled.
        final ObjectAnimator runningAnimator = ObjectAnimator.ofFloat(sokuListTips, "translationY", new float[]{translationY, translationY + this.getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_2)});
        runningAnimator.setDuration(500L);
        runningAnimator.setRepeatMode(2);
        runningAnimator.setRepeatCount(ValueAnimator.INFINITE);
        (new Handler()).postDelayed((Runnable) new Runnable() {
            @Override
            public void run() {
                runningAnimator.start();
            }
        }, 300L);
        (new Handler()).postDelayed((Runnable) new Runnable() {
            @Override
            public void run() {
                runningAnimator.cancel();
                sokuListTips.setVisibility(View.GONE);
            }
        }, 3000L);
    }

    /**
     * voiceEnabled is checked now, and showTip checks it again when the 800 ms delay ends, so
     * turning voice off in between drops the tip.
     */
    public void showTipDelayed(final String s) {
        if (!GlobalConfig2.voiceEnabled) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SokuSearchView.this.showTip(s);
            }
        }, 800L);
    }

    /**
     * After 800 ms only message is passed to showTip, so the tip is shown untitled.
     */
    public void showTipDelayedWithMessage(final String title, final String message) {
        if (!GlobalConfig2.voiceEnabled) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SokuSearchView.this.showTip(message);
            }
        }, 800L);
    }

    /**
     * Entry point for untitled tips: it starts at depth 0 and anchors on the right function
     * button.
     */
    public final void showTip(final String tip) {
        if (!GlobalConfig2.voiceEnabled) {
            return;
        }
        this.showTipWithTitle(null, tip, 0, null);
    }

    public View getChatEntranceView() {
        return this.chatEntranceView;
    }

    public RelativeLayout getEditAreaContainer() {
        return this.editAreaContainer;
    }

    public String getEditAreaContainerTransitionName() {
        return this.getResources().getString(R.string.transition_search_header_edit_area);
    }

    public EditText getEditText() {
        return (EditText) this.searchEditText;
    }

    public int getLayoutResId() {
        return R.layout.widget_search_result_view_soku;
    }

    /**
     * Returns the trimmed text, or null when the field or its text is missing; an entry of only
     * spaces gives an empty string.
     */
    public String getQuery() {
        if (this.searchEditText == null || this.searchEditText.getText() == null) {
            return null;
        }
        return this.searchEditText.getText().toString().trim();
    }

    /**
     * Clears only in SearchActivity and LightSearchActivity, or in NewArchSearchResultActivity
     * while clearAllowed is set; in any other host, LightSearchResultActivity included, it does
     * nothing. Clearing runs the watcher, so listeners and suggestions see the empty text, and
     * focus returns to the field.
     */
    public void clearQuery() {
        if (this.getContext() instanceof SearchActivity || this.getContext() instanceof LightSearchActivity || (this.clearAllowed && this.getContext() instanceof NewArchSearchResultActivity)) {
            if (this.searchEditText != null) {
                this.searchEditText.setText("");
                this.searchEditText.requestFocus();
            }
            this.updateButtons();
        }
    }

    /**
     * Must run after inflation and before setupEditText and bindListeners, which use the views
     * found here. The back and chat entrance views get their click listener here; the right
     * function button and the right text get theirs in bindListeners.
     */
    public void initViews() {
        this.searchBoxLayout = this.findViewById(R.id.layout_searchbox);
        this.searchEditText = (SokuSearchEditText) this.findViewById(R.id.et_widget_search_text_soku);
        this.backButton = (YKIconFontTextView) this.findViewById(R.id.iv_back);
        this.editAreaContainer = (RelativeLayout) this.findViewById(R.id.edit_area_container);
        this.rightTextView = (YKTextView) this.findViewById(R.id.tv_right);
        this.rightFunctionButton = (YKIconFontTextView) this.findViewById(R.id.right_function_btn);
        this.chatEntranceView = (YKImageView) this.findViewById(R.id.iv_ai_chat_entrance);
        final Integer a = ThemeManager2.getColor("ykn_secondaryInfo");
        (this.searchIcon = (ImageView) this.findViewById(R.id.tool_bar_search_icon)).setColorFilter((int) a, PorterDuff.Mode.SRC_IN);
        this.backButton.setOnClickListener(this);
        if (this.chatEntranceView != null) {
            this.chatEntranceView.setBgColor(0);
            this.chatEntranceView.setOnClickListener(this);
        }
        // Starts from the secondary info color; applyColors replaces it.
        this.themeColor = SearchUtils.getSecondaryInfoColor();
        // setupInputFilter also sets the default background, so it needs the searchEditText found
        // above.
        this.setupInputFilter();
        this.showVoiceButton();
        this.searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) SizeTokens.getIntTokenFromSource(this.getContext(), "searbar_inbox_text"));
        if (SizeTokens.carMode) {
            this.backButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) SizeTokens.getIntToken(this.getContext(), "yk_icon_size_xm_h"));
        }
        // Sets the first button state: with no text yet the right button shows voice or is hidden.
        this.updateButtons();
        SearchUtils.setupAccessibility(this.backButton);
        SearchUtils.setupAccessibility((View) this.rightFunctionButton);
    }

    /**
     * Pill-shaped background whose corner radius is half the bar height. With b true it fills with
     * color and adds a soku_size_1 stroke of color2 unless color2 is 0. Otherwise it uses, in this
     * order of priority, the simple-mode fill, the gray-mode fill or a left-to-right three-color
     * gradient. An exception while setting colors is logged, and the drawable is returned as far
     * as it was set.
     */
    public Drawable createBackgroundDrawable(final boolean b, final int color, final int color2) {
        final float n = (float) this.getSearchViewHeight();
        final GradientDrawable n2 = MiscUtils.newGradientDrawable(0);
        n2.setCornerRadius(n / 2.0f);
        try {
            if (b) {
                if (color2 != 0) {
                    n2.setStroke(this.getResources().getDimensionPixelSize(R.dimen.soku_size_1), color2);
                }
                n2.setColor(color);
            } else if (LoginHelper.isSimpleMode()) {
                n2.setColor(this.getContext().getResources().getColor(R.color.ykn_secondary_fill_color));
            } else if (ListUtils.isGrayMode()) {
                n2.setColor(Color.parseColor("#26999999"));
            } else {
                n2.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                n2.setColors(new int[]{Color.parseColor("#3372D6F5"), Color.parseColor("#33C8C1DD"), Color.parseColor("#33FF94B3")});
            }
        } catch (Exception ex) {
            SearchLog.error("soku_tag ", ex.toString());
        }
        return (Drawable) n2;
    }

    /**
     * isKeyInput marks key input versus button for tracking, fromInput goes to shouldInterceptSearch, isChainFromFilter
     * marks a query chained from a filter, and slot is attached only together with that flag.
     */
    public void submitSearch(final boolean isKeyInput, final boolean fromInput, final boolean isChainFromFilter, final String slot) {
        // An empty query first gets a chance to follow the SearchActivity jump action; only when
        // that call returns true does the method stop here, after sending just the jumpdefault
        // event.
        final String query = this.getQuery();
        if (TextUtils.isEmpty((CharSequence) query)) {
            final Context context = this.getContext();
            boolean jumpedToDefault = false;
            Label_0319:
            {
                if (context instanceof SearchActivity) {
                    final SearchActivity searchActivity = (SearchActivity) context;
                    final Action jumpAction = searchActivity.jumpAction;
                    // Empty query with a default jump action: navigate instead of searching
                    if (jumpAction != null && !TextUtils.isEmpty((CharSequence) jumpAction.value) && new Nav(context).k(searchActivity.jumpAction.value)) {
                        final String utParamUrl = this.searchEditText.getHint().toString().trim();
                        SearchTrackUtils.setAaid(SearchTrackUtils.buildSessionId());
                        SearchTrackUtils.sendOperate(this.getContext(), "jumpdefault", MiscUtils.concat("default_", utParamUrl), "搜索", searchActivity.utParamUrl, searchActivity.trackInfo, utParamUrl);
                        jumpedToDefault = true;
                        break Label_0319;
                    }
                }
                jumpedToDefault = false;
            }
            if (jumpedToDefault) {
                return;
            }
        }
        // The search source is "5" for an empty field, where the hint is searched, and "1" for
        // typed text.
        SearchTrackUtils.setSearchFrom(TextUtils.isEmpty((CharSequence) query) ? "5" : "1");
        String trim;
        String utParamUrl2;
        String trackInfo;
        // For an empty field the hint becomes the search term, and the host activity's utParamUrl
        // and trackInfo feed the default tracking below; typed text leaves both null. Example: an
        // empty field with hint "abc" in LightSearchActivity searches "abc" and then sends the
        // default event.
        if (TextUtils.isEmpty((CharSequence) query)) {
            trim = this.searchEditText.getHint().toString().trim();
            this.getResources().getString(R.string.soku_search_video_hint);
            if (this.getContext() instanceof SearchActivity) {
                utParamUrl2 = ((SearchActivity) this.getContext()).utParamUrl;
                trackInfo = ((SearchActivity) this.getContext()).trackInfo;
            } else if (this.getContext() instanceof LightSearchActivity) {
                utParamUrl2 = ((LightSearchActivity) this.getContext()).utParamUrl;
                trackInfo = ((LightSearchActivity) this.getContext()).trackInfo;
            } else {
                trackInfo = (utParamUrl2 = null);
            }
        } else {
            trackInfo = (utParamUrl2 = null);
            trim = query.trim();
        }
        // A blank term, meaning no text and a blank hint, shows a toast instead of searching.
        if (trim != null && TextUtils.getTrimmedLength((CharSequence) trim) > 0) {
            // When shouldInterceptSearch returns true, the launch and the keyboard hiding are
            // skipped, but the tracking below still runs.
            if (this.queryChangeListener == null || !this.queryChangeListener.shouldInterceptSearch(trim, fromInput)) {
                if (this.getContext() instanceof NewArchSearchResultActivity) {
                    // Only the result-activity path adds slot, and only for a query chained from a
                    // filter with a non-empty slot; the other two paths send the chain flag alone.
                    final Bundle h9 = MiscUtils.newBooleanBundle("KEY_QUERY_CHAIN_FROM_FILTER0407", isChainFromFilter);
                    if (isChainFromFilter && !TextUtils.isEmpty((CharSequence) slot)) {
                        h9.putString("slot", slot);
                    }
                    this.launchSearch(trim, false, h9);
                } else if (this.getContext() instanceof LightSearchActivity) {
                    final Bundle extras = new Bundle();
                    extras.putBoolean("KEY_QUERY_CHAIN_FROM_FILTER0407", isChainFromFilter);
                    this.launchSearch(trim, false, extras);
                } else {
                    final Bundle extras2 = new Bundle();
                    extras2.putBoolean("KEY_QUERY_CHAIN_FROM_FILTER0407", isChainFromFilter);
                    this.launchSearch(trim, false, extras2);
                }
                this.setImeVisibility(false);
            }
        } else {
            ListUtils.showToast("请输入您想要的关键字");
        }
        SearchTrackUtils.lastSessionArg = null;
        // Tracking runs whether the search was launched, intercepted or refused with a toast.
        if (this.getContext() instanceof NewArchSearchResultActivity) {
            // In the result activity, a search chained from a filter sends no search button event.
            if (!isChainFromFilter) {
                final Context context2 = this.getContext();
                final String channel = GlobalConfig2.channel;
                final TrackInfo trackInfo2 = new TrackInfo(true);
                trackInfo2.searchtab = null;
                trackInfo2.object_title = "搜索";
                trackInfo2.aaid = SearchTrackUtils.aaid;
                trackInfo2.k = channel;
                trackInfo2.hint_k = this.searchEditText.getHint() == null ? null : this.searchEditText.getHint().toString().trim();
                trackInfo2.ok = SearchTrackUtils.lastSessionArg;
                trackInfo2.engine = SearchTrackUtils.engine;
                trackInfo2.object_num = "0";
                SearchTrackManager.getInstance().sendEventTrack(context2, trackInfo2.generateArgsWidthTrackInfo(), "PhoneSokuOperate", "searchbutton", "searcharea", "searchbutton");
            }
        } else if (this.getContext() instanceof SearchActivity || this.getContext() instanceof LightSearchActivity) {
            // The search and light search activities send the default event for hint searches, and
            // otherwise keyinput or searchbutton according to isKeyInput.
            if (TextUtils.isEmpty((CharSequence) query)) {
                SearchTrackUtils.sendOperate(this.getContext(), "default", MiscUtils.builder("default_").append(this.searchEditText.getHint().toString().trim()).toString(), "搜索", utParamUrl2, trackInfo, GlobalConfig2.channel);
            } else {
                SearchTrackUtils.sendOperateTrack(this.getContext(), isKeyInput ? "keyinput" : "searchbutton", "搜索", utParamUrl2, trackInfo, GlobalConfig2.channel);
            }
        }
    }

    /**
     * True only for text with at least one non-space character; a missing field or text gives
     * false.
     */
    public final boolean hasQueryText() {
        boolean hasText = false;
        if (this.searchEditText == null || this.searchEditText.getText() == null) {
            return false;
        }
        final String string = this.searchEditText.getText().toString();
        if (!TextUtils.isEmpty((CharSequence) string) && TextUtils.getTrimmedLength((CharSequence) string) > 0) {
            hasText = true;
        }
        return hasText;
    }

    /**
     * Applies only in LightSearchActivity with a non-zero hint resource; otherwise the current
     * hint stays.
     */
    public void applyLightSearchHint() {
        if (!(this.getContext() instanceof LightSearchActivity)) {
            return;
        }
        if (LightSearchActivity.searchType.getHintResId() == 0) {
            return;
        }
        this.setHint(this.getResources().getString(LightSearchActivity.searchType.getHintResId()));
    }

    /**
     * The input type bits are widened only when their low four bits equal 1; other input classes
     * are left unchanged.
     */
    public final void setupEditText() {
        final int inputType = this.searchEditText.getInputType();
        if ((inputType & 0xF) == 0x1) {
            this.searchEditText.setRawInputType(0x10000 | inputType);
        }
        // Non-light screens get the video hint; light search uses its type's hint, or keeps the
        // existing hint when the type has no resource.
        if (!(this.getContext() instanceof LightSearchActivity)) {
            this.setHint(this.getResources().getString(R.string.soku_search_video_hint));
        } else {
            this.applyLightSearchHint();
        }
        // The back-reference lets the edit field call submitSearch and updateButtons;
        // onDetachedFromWindow clears it again.
        this.searchEditText.setSearchView(this);
        this.searchEditText.clearFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!GlobalConfig2.voiceEnabled) {
                    return;
                }
                if (SokuSearchView.this.isLightSearchResultActivity()) {
                    return;
                }
            }
        }, 800L);
        // The back arrow color follows dark mode here, and applyColors can replace it later.
        if (ThemeManager4.instance.isDarkMode()) {
            this.backButton.setTextColor(Color.parseColor("#CCCCCC"));
        } else {
            this.backButton.setTextColor(Color.parseColor("#222222"));
        }
    }

    public final boolean isLightSearchResultActivity() {
        return this.getContext() instanceof LightSearchResultActivity;
    }

    /**
     * The tracking prefix for the search and light search activities differs from the one used for
     * every other host.
     */
    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        final String s = ((this.getContext() instanceof SearchActivity) || (this.getContext() instanceof LightSearchActivity)) ? "a2h0c.8166619.PhoneSokuOperate" : "a2h0c.8166622.PhoneSokuOperate";
        if (id == R.id.right_function_btn) {
            if (this.actionListener != null) {
                // The tag set by showClearButton or showVoiceButton picks the action; any tag
                // other than "clear", a missing tag included, means voice.
                if (TextUtils.equals((String) view.getTag(R.id.item_entity), "clear")) {
                    this.actionListener.onClear();
                    SearchTrackUtils.trackClick(this.getContext(), s + ".clearbutton", "20140669.search.searcharea.clearbutton");
                    SearchTrackUtils.sendOperateTrack(this.getContext(), "clearbutton", null, null, null, GlobalConfig2.channel);
                    // In result screens, if the activity is finishing after onClear, clearQuery is
                    // skipped.
                    if ((this.getContext() instanceof NewArchSearchResultActivity) || this.isLightSearchResultActivity()) {
                        final Activity activity = (Activity) this.getContext();
                        if (activity != null && activity.isFinishing()) {
                            return;
                        }
                    }
                    this.clearQuery();
                } else {
                    this.setImeVisibility(false);
                    this.actionListener.onVoice();
                }
            }
        } else if (id == R.id.tv_right) {
            // The right text button submits as a button press rather than key input, with
            // fromInput set to true.
            this.submitSearch(false, true, false, null);
        } else if (id == R.id.iv_back) {
            if (this.actionListener != null) {
                SearchTrackUtils.trackClick(this.getContext(), s + ".return", "20140669.search.searcharea.return");
                this.actionListener.onBack();
            }
        } else if (id == R.id.iv_ai_chat_entrance && this.actionListener != null) {
            this.actionListener.onChatEntrance();
        }
    }

    /**
     * Teardown drops pending suggestion messages and the input-method runnable and sets both to
     * null, then removes listeners, filters, the text watcher and the field's back-reference.
     * setOnClickListener(null) goes through this class's override, so it also marks the view
     * clickable and disables the edit field.
     */
    @Override
    public void onDetachedFromWindow() {
        this.setEditFocus(false);
        if (this.suggestionHandler != null) {
            this.suggestionHandler.removeCallbacksAndMessages(null);
        }
        // With the handler null, updateSuggestion and setQueryWithWatch skip their handler calls.
        this.suggestionHandler = null;
        this.setOnClickListener((View.OnClickListener) null);
        this.setOnSuggestionListener(null);
        this.setOnQueryChangeListener(null);
        this.setOnSearchClickListener(null);
        if (this.showImeRunnable != null) {
            this.removeCallbacks(this.showImeRunnable);
            this.showImeRunnable = null;
        }
        if (this.rightFunctionButton != null) {
            this.rightFunctionButton.setOnClickListener(null);
        }
        if (this.rightTextView != null) {
            this.rightTextView.setOnClickListener(null);
        }
        if (this.searchEditText != null) {
            this.searchEditText.setOnFocusChangeListener(null);
            this.searchEditText.setFilters(new InputFilter[0]);
            this.searchEditText.setSearchView(null);
            this.searchEditText.removeTextChangedListener(this.textWatcher);
        }
        super.onDetachedFromWindow();
    }

    /**
     * GlobalConfig2.channel gets at most the first 50 characters, so a 60-character query keeps
     * characters 0 to 49. Focus and keyboard are dropped before launching. The two search
     * activities start their own result screen and receive neither the query nor the bundle; any
     * other host goes through SearchUtils.launchSearchResult with the bundle.
     */
    public void launchSearch(final String query, final boolean isKuboxClick, final Bundle bundle) {
        String channel = query;
        if (query.length() > 50) {
            channel = query.substring(0, 50);
        }
        GlobalConfig2.channel = channel;
        this.setEditFocus(false);
        this.setImeVisibility(false);
        if (this.getContext() instanceof SearchActivity) {
            final SearchActivity searchActivity = (SearchActivity) this.getContext();
            searchActivity.isKuboxClick = isKuboxClick;
            searchActivity.launchSearchResultActivity(null);
        } else if (this.getContext() instanceof LightSearchActivity) {
            final LightSearchActivity lightSearchActivity = (LightSearchActivity) this.getContext();
            lightSearchActivity.isKuboxClick = isKuboxClick;
            lightSearchActivity.launchSearchResultActivity();
        } else {
            SearchUtils.launchSearchResult(this.getContext(), bundle, null);
        }
    }

    /**
     * Sets the default background, then replaces all input filters with one that removes leading
     * spaces.
     */
    public void setupInputFilter() {
        if (this.searchEditText == null) {
            return;
        }
        this.searchEditText.setBackgroundDrawable(this.createBackgroundDrawable(false, 0, 0));
        // Drops leading spaces from text inserted at the start of the field
        this.searchEditText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
                // Acts only when the caret, not dstart, is at position 0 and the inserted text
                // starts with a space.
                if (source.length() > 0 && SokuSearchView.this.searchEditText != null && SokuSearchView.this.searchEditText.getSelectionStart() == 0) {
                    final char[] chars = source.toString().toCharArray();
                    final char[] value = new char[chars.length];
                    if (chars[0] == ' ') {
                        // The flag stays 1 while leading spaces are skipped and becomes 0 at the
                        // first other character; from then on everything is copied, inner spaces
                        // included.
                        int arg0119 = 1;
                        int n = 0;
                        for (int m = 0; m < chars.length; ++m) {
                            if (arg0119 != 0 && chars[m] == ' ') {
                                arg0119 = 1;
                            } else {
                                value[n++] = chars[m];
                                arg0119 = 0;
                            }
                        }
                        // Unfilled slots of value hold zero chars, and trim removes them along
                        // with trailing spaces. Example: "  ab " copies "ab " and trims it to
                        // "ab".
                        source = String.valueOf(value).trim();
                    }
                }
                return source;
            }
        }});
    }

    /**
     * Called once per constructor; a second call would add the watcher again, and each change
     * would then be handled twice.
     */
    public final void bindListeners() {
        this.rightFunctionButton.setOnClickListener((View.OnClickListener) this);
        this.rightTextView.setOnClickListener((View.OnClickListener) this);
        this.searchEditText.addTextChangedListener(this.textWatcher);
        SearchLog.debug("sokuTextWatcher is clickAble: " + this.searchEditText.isClickable());
        SearchLog.debug("sokuTextWatcher is touchable: " + this.searchEditText.isInTouchMode());
    }

    /**
     * Empty input changes nothing unless clearIfEmpty is set, which clears both the field and the channel.
     * Equal text, compared against the trimmed field, is not set again, so the watcher does not
     * fire and the caret stays where it is.
     */
    public void setQueryInternal(final String query, final boolean clearIfEmpty, final boolean b2) {
        // setText runs the watcher at once, inside whatever flag window the caller opened, and the
        // caret is then moved to the end. Example: field "cat " and query "cat" match after
        // trimming, so the field is left as it is.
        if (!TextUtils.isEmpty((CharSequence) query)) {
            if (this.searchEditText != null && !query.equals(this.searchEditText.getText().toString().trim())) {
                this.searchEditText.setText((CharSequence) query);
                final String string = this.searchEditText.getText().toString();
                if (string != null && string.length() > 0) {
                    this.searchEditText.setSelection(string.length());
                }
            }
            // The channel is updated even when the text was equal, truncated to 50 characters as
            // in launchSearch.
            String channel = query;
            if (query.length() > 50) {
                channel = query.substring(0, 50);
            }
            GlobalConfig2.channel = channel;
        } else if (clearIfEmpty) {
            if (this.searchEditText != null) {
                this.searchEditText.setText((CharSequence) "");
            }
            GlobalConfig2.channel = "";
        }
    }

    /**
     * A null entrance leaves the view as it is. The entrance is shown only with both an image and
     * tip text and outside simple mode; otherwise it is hidden.
     */
    public void setChatEntranceVisibility(final SearchModelValue.OperateEntranceDTO entrance) {
        if (entrance == null) {
            return;
        }
        if (!TextUtils.isEmpty((CharSequence) entrance.img) && !TextUtils.isEmpty((CharSequence) entrance.tipContent) && !LoginHelper.isSimpleMode()) {
            this.chatEntranceView.setVisibility(View.VISIBLE);
            this.chatEntranceView.setImageUrl(entrance.img);
            // The entrance pop tip is shown only once
            if (!"true".equals(GlobalConfig2.prefs.getString("entrancePop", ""))) {
                // Posted so it runs after the entrance is made visible; the preference is written
                // before the tip call, so the tip counts as shown even if that call fails.
                this.chatEntranceView.post((Runnable) new Runnable() {
                    @Override
                    public void run() {
                        final int[] array = new int[2];
                        SokuSearchView.this.chatEntranceView.getLocationOnScreen(array);
                        GlobalConfig2.putString("entrancePop", "true");
                        ((SearchUtils) null).showPopTip(SokuSearchView.activityOf(SokuSearchView.this), entrance.tipContent, 0, (View) SokuSearchView.this.chatEntranceView, PopTipsView.TipViewArrowPosition.LEFT, 6000L);
                    }
                });
            }
        } else {
            this.chatEntranceView.setVisibility(View.GONE);
        }
    }

    /**
     * Inverted: a clickable container disables the edit field, so taps reach the disabled path of
     * SokuSearchEditText.onTouchEvent and, in NewArchSearchResultActivity, the edit click
     * listener. Passing false enables typing again.
     */
    @Override
    public void setClickable(final boolean enabled) {
        if (this.searchEditText != null) {
            this.searchEditText.setEnabled(!enabled);
        }
        super.setClickable(enabled);
    }

    /**
     * Changes focus only; the keyboard is handled by setImeVisibility.
     */
    public void setEditFocus(final boolean b) {
        if (this.searchEditText == null) {
            return;
        }
        if (b) {
            this.searchEditText.requestFocus();
        } else {
            this.searchEditText.clearFocus();
        }
    }

    /**
     * hintText is always stored, but the visible hint changes only while the field is empty, and
     * the watcher applies the stored value once the text is deleted. updateButtons follows because
     * hasCustomHint reads the hint.
     */
    public void setHint(final String s) {
        if (this.searchEditText == null) {
            return;
        }
        if (TextUtils.isEmpty(this.searchEditText.getText())) {
            this.hintText = s;
            this.searchEditText.setHint((CharSequence) s);
        } else {
            this.hintText = s;
        }
        this.updateButtons();
    }

    /**
     * Showing is posted so it runs after pending view work and can still be cancelled. Hiding
     * first removes that pending show, then hides the keyboard using this view's window token.
     * RecordView.keyboardVisible is set only when showing.
     */
    public void setImeVisibility(final boolean b) {
        if (b) {
            this.post(this.showImeRunnable);
            RecordView.keyboardVisible = true;
        } else {
            this.removeCallbacks(this.showImeRunnable);
            final InputMethodManager inputMethodManager = (InputMethodManager) this.getContext().getApplicationContext().getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
            }
        }
    }

    /**
     * Any listener, null included, makes the view clickable through the setClickable override,
     * which disables the edit field.
     */
    @Override
    public void setOnClickListener(final View.OnClickListener onClickListener) {
        this.setClickable(true);
        super.setOnClickListener(onClickListener);
    }

    public void setOnEditClickListener(final EditClickListener editClickListener) {
        this.editClickListener = editClickListener;
    }

    public void setOnQueryChangeListener(final QueryChangeListener queryChangeListener) {
        this.queryChangeListener = queryChangeListener;
    }

    public void setOnSearchClickListener(final SearchActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setOnSuggestionListener(final SuggestionListener suggestionListener) {
        this.suggestionListener = suggestionListener;
    }

    /**
     * Plain set: when the text changes, the watcher runs in full, suggestions included.
     */
    public void setQuery(final String query) {
        this.setQueryInternal(query, false, true);
    }

    /**
     * settingQuery is true only while setQueryInternal runs. Because setText is synchronous, the
     * resulting change skips the suggestion request but still reaches the query listener.
     */
    public void setQuerySilently(final String query, final boolean clearIfEmpty, final boolean b2) {
        this.settingQuery = true;
        this.setQueryInternal(query, clearIfEmpty, b2);
        this.settingQuery = false;
    }

    /**
     * The next watcher callback returns at once, so updateButtons is called here directly.
     */
    public void setQuerySkipAfterTextChanged(final String text) {
        this.skipAfterTextChanged = true;
        if (this.searchEditText != null) {
            this.searchEditText.setText((CharSequence) text);
            this.updateButtons();
        }
    }

    /**
     * Pending suggestion messages are dropped before the set, so an earlier query cannot fire
     * after the new text is in place.
     */
    public void setQueryWithWatch(final String query) {
        this.watchEnabled = false;
        if (this.suggestionHandler != null) {
            this.suggestionHandler.removeCallbacksAndMessages(null);
        }
        this.setQuery(query);
        this.watchEnabled = true;
    }

    /**
     * Turning voice off refreshes the buttons; turning it on leaves them unchanged until the next
     * update.
     */
    public void setShowVoice(final boolean showVoice) {
        this.showVoice = showVoice;
        if (!this.showVoice && this.rightFunctionButton != null) {
            this.updateButtons();
        }
    }

    /**
     * The "clear" tag sends the next click to onClear.
     */
    public void showClearButton() {
        this.rightFunctionButton.setVisibility(View.VISIBLE);
        this.rightFunctionButton.setText(R.string.icon_font_clear);
        this.rightFunctionButton.setTag(R.id.item_entity, (Object) "clear");
        this.rightFunctionButton.setContentDescription((CharSequence) this.getResources().getString(R.string.soku_search_clear));
    }

    /**
     * The "voice" tag is set even when the button is hidden because voice is disabled or
     * restricted.
     */
    public void showVoiceButton() {
        if (!GlobalConfig2.voiceEnabled || GlobalConfig2.isRestricted()) {
            this.rightFunctionButton.setVisibility(View.GONE);
        } else {
            this.rightFunctionButton.setVisibility(View.VISIBLE);
        }
        this.rightFunctionButton.setText(R.string.icon_font_voice);
        this.rightFunctionButton.setTag(R.id.item_entity, (Object) "voice");
        this.rightFunctionButton.setContentDescription((CharSequence) this.getResources().getString(R.string.soku_search_voice));
    }

    /**
     * textColor goes to the back and right buttons. themeColor with alpha 178, about 70% of 255,
     * goes to the right text, the search icon and the typed text, and color and n become the
     * background fill and stroke. Without an edit field it stops after the right text, and errors
     * are logged.
     */
    public void applyColors(final int textColor, final int themeColor, final int color, final int n) {
        try {
            this.themeColor = themeColor;
            this.backButton.setTextColor(textColor);
            this.rightFunctionButton.setTextColor(textColor);
            this.rightTextView.setTextColor(ColorParser.withAlpha(themeColor, 178));
            if (this.searchEditText == null) {
                return;
            }
            this.searchIcon.setColorFilter(ColorParser.withAlpha(themeColor, 178), PorterDuff.Mode.SRC_IN);
            this.searchEditText.setTextColor(ColorParser.withAlpha(themeColor, 178));
            this.searchEditText.setBackgroundDrawable(this.createBackgroundDrawable(true, color, n));
        } catch (Exception ex) {
            SearchLog.exception("color err", (Throwable) ex);
        }
    }

    /**
     * The delay is 0 when the new text or the previous query is empty, and GlobalConfig2.sizeMode
     * while typing goes on. Each call cancels the pending message, so only the last change of a
     * quick burst is sent. Example: "a" after an empty field is sent at once, and "ab" typed
     * within the delay replaces any pending message.
     */
    public void updateSuggestion(final String s) {
        // Delay the suggestion request only while the user keeps typing
        long n = 0L;
        if (!TextUtils.isEmpty((CharSequence) s) && !TextUtils.isEmpty((CharSequence) this.currentQuery)) {
            n = GlobalConfig2.sizeMode;
        }
        // currentQuery is updated even when showVoice is false or the handler is gone, so it
        // always holds the last text passed in.
        this.currentQuery = s;
        SearchLog.debug(MiscUtils.builder("suggestion showVoice:").append(this.showVoice).toString());
        if (this.suggestionHandler != null && this.showVoice) {
            this.suggestionHandler.removeCallbacksAndMessages(null);
            this.suggestionHandler.sendEmptyMessageDelayed(0, n);
        }
    }

    public void refresh() {
        this.updateButtons();
    }

    /**
     * In the first branch, with voice enabled and shown and not ready: result screens show voice
     * when there is no text or the field lacks focus, and otherwise leave the button as it was;
     * other screens show clear with text and voice without. In the other branch the button shows
     * clear with text and is hidden without.
     */
    public void updateButtons() {
        final boolean hasQueryText = this.hasQueryText();
        if (!this.hasTyped && hasQueryText) {
            this.hasTyped = true;
        }
        if (GlobalConfig2.voiceEnabled && this.showVoice && !GlobalConfig2.isReady()) {
            if (this.searchEditText == null) {
                return;
            }
            if (this.rightFunctionButton == null) {
                return;
            }
            if (this.getContext() instanceof NewArchSearchResultActivity) {
                if (!hasQueryText || !this.searchEditText.hasFocus()) {
                    this.showVoiceButton();
                }
            } else if (hasQueryText) {
                this.showClearButton();
            } else {
                this.showVoiceButton();
            }
        } else if (hasQueryText) {
            this.showClearButton();
            this.rightFunctionButton.setVisibility(View.VISIBLE);
        } else {
            this.rightFunctionButton.setVisibility(View.GONE);
        }
        // In light search screens, a visible right text button is enabled at full alpha when
        // hasCustomHint is true, and disabled and dimmed to alpha 77 when it is false. It changes
        // only on a transition, so repeated calls do not keep rewriting the alpha.
        if (this.rightTextView != null && this.rightTextView.getVisibility() == View.VISIBLE && ((this.getContext() instanceof LightSearchActivity) || this.isLightSearchResultActivity())) {
            if (this.hasCustomHint() && !this.rightTextView.isClickable()) {
                this.rightTextView.setClickable(true);
                this.rightTextView.setTextColor(ColorParser.withAlpha(this.rightTextView.getCurrentTextColor(), 255));
            } else if (!this.hasCustomHint() && this.rightTextView.isClickable()) {
                this.rightTextView.setClickable(false);
                this.rightTextView.setTextColor(ColorParser.withAlpha(this.rightTextView.getCurrentTextColor(), 77));
            }
        }
    }

    static {
        DEFAULT_INT = 0;
    }

    /**
     * Callbacks from onClick; onClear and onVoice come from the right function button according to
     * its tag, and onVoice follows hiding the keyboard.
     */
    public interface SearchActionListener {
        void onBack();

        void onChatEntrance();

        void onClear();

        void onVoice();
    }

    /**
     * Declares no methods; the suggestion handler casts the listener to SuggestionView.
     */
    public interface SuggestionListener {
    }

    /**
     * onQueryChanged is called by the watcher for each watched change. shouldInterceptSearch lets
     * the host take over a submit; it receives the term and submitSearch's fromInput.
     */
    public interface QueryChangeListener {
        boolean onQueryChanged(final String p0);

        boolean shouldInterceptSearch(final String p0, final boolean p1);
    }

    /**
     * Called when the disabled edit field is touched in NewArchSearchResultActivity.
     */
    public interface EditClickListener {
        void onClick();
    }

    /**
     * Edit field that forwards key presses and touches to its owning SokuSearchView through
     * searchView, which setupEditText sets and either view's detach clears.
     */
    public static class SokuSearchEditText extends AppCompatEditText {
        public SokuSearchView searchView;

        public SokuSearchEditText(final Context context, final AttributeSet set) {
            super(context, set);
        }

        /**
         * Adds only a log of the watcher's class on top of the normal registration.
         */
        @Override
        public void addTextChangedListener(final TextWatcher textWatcher) {
            super.addTextChangedListener(textWatcher);
            if (textWatcher != null) {
                SearchLog.debug(MiscUtils.builder("sokuTextWatcher addWatcher:").append(textWatcher.getClass().toString()).toString());
            }
        }

        /**
         * For key code 66 with a clickable, non-empty right text button, it tags that button true
         * and submits as key input, then scrolls SearchActivity to the top. The event still goes
         * to the superclass afterwards.
         */
        @Override
        public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
            if (n == 66 && this.searchView != null) {
                final String trim = this.searchView.rightTextView.getText().toString();
                if (this.searchView.rightTextView.isClickable() && !TextUtils.isEmpty((CharSequence) trim)) {
                    this.searchView.rightTextView.setTag(true);
                    this.searchView.submitSearch(true, true, false, null);
                    if (this.getContext() instanceof SearchActivity) {
                        ((SearchActivity) this.getContext()).scrollToTop();
                    }
                }
            }
            return super.onKeyDown(n, keyEvent);
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            this.searchView = null;
        }

        /**
         * The superclass result is forced to false while the field is disabled. A disabled field
         * in NewArchSearchResultActivity reports an edit click; in any other case, non-blank text
         * refreshes the buttons. A Throwable is logged, and the last result is returned.
         */
        @Override
        public boolean onTouchEvent(final MotionEvent motionEvent) {
            boolean b = true;
            try {
                b = super.onTouchEvent(motionEvent);
                if (!this.isEnabled()) {
                    b = false;
                }
                if (this.searchView != null && !this.isEnabled() && this.getContext() != null && this.getContext() instanceof NewArchSearchResultActivity) {
                    if (this.searchView != null && this.searchView.editClickListener != null) {
                        this.searchView.editClickListener.onClick();
                    }
                } else {
                    final String string = this.getText().toString();
                    if (!TextUtils.isEmpty((CharSequence) string) && TextUtils.getTrimmedLength((CharSequence) string) > 0) {
                        if (this.searchView != null) {
                            this.searchView.updateButtons();
                        }
                    }
                }
            } catch (Throwable t) {
                SearchLog.exception("error when search edit onTouch ", t);
            }
            return b;
        }

        public void setSearchView(final SokuSearchView searchView) {
            this.searchView = searchView;
        }
    }
}
