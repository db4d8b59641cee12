package com.youku.resource.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * The app's load-more footer: the classic footer with a page-styled background and a
 * page-specific "no more data" text.
 */
public class YKSmartRefreshFooter extends ClassicsFooter {
    public String noMoreTextStr = REFRESH_FOOTER_NOTHING;

    public YKSmartRefreshFooter(Context context) {
        super(context);
    }

    public YKSmartRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Background colour from the page style, e.g. "#FFF5F5F5"; an unparsable value is ignored. */
    public void setStyleColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            setBackgroundColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // Keeps the current background.
        }
    }

    public void setNoMoreTextStr(String text) {
        noMoreTextStr = TextUtils.isEmpty(text) ? REFRESH_FOOTER_NOTHING : text;
        if (mNoMoreData) {
            mTitleText.setText(noMoreTextStr);
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        super.setNoMoreData(noMoreData);
        if (noMoreData) {
            mTitleText.setText(noMoreTextStr);
        }
        return true;
    }
}
