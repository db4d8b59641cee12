package com.youku.android.smallvideo.support;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import smallvideo.guide.ContinuousGuideHelper;

/**
 * Shows the continuous-play guides on the small-video page. The delegate of the page attached
 * last is kept in instanceRef, so the page's back handling can dismiss a guide that is showing.
 */
public class ShowGuideDelegate extends BaseSmallVideoDelegate {
    public static WeakReference<ShowGuideDelegate> instanceRef;

    @Override
    public void onCreate() {
        super.onCreate();
        instanceRef = new WeakReference<>(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instanceRef != null && instanceRef.get() == this) {
            instanceRef = null;
        }
    }

    /** Fades out the back guide that is showing, if any. */
    public void dismissGuide() {
        ContinuousGuideHelper helper = ContinuousGuideHelper.getInstance();
        ViewGroup guide = helper.topGuideRef != null ? helper.topGuideRef.get() : null;
        if (guide != null) {
            ContinuousGuideHelper.dismissBackGuide(helper, guide);
        }
    }
}
