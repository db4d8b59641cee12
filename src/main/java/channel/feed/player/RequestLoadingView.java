package channel.feed.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

/**
 * The layer a feed player shows while a video is being requested: the video's cover, and, a
 * moment later, a turning loading image over it. ChannelFeedRequestLoadingPlugin shows and hides
 * it on the player's events.
 */
public class RequestLoadingView extends LazyInflatedView {

    /** How long the cover is shown alone before the loading image appears. */
    private static final long LOADING_DELAY_MS = 500;

    public TUrlImageView coverImageView;
    public ImageView loadingImageView;
    /** The screen state the layer was last told about (8 once the player leaves full screen). */
    public int screenState;
    /** Whether the player's top title is shown over the layer. */
    public boolean topTitleState;

    /** Shows the loading image; queued on the cover view by setCoverImage. */
    public Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            showLoadingImage();
        }
    };

    public RequestLoadingView(Context context, Object layerManager, String layerId, int layoutId,
                              ViewPlaceholder placeholder) {
        super(context, layerManager, layerId, layoutId, placeholder);
    }

    @Override
    protected void onInflate(View view) {
        ViewGroup root = (ViewGroup) view;
        coverImageView = new TUrlImageView(mContext);
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(coverImageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingImageView = new ImageView(mContext);
        loadingImageView.setImageResource(android.R.drawable.ic_popup_sync);
        loadingImageView.setVisibility(View.GONE);
        root.addView(loadingImageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Shows the cover of url (none when it is empty). Unless hideLoading is set, the loading image
     * follows after a short delay.
     */
    public void setCoverImage(String url, boolean hideLoading) {
        inflate();
        coverImageView.removeCallbacks(delayRunnable);
        loadingImageView.clearAnimation();
        loadingImageView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(url)) {
            coverImageView.setImageUrl(null);
            coverImageView.setVisibility(View.GONE);
        } else {
            coverImageView.setImageUrl(url);
            coverImageView.setVisibility(View.VISIBLE);
        }
        if (!hideLoading) {
            coverImageView.postDelayed(delayRunnable, LOADING_DELAY_MS);
        }
    }

    public void showLoadingImage() {
        if (loadingImageView == null) {
            return;
        }
        loadingImageView.setVisibility(View.VISIBLE);
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        loadingImageView.startAnimation(rotate);
    }

    @Override
    public void hide() {
        if (coverImageView != null) {
            coverImageView.removeCallbacks(delayRunnable);
        }
        if (loadingImageView != null) {
            loadingImageView.clearAnimation();
        }
        super.hide();
    }

    /** Hides the layer; unless immediate, it first fades out over 200 ms. */
    public void hideWithAnimation(boolean immediate) {
        final View view = getInflatedView();
        if (immediate || view == null || view.getVisibility() != View.VISIBLE) {
            hide();
            return;
        }
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                hide();
                view.setAlpha(1f);
            }
        }).start();
    }
}
