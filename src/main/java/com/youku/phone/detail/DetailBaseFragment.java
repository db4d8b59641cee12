/*
 * Base for detail-page fragments: it holds the play data, a result listener, shared title and
 * subtitle views and a pageType string, and opens the cache dialog for a show or video.
 * showCacheDialog builds a YKCacheCommonDialog from pageType and the caller's page style, copies
 * the two ids onto it and shows it over the hosting activity. The initialized and inFlow flags
 * start false and are cleared again in onCreate.
 */
package com.youku.phone.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import c.q0.j4.language.OnResultListener;
import core.app.feature.language.data.PlayInfo2;

import com.youku.cache.commonui.YKCacheCommonDialog;
import com.youku.phone.detail.data.NowPlayingVideo;

public abstract class DetailBaseFragment extends Fragment {
    public String sourceName;
    public static String cachedSource;

    public PlayInfo2 detailData;
    public OnResultListener playerHelper;
    public View rootView;
    public TextView titleView;
    public TextView subtitleView;
    /** The confirm button of the selection mode ("确定下载"); null while the page has none. */
    public TextView downloadConfirmView;
    public boolean loading = false;
    public boolean initialized = false;
    public boolean inFlow = false;

    static {
        new NowPlayingVideo();
    }

    /**
     * Public and non-final, so it can be set before showCacheDialog runs; the value at call time
     * is the one the dialog receives as its first argument.
     */
    public String pageType = "detail";

    public void showCacheDialog(int pageStyle, String showId, String videoId) {
        YKCacheCommonDialog dialog = new YKCacheCommonDialog(pageType, pageStyle);
        dialog.showId = showId;
        dialog.videoId = videoId;

        if (!"detail".equals(pageType) && !"download".equals(pageType) && !"search".equals(pageType)) {
            "subshow".equals(pageType);
        }

        // getActivity() is null while the fragment is detached, so call this only while it is
        // attached.
        dialog.showFromActivity(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialized = false;
        inFlow = false;

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(null) && !TextUtils.isEmpty(sourceName)) {
            cachedSource = sourceName;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
