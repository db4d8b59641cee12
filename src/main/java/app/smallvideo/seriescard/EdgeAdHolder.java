/*
 * Binds an edge ad from a JSON object: its top and bottom images, the placeholder's aspect ratio
 * and the image heights. bindAdData resets the pending URL list, registers this holder as the
 * success listener on both images and starts both loads. An image given a new URL stays
 * transparent until onHappen has drained the list, so new images appear together. With refresh
 * set, the presenter is told to refresh only when a guideline view lies on screen.
 */
package app.smallvideo.seriescard;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;

import app.logging.core.Logger2;
import c.i0.z.j.f.b_2;
import c.i0.z.j.f.g_2;
import smallvideo.feed.card.callback.RefreshListener;
import smallvideo.feed.card.callback.VisibleView;
import app.shortvideo.util.ShortVideoUtils;
import app.feed.util2.SmallVideoUtils;
import app.log3.DimenUtils;

/**
 * 边缘广告图文广视频卡片信息业务
 */
public class EdgeAdHolder extends BaseCardHolder<RefreshListener> implements VisibleView, b_2<g_2> {
    public FrameLayout adPlaceholder;
    public View adRoot;

    public View guideline2;

    public TUrlImageView topAdImage, bottomAdImage;

    /**
     * URLs still loading for the current bind. The list is created on the first bindAdData and
     * cleared on each later one, so loadAdImage relies on bindAdData having run first.
     */
    public ArrayList<String> loadingUrls;

    public EdgeAdHolder(View itemView, int position) {
        super(itemView, position);

        topAdImage = rootView.findViewById(R.id.svf_edge_ad_top);
        bottomAdImage = rootView.findViewById(R.id.svf_edge_ad_bottom);
        adPlaceholder = rootView.findViewById(R.id.svf_edge_ad_placeholder);
        adRoot = rootView.findViewById(R.id.svf_edge_ad_root);

        guideline2 = this.itemView.findViewById(R.id.svf_feeds_action_guideline2);
    }

    /**
     * A non-empty URL that differs from the image's current one is queued, and the image is hidden
     * until its success event. An empty or unchanged URL shows the image at once. The async load
     * is issued in both cases.
     */
    public final void loadAdImage(String url, TUrlImageView image) {
        if (!TextUtils.isEmpty(url) && !url.equals(image.getImageUrl())) {
            loadingUrls.add(url);
            image.setAlpha(0f);
        } else {
            image.setAlpha(1.0f);
        }
        SmallVideoUtils.setImageUrlAsync(image, url);
    }

    public void bindAdData(JSONObject adInfo, boolean refresh) {
        if (adInfo == null) {
            return;
        }
        String topImgUrl = adInfo.getString("topImg");
        String bottomImgUrl = adInfo.getString("bottomImg");
        String bgColor = adInfo.getString("bgColor");

        if (loadingUrls == null) {
            loadingUrls = new ArrayList<String>(2);
        } else {
            loadingUrls.clear();
        }

        topAdImage.succListener(this);
        bottomAdImage.succListener(this);
        loadAdImage(topImgUrl, topAdImage);
        loadAdImage(bottomImgUrl, bottomAdImage);

        if (refresh) {
            boolean visible = false;
            if (guideline2 != null) {
                // the guideline has to lie inside the screen bounds
                int[] location = new int[2];
                // getLocationOnScreen gives the top-left corner. For example, a location of (0,
                // 2500) on a screen 2400 pixels high fails inHeight, so no refresh is sent.
                guideline2.getLocationOnScreen(location);
                int screenWidth = DimenUtils.getScreenWidth();
                int screenHeight = DimenUtils.getScreenHeight();
                boolean inWidth = location[0] >= 0 && location[0] < screenWidth;
                boolean inHeight = location[1] >= 0 && location[1] < screenHeight;
                visible = inWidth && inHeight;
            }

            if (visible) {
                if (Logger2.DEBUG) Log.e("SvfEdgeAdComponent", "edge ad is visible, begin to exposure");
                // 刷新事件
                presenter.onRefresh();
            } else {
                if (Logger2.DEBUG) Log.e("SvfEdgeAdComponent", "edge ad is invisible");
            }
        }

        // The ratio is applied only when non-empty, so an ad without dimensionRatio keeps the
        // previous bind's ratio. The cast assumes the placeholder sits in a ConstraintLayout.
        String dimRatio = adInfo.getString("dimensionRatio");
        if (Logger2.DEBUG) Log.d("SvfEdgeAdComponent", "edge ad dimensionRatio is " + dimRatio);
        if (!TextUtils.isEmpty(dimRatio)) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) adPlaceholder.getLayoutParams();
            lp.dimensionRatio = dimRatio;
            adPlaceholder.setLayoutParams(lp);
        }

        // Both images get the same height, scaled from the screen width. A screen 1080 pixels wide
        // gives 1080 / 1125 * 300 = 288 pixels. Any exception here, such as params that are not
        // LinearLayout params, is printed, and the heights not yet set stay unchanged.
        try {
            Context context = topAdImage.getContext();
            float sh = ShortVideoUtils.getScreenWidth(context) / 1125f * 300f;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topAdImage.getLayoutParams();
            lp.height = (int) sh;
            topAdImage.setLayoutParams(lp);
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) bottomAdImage.getLayoutParams();
            lp2.height = (int) (sh);
            bottomAdImage.setLayoutParams(lp2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each success event removes its b value from the pending list, and once the list is empty
     * both images become opaque together. A null event or an empty b still reaches the empty
     * check. Nothing happens before the first bindAdData.
     */
    @Override
    public boolean onHappen(g_2 event) {
        g_2 succEvent = event;
        if (loadingUrls != null) {
            if (succEvent != null && !TextUtils.isEmpty(succEvent.b)) {
                loadingUrls.remove(succEvent.b);
            }
            if (loadingUrls.size() == 0) {
                topAdImage.setAlpha(1.0f);
                bottomAdImage.setAlpha(1.0f);
            }
        }
        return false;
    }
}
