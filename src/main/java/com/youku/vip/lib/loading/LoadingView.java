/*
 * A full-area overlay that switches among a loading spinner, an error page, a placeholder skeleton
 * and a no-data page according to the integer type passed to setCurrentType. Only the spinner is
 * looked up at construction. The error, placeholder and no-data views sit in ViewStubs and are
 * inflated on first need by the ensure methods or by type 7, then cached in fields. Hiding the
 * overlay through setVisibility resets the current type to 0, so the next setCurrentType call
 * always applies. A refresh tap on the error page is forwarded to the listener given to
 * setOnClickListener.
 */
package com.youku.vip.lib.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.vip.core.helper.text.EventChecker;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKLoading;
import com.youku.resource.widget.YKPageErrorView;

public class LoadingView extends LinearLayout implements YKPageErrorView.OnRefreshClickListener {
    public YKLoading loadingView;
    public TextView tipsTextView;
    public YKPageErrorView errorView;
    public View noDataView;
    public PlaceholderView placeholderView;

    /**
     * Read from the LoadingView attributes. A value of 0 counts as unset, so the constructor and
     * ensurePlaceholderView skip it, which means a fully transparent color (0) can never be
     * applied.
     */
    public int bgColor;
    public int textColor;
    public int lineColor;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingView, defStyleAttr, 0);

        // Walks only the attributes actually present, so absent ones keep the field default of 0.
        final int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            if(attr == R.styleable.LoadingView_card_bg_color) {
                bgColor = a.getColor(attr, 0);
            } else if(attr == R.styleable.LoadingView_card_text_color) {
                textColor = a.getColor(attr, 0);
            } else if(attr == R.styleable.LoadingView_card_line_color) {
                lineColor = a.getColor(attr, 0);
            }
        }
        a.recycle();
        // Inflated without a parent and then added with MATCH_PARENT in both directions so the
        // overlay covers this view.
        View layout = View.inflate(context, R.layout.beerus_loading_view, null);
        addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Only the spinner is resolved now; the other views stay as stubs until a state needs
        // them.
        loadingView = (YKLoading) layout.findViewById(R.id.loading_view);

        if(bgColor != 0) {
            layout.setBackgroundColor(bgColor);
        }

    }

    /**
     * Consumes every touch that reaches it, so taps do not pass through to views behind the
     * overlay and no View click is performed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return true;
    }

    /**
     * Hides only and keeps the references for reuse; tipsTextView belongs to the no-data view.
     */
    public final void hideNoDataView() {
        if (noDataView != null) {
            noDataView.setVisibility(GONE);
        }
    }

    /**
     * Does nothing when the text is null or when the no-data view, which supplies tipsTextView,
     * has not been inflated yet.
     */
    private void setErrorTextView(String errorText) {
        if (errorText != null && tipsTextView != null) {
            tipsTextView.setText(errorText);
        }
    }

    /**
     * Keeps the spinner animation in step with its visibility: it starts when shown and stops
     * otherwise.
     */
    private void setLoadingViewVisibility(int visibility) {
        if (loadingView != null) {
            loadingView.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                loadingView.startLoading();
            } else {
                loadingView.stopLoading();
            }
        }
    }

    public final void hidePlaceholderView() {
        if (placeholderView != null) {
            placeholderView.setVisibility(GONE);
        }
    }

    public final void hideErrorView() {
        if(errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    /**
     * The mode argument is ignored; the stored listener receives this overlay as the clicked view.
     */
    @Override
    public void clickRefresh(int mode) {
        if(clickListener != null) {
            clickListener.onClick(this);
        }
    }

    /**
     * After inflate the ViewStub removes itself, so a later findViewById for it returns null. The
     * cached field is what prevents a second lookup. This overlay registers itself as the refresh
     * listener, which is how clickRefresh is reached.
     */
    public final void ensureErrorView() {
        if(errorView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.loading_error_vs);
            if (viewStub != null) {
                errorView = (YKPageErrorView)viewStub.inflate();
                errorView.setOnRefreshClickListener(this);
            }
        }
    }

    /**
     * Applies the text and line colors only when they were set by attributes (non-zero), leaving
     * the PlaceholderView defaults otherwise.
     */
    public final void ensurePlaceholderView() {
        if (placeholderView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.loading_placeholder_vs);
            if (viewStub != null) {
                placeholderView = (PlaceholderView) viewStub.inflate();
                if (textColor != 0) {
                    placeholderView.setTextColor(textColor);
                }
                if (lineColor != 0) {
                    placeholderView.setLineColor(lineColor);
                }
            }
        }
    }


    /**
     * 0 means hidden. Also reset to 0 by setVisibility whenever the overlay is hidden.
     */
    public int currentType = 0;

    public int getCurrentType() {
        return currentType;
    }

    /**
     * Applies one state: 0 hidden, 1 loading, 2 network error, 4 or 5 data error, 6 placeholder
     * only, 7 no-data page, 8 placeholder with spinner. Each state shows its own view and hides
     * the others that may already be inflated. Types without a case, such as 3, only record the
     * type and, coming from 0, make the overlay visible.
     */
    public void setCurrentType(int type) {
        String networkError = "网络连接失败，请点击重试";
        String dataError = "未获取到内容，请点击重试";
        // Picked before the early return below; for types other than 2, 4 and 5 it stays null.
        String loadMoreError = null;
        switch (type) {
            case 2://网络异常
                loadMoreError = networkError;
                break;
            case 4://数据异常
            case 5://无数据
                loadMoreError = dataError;
                break;
        }

        // Repeating the current type is a no-op. For example, a second setCurrentType(2) does not
        // re-show the error text unless the overlay was hidden in between.
        if (currentType != type) {
            // Leaving the hidden state must make the overlay visible before its child views are
            // shown.
            if (currentType == 0) {
                setVisibility(View.VISIBLE);
            }
            currentType = type;
        } else {
            return;
        }

        switch (type) {
            case 0://隐藏
                // This setVisibility override also stops the spinner and keeps currentType at 0.
                setVisibility(GONE);

                if(errorView != null) {
                    errorView.setVisibility(GONE);
                }
                break;
            case 1://加载中
                setLoadingViewVisibility(View.VISIBLE);

                hideErrorView();
                hideNoDataView();
                hidePlaceholderView();
                break;
            case 2://网络异常
                setLoadingViewVisibility(GONE);
                String errorText;
                if(!EventChecker.isEmpty(loadMoreError)){
                    errorText = loadMoreError;
                } else {
                    errorText = networkError;
                }

                // The error view may still be null if the stub is missing from the layout, so each
                // use is guarded.
                ensureErrorView();
                if(errorView != null) {
                    errorView.showError(errorText, 1);
                }

                ensureErrorView();
                if(errorView != null) {
                    errorView.setVisibility(VISIBLE);
                }

                hideNoDataView();
                hidePlaceholderView();
                break;
            case 4://数据异常
            case 5://无数据
                setLoadingViewVisibility(GONE);
                String nodataText;
                if(!EventChecker.isEmpty(loadMoreError)){
                    nodataText = loadMoreError;
                } else {
                    nodataText = dataError;
                }
                ensureErrorView();
                if(errorView != null) {
                    errorView.showError(nodataText, 2);
                }

                ensureErrorView();
                if(errorView != null) {
                    errorView.setVisibility(VISIBLE);
                }

                hideNoDataView();
                hidePlaceholderView();
                break;
            case 6://只显示占位图
                ensurePlaceholderView();
                if (placeholderView != null) {
                    placeholderView.setVisibility(VISIBLE);
                }
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }

                hideNoDataView();
                hideErrorView();
                break;
            case 7://无数据提示页
                setLoadingViewVisibility(GONE);
                // First use inflates the no-data stub and grabs its tips text view, which
                // setErrorTextView then writes to.
                if (noDataView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.loading_no_data_vs);
                    if (viewStub != null) {
                        noDataView = viewStub.inflate();
                        tipsTextView = (TextView) noDataView.findViewById(R.id.tips_desc);
                    }
                }
                if (noDataView != null) {
                    noDataView.setVisibility(View.VISIBLE);
                }

                setErrorTextView(loadMoreError);

                hideErrorView();
                hidePlaceholderView();
                break;
            // Unlike type 6, the spinner is shown and animated on top of the placeholder.
            case 8://占位图加加载中
                ensurePlaceholderView();
                if (placeholderView != null) {
                    placeholderView.setVisibility(VISIBLE);
                }
                setLoadingViewVisibility(View.VISIBLE);

                hideErrorView();
                hideNoDataView();
                break;

        }
    }

    /**
     * Stored here instead of being passed to View, so tapping the overlay itself never fires it;
     * only a refresh on the error page does.
     */
    public OnClickListener clickListener;
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    /**
     * Inflates the placeholder if needed so the state is kept even before the placeholder is first
     * shown.
     */
    public void setStateType(int publish) {
        ensurePlaceholderView();
        if (placeholderView != null) {
            placeholderView.setStateType(publish);
        }
    }

    /**
     * Any value other than VISIBLE stops the spinner and resets currentType. For example, after
     * setCurrentType(2), setVisibility(GONE), a new setCurrentType(2) takes effect again.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            if (loadingView != null) {
                loadingView.stopLoading();
            }
            currentType = 0;
        }
    }
}
