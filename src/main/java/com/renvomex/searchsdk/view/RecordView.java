/*
 * Shows a voice-search bar above the soft keyboard. When voice is enabled and not restricted, the
 * constructor inflates the layout and wires a KeyboardLayoutListener to the activity's content
 * view. Attach and detach add and remove that listener on the view tree observer.
 * onWindowLayoutChanged compares the visible window bottom with the content or screen height,
 * shows or hides the bar when the gap passes a threshold, and calls notifyKeyboardState. That
 * method posts the state on the page's event bus and, on a shown-to-hidden change in a search
 * activity, schedules an exposure runnable.
 */
package com.renvomex.searchsdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.core.immersive.ActivityStateChecker;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.search.sdk.theme.SearchTheme;
import search.util.SearchUtils;
import search.ui.callbacks.KeyboardLayoutListener;
import search.ui.callbacks.UtExposureRunnable;
import search.ui.callbacks.VoiceClickListener;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.activity.LightSearchActivity;
import com.renvomex.searchsdk.activity.SearchActivity;
import com.renvomex.searchsdk.aiSearch.AiSearchActivity;
import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

/**
 * 录音按钮的view
 */
public class RecordView extends RelativeLayout {
    /**
     * When false, onWindowLayoutChanged leaves visibility alone but still reports the keyboard
     * state.
     */
    public boolean enabled = true;
    public ImageView voiceButton;//录音按钮
    public RelativeLayout bottomView;//底部录音区域
    /**
     * A gap in the visible area larger than this value is treated as the open keyboard.
     */
    public int voiceThreshold;//判断输入法是否显示的阈值
    public int savedHeight;
    public int measuredHeight; //当前 View 的测量高度
    public Activity activity;
    /**
     * Static, so it is shared by every RecordView in the process. notifyKeyboardState reads its
     * previous value to detect a change from shown to hidden.
     */
    public static boolean keyboardVisible = false;//判断输入法是否显示

    public int screenHeight;//屏幕高度

    private KeyboardLayoutListener layoutListener;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With voice off or restricted, nothing is inflated and layoutListener stays null, so
        // attach registers no layout callback.
        if (!GlobalConfig2.voiceEnabled || GlobalConfig2.isRestricted()) return;

        // The cast requires an Activity context; any other context throws ClassCastException.
        activity = (Activity) getContext();

        voiceThreshold = getResources().getDimensionPixelSize(R.dimen.soku_size_42) * 2;

        screenHeight = ListUtils.getScreenHeight(getContext());

        LayoutInflater.from(getContext()).inflate(R.layout.soku_record_view, this, true);
        bottomView = (RelativeLayout) findViewById(R.id.soku_record_bottom_view);
        voiceButton = (ImageView) findViewById(R.id.soku_voice);
        SearchUtils.setContentDescriptions(voiceButton, "语音搜索");

        // The content view is watched because its layout changes when the keyboard shrinks the
        // visible window.
        final View decorView = activity.findViewById(android.R.id.content);
        layoutListener = new KeyboardLayoutListener(this, decorView);
        voiceButton.setOnClickListener(new VoiceClickListener(this));
        if (!enabled) {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Checks only voiceEnabled, not the restricted flag used in the constructor.
        if (!GlobalConfig2.voiceEnabled) return;

        measuredHeight = getMeasuredHeight();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (layoutListener != null) {
            // Registering on attach and removing on detach keeps callbacks away from a detached
            // view; the two calls must stay paired.
            layoutListener.rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (layoutListener != null) {
            layoutListener.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Only stored; it takes effect at the next onWindowLayoutChanged.
     */
    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    public void onWindowLayoutChanged(View decorView) {
        Rect rect = new Rect();
        // rect.bottom is the bottom of the visible window area, and it moves up when the keyboard
        // opens.
        decorView.getWindowVisibleDisplayFrame(rect);

        int visibleBottom = rect.bottom;
        // A spec of 0 means UNSPECIFIED with size 0, so the view measures at its natural size.
        measure(0, 0);

        measuredHeight = getMeasuredHeight();
        String label = SearchTheme.label;
        if (ActivityStateChecker.isEnabled()) {
            // Gap between the content view's height and the visible bottom, applied as bottom
            // padding to lift the bar's content. For example, content 2000px and visible bottom
            // 1200px give 800px of padding; against a 252px threshold, that counts as keyboard
            // shown.
            int diff = decorView.getMeasuredHeight() - visibleBottom;
            setPadding(0, 0, 0, diff);

            if (diff > voiceThreshold) {//键盘被弹出
                if (enabled) {
                    setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.VISIBLE);
                }
                notifyKeyboardState(true);
            } else {
                if (enabled) {
                    // The bar is removed from layout, while bottomView is only made INVISIBLE and
                    // keeps its space for the next time the bar is shown.
                    setVisibility(View.GONE);
                    bottomView.setVisibility(View.INVISIBLE);
                }
                notifyKeyboardState(false);
            }
        } else {
            // This branch compares against the full screen height and sets no padding. A 2340px
            // screen with visible bottom 2200px gives 140, under a 252px threshold, so it counts
            // as hidden.
            int originalHeight = screenHeight;
            int diff = originalHeight - visibleBottom;
            if (diff > voiceThreshold) {//键盘被弹出
                if (enabled) {
                    setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.VISIBLE);
                }
                notifyKeyboardState(true);
            } else {
                if (enabled) {
                    setVisibility(View.GONE);
                    bottomView.setVisibility(View.INVISIBLE);
                }
                notifyKeyboardState(false);
            }
        }

    }

    public void notifyKeyboardState(boolean visible) {

        // keyboardVisible still holds the previous state here, so this fires only on a change from
        // shown to hidden.
        if (!visible && keyboardVisible) {    // 输入法隐藏
            if (getContext() instanceof SearchActivity
                || getContext() instanceof LightSearchActivity) {
                // The runnable runs on the UI thread 500 ms later.
                postDelayed(new UtExposureRunnable(this), 500L);
            }
        }
        // Stored before the event is posted.
        keyboardVisible = visible;
        // The event is dropped when there is no bus: another activity type, a finishing activity,
        // or a missing or detached fragment.
        if (getEventBus() != null) {
            Event event = new Event();
            event.type = "EVENT_ON_DEFAULT_PAGE_KEYBOARD";
            // The state travels as a boxed Boolean in the event data.
            event.data = new Boolean(visible);
            getEventBus().post(event);
        }
    }

    /**
     * 进入ai搜索页
     */
    public void exitToSearch() {
        // Hides the keyboard first for the two handled activity types. AiSearchActivity is started
        // whatever the host is, always with the source tag "SearchActivity".
        if (activity != null) {
            if (activity instanceof SearchActivity) {
                final SearchActivity searchActivity = (SearchActivity) activity;
                searchActivity.hideIme();
                searchActivity.setOnResumeCanRefreshGuess(false);
            } else if (activity instanceof NewArchSearchResultActivity) {
                final NewArchSearchResultActivity searchActivity = (NewArchSearchResultActivity)
                    activity;
                searchActivity.hideImeActSupport();
            }
        }
        AiSearchActivity.startWithFrom(getContext(), "SearchActivity");
    }

    /**
     * The lookup is the same for both activity types. It returns null when the activity is
     * finishing, the fragment is missing or detached, or the fragment has no page context.
     */
    public EventBus getEventBus() {
        if (getContext() instanceof SearchActivity) {
            SearchActivity activity = (SearchActivity) getContext();
            if (activity.isFinishing()) {
                return null;
            }
            // The cast assumes getFragment returns a GenericFragment; any other type throws
            // ClassCastException.
            GenericFragment fragment = (GenericFragment) activity.getFragment();
            if (fragment != null && !fragment.isDetached()) {
                if (fragment.getPageContext() != null) {
                    return fragment.getPageContext().getEventBus();
                }
            }
        } else if (getContext() instanceof LightSearchActivity) {
            LightSearchActivity activity = (LightSearchActivity) getContext();
            if (activity.isFinishing()) {
                return null;
            }
            GenericFragment fragment = (GenericFragment) activity.getFragment();
            if (fragment != null && !fragment.isDetached()) {
                if (fragment.getPageContext() != null) {
                    return fragment.getPageContext().getEventBus();
                }
            }
        }
        return null;
    }

}
