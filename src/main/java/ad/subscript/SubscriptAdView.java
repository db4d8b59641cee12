/*
 * Builds and places the subscript ad overlay: an image, a close button and text inside a container
 * over the video. initViews inflates the layout, loads the item's resource URL and wires both
 * click handlers. updateView, called from the presenter's onScreenModeChanged, computes the
 * container bounds from the video view size and sizes the close button and text for full or
 * non-full screen. Clicks use the item in the presenter's dao. Closing marks the dao closed, tears
 * the ad down through the presenter and drops the login listener.
 */
package ad.subscript;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.account.login.listener.LoginListener;
import app.main.ad.account.AdLoginHelper;
import app.main.ad.plugin.base.AdContext;
import app.main.ad.plugin.base.AdViewCallback;
import app.media.core.player.host.PlayerHost;
import app.main.ad.plugin.layer.ViewHost;
import app.ad.util3.OneAdLog;
import app.detail.switches.DetailIntentParser;
import player.ad.AdPluginBase;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.usercenter.passport.api.Passport;

public class SubscriptAdView extends AdViewCallback {
    public SubscriptAdContract presenter;

    public SubscriptAdView(Context context, ViewGroup viewGroup, ViewHost viewHost, AdvInfo advInfo, AdvItem advItem, SubscriptAdContract presenter) {
        super(context, viewGroup, viewHost, advInfo, advItem);
        this.presenter = presenter;
    }

    public TUrlImageView imageView;
    public TUrlImageView closeButton;
    public RelativeLayout container;
    public TextView textView;

    @Override
    public void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.novel_player_ad_subscript, null);
        closeButton = rootView.findViewById(R.id.subscript_ad_close);
        container = rootView.findViewById(R.id.subscript_ad_container);
        imageView = rootView.findViewById(R.id.subscript_ad_image);
        textView = rootView.findViewById(R.id.subscript_ad_text);
        // With no item or an empty URL no image is set, but both click handlers are still
        // installed.
        if (advItem != null && !TextUtils.isEmpty(advItem.getResUrl())) {
            String content = advItem.getResUrl();
            // Auto sizing is skipped only for URLs ending in gif, so a.gif skips it and a.png
            // keeps it.
            if (content.endsWith("gif")) {
                imageView.setSkipAutoSize(true);
            } else {
                imageView.setSkipAutoSize(false);
            }
            imageView.setImageUrl(content);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item from the presenter's dao at click time, not the advItem this view
                // was built with.
                SubscriptAdPresenter adPresenter = (SubscriptAdPresenter) presenter;
                if (OneAdLog.debugEnabled) {
                    OneAdLog.logLong("SubscriptAdPresenter", "onClick() called");
                }
                AdvItem item = adPresenter.dao.advItem;
                if (item != null) {
                    AdContext adContext = adPresenter.adContext;
                    if (adContext != null) {
                        DetailIntentParser.handleAdClick(adContext.context, item, adContext);
                        ExposeWrapper.h().b(item, null, false);
                    }
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubscriptAdPresenter adPresenter = (SubscriptAdPresenter) presenter;
                OneAdLog.logLong("SubscriptAdPresenter", "onClose");
                ExposeWrapper.h().d(adPresenter.dao.advItem, "CLOSE", adPresenter.adContext.pageListener, false, false);
                // Set before closeAndClearData, so the next request carries closed = true.
                adPresenter.dao.closed = true;
                // This clears and nulls the presenter's adView, which is this view, and cancels
                // any pending exposure task.
                adPresenter.closeAndClearData();
                // The static login listener, if one is set, is unregistered through Passport and
                // set to null.
                LoginListener loginListener = AdLoginHelper.loginListener;
                if (loginListener != null) {
                    Passport.Z(loginListener);
                    AdLoginHelper.loginListener = null;
                }
            }
        });
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public void updateView() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("SubscriptAdView", "updateView");
        }

        // If measuring throws, for example a zero video height dividing by zero, adBounds stays
        // all zero and the container is laid out as 0 by 0 at the top left.
        Rect adBounds = new Rect();
        try {
            int videoWidth = ((AdPluginBase) ((SubscriptAdPresenter) presenter).adContext.playerHost).getVideoView().getWidth();
            int videoHeight = ((AdPluginBase) ((SubscriptAdPresenter) presenter).adContext.playerHost).getVideoView().getHeight();
            int viewHeight = group.getHeight();
            int viewWidth = group.getWidth();
            // This is integer division, so 1920 by 1080 gives 1 and takes the second branch; only
            // a video at least twice as wide as it is high takes the first.
            boolean isHorizontal = videoWidth / videoHeight > 1;
            if (isHorizontal) {
                //横版视频
                adBounds.top = (videoHeight * 550) / 750;
                adBounds.bottom = (videoHeight * 700) / 750;
                adBounds.left = (videoWidth * 1018) / 1334;
                adBounds.right = adBounds.left + MiscUtils.scaleSize(adBounds.bottom, adBounds.top, 266, 150);
            } else {
                //竖版视频
                adBounds.left = (videoWidth * 1018) / 1334;
                adBounds.right = (videoWidth * 1284) / 1334;
                adBounds.top = (videoHeight * 550) / 750;
                adBounds.bottom = adBounds.top + MiscUtils.scaleSize(adBounds.right, adBounds.left, 150, 266);
            }
            // center the video area inside the view, then keep the bounds within the view
            adBounds.top += ((viewHeight - videoHeight) / 2);
            adBounds.bottom += ((viewHeight - videoHeight) / 2);
            adBounds.left += ((viewWidth - videoWidth) / 2);
            adBounds.right += ((viewWidth - videoWidth) / 2);
            // Clamping can collapse bounds pushed past an edge: left 1200 and right 1300 in a
            // 1080-wide view both become 1080, giving a zero-width container.
            adBounds.left = clamp(0, viewWidth, adBounds.left);
            adBounds.right = clamp(0, viewWidth, adBounds.right);
            adBounds.top = clamp(0, viewHeight, adBounds.top);
            adBounds.bottom = clamp(0, viewHeight, adBounds.bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cast requires the container's parent to supply margin layout params.
        ViewGroup.MarginLayoutParams containerLp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        containerLp.width = adBounds.right - adBounds.left;
        containerLp.height = adBounds.bottom - adBounds.top;

        // Only the left and top margins place the container; its size comes from the width and
        // height set above.
        containerLp.setMargins(adBounds.left, adBounds.top, 0, 0);
        container.requestLayout();
        container.setVisibility(View.VISIBLE);
        float iconSize = context.getResources().getDimension(R.dimen.novel_ad_close_width);
        float textSize = context.getResources().getDimension(R.dimen.novel_ad_text_size_32px);
        AdContext adContext = ((SubscriptAdPresenter) presenter).adContext;
        PlayerHost playerHost;
        boolean isFull;
        // A missing ad context or player host counts as not full screen.
        if (adContext != null && (playerHost = adContext.playerHost) != null) {
            isFull = ((AdPluginBase) playerHost).isFullScreen();
        } else {
            isFull = false;
        }
        // Outside full screen the close button uses half the icon dimension and the text 0.45 of
        // the text dimension; full screen uses 0.7 of both, so a 40 px icon becomes 20 px or 28
        // px.
        if (!isFull) {
            View closeView = closeButton;
            double closeSize = iconSize * 0.5;
            if (closeView != null) {
                ViewGroup.LayoutParams closeLp = closeView.getLayoutParams();
                closeLp.height = closeLp.width = (int) closeSize;
                closeView.setLayoutParams(closeLp);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textSize * 0.45));
        } else {
            View closeView = closeButton;
            double closeSize = iconSize * 0.7;
            if (closeView != null) {
                ViewGroup.LayoutParams closeLp = closeView.getLayoutParams();
                closeLp.height = closeLp.width = (int) closeSize;
                closeView.setLayoutParams(closeLp);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textSize * 0.7));
        }
    }

    /**
     * When min <= max this clamps p into [min, max]: clamp(0, 1080, -20) gives 0 and clamp(0,
     * 1080, 1200) gives 1080.
     */
    public final int clamp(int min, int max, int p) {
        return Math.max(Math.max(Math.min(min, max), Math.min(min, p)), Math.min(max, p));
    }
}
