package app.core.feed.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core.util.common.JsonHelper;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.core.Node;

/**
 * A feed card that fills its parent with the node's picture ("img" in its data), with a close
 * button in the top right corner.
 */
public class FeedView extends FrameLayout {
    public final TUrlImageView cover;
    public final ImageView closeButton;

    public FeedView(Context context) {
        super(context);
        cover = new TUrlImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        closeButton = new ImageView(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        addView(closeButton, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    /** The card is attached to a window (shown in the page). */
    public boolean attached;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    /**
     * Follows a pull of the page: "percent" (how far the page is pulled, 0 to 1) fades the card in.
     */
    public void updateParams(java.util.Map<String, Object> params) {
        Object percent = params == null ? null : params.get("percent");
        if (percent instanceof Number) {
            setAlpha(Math.max(0f, Math.min(1f, ((Number) percent).floatValue())));
        }
    }

    /** Shows the node's picture; a null node clears it. */
    public void bindData(Node node) {
        cover.setImageUrl(node == null ? null : JsonHelper.getString(node.getData(), "img"));
    }
}
