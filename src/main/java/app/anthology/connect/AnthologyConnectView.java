/*
 * Lazily inflated view for the next-video tip: a text label that jumps on click, a close button
 * and an optional thumbnail. The plugin drives it through bindNextImage, updateBottomMargin and
 * refreshTranslationY, which size or place the tip by screen state. Clicks go to the presenter,
 * after which the view hides itself. bindNextImage is the only method here that inflates on
 * demand, and the plugin calls it before the methods that touch tipLayout.
 */
package app.anthology.connect;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.layer.ViewProvider;
import app.log3.Logger2;
import app.fold.util.DisplayUtils;
import core.helper.text.builder.StringHelper;
import c.i0.z.j.f.a_2;
import c.i0.z.j.f.b_2;
import c.i0.z.j.f.g_2;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class AnthologyConnectView extends LazyInflatedView
        implements BaseView<BasePresenter>
{

    public ImageView closeImage;
    public AnthologyConnectPresenter presenter;
    public RelativeLayout tipLayout;
    public TUrlImageView nextImage;
    public TextView tipTextView;

    public AnthologyConnectView(Context paramContext, ViewProvider<ViewGroup> paramViewProvider, String paramString, ViewPlaceholder paramViewPlaceholder)
    {
        super(paramContext, paramViewProvider, paramString, R.layout.plugin_anthology_connect_view, paramViewPlaceholder);
    }

    /**
     * With a single target value, the animator starts from the view's current translationY and
     * reaches the target in 300 ms.
     */
    public static void animateTranslationY(View paramView, float paramFloat)
    {
        ObjectAnimator.ofFloat(paramView, "translationY", new float[]{paramFloat}).setDuration(300L).start();
    }

    /**
     * Offset that pushes the tip down while the controls are hidden; returns 0 when no context or
     * resources are available.
     */
    public int getControlOffset()
    {
        if ((getContext() == null) || (getContext().getResources() == null))
            return 0;

        return (int) getContext().getResources().getDimension(R.dimen.player_72px);
    }

    /**
     * Looks up the child views and wires the clicks. A text click jumps, records the click and
     * hides; a close click records the close and hides. The thumbnail stays gone until
     * bindNextImage shows it.
     */
    @Override
    public void onInflate(View paramView)
    {
        this.tipLayout = (RelativeLayout) paramView.findViewById(R.id.rl_reservation_layout);
        this.tipTextView = ((TextView) paramView.findViewById(R.id.tv_reservation_content));
        this.tipTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymous2View)
            {
                AnthologyConnectView.this.presenter.jumpToTarget();
                AnthologyConnectView.this.presenter.trackJumpMoreClick();
                AnthologyConnectView.this.hide();
            }
        });

        this.closeImage = ((ImageView) paramView.findViewById(R.id.iv_close_img));
        this.closeImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymous2View)
            {
                if (Logger2.debugEnabled)
                    Logger2.logVerbose("AnthologyConnectView", "close is click");

                AnthologyConnectView.this.presenter.trackCloseClick();
                AnthologyConnectView.this.hide();
            }
        });
        this.nextImage = ((TUrlImageView) paramView.findViewById(R.id.tv_reservation_img));
        this.nextImage.setVisibility(View.GONE);
    }

    /**
     * Only isControlShow affects the result: 0 when the controls show, otherwise the player_72px
     * dimension truncated to whole pixels. Unlike animateTranslationY, it sets the value at once
     * with no animation.
     */
    public void refreshTranslationY(boolean isFullScreen, boolean isControlShow)
    {
        if ((getContext() == null) || (getContext().getResources() == null))
            return;

        if (Logger2.debugEnabled)
            Logger2.logVerbose("AnthologyConnectView", StringHelper.concat("refreshTransY isFullScreen = ", isFullScreen, " isControlShow = ", isControlShow));


        if (isControlShow)
        {
            this.tipLayout.setTranslationY(0.0F);
            return;
        }

        float f = 0.0F;
        if ((getContext() != null) && (getContext().getResources() != null))
            f = (int) getContext().getResources().getDimension(R.dimen.player_72px);
        this.tipLayout.setTranslationY(f);
    }

    @Override
    public void setPresenter(BasePresenter paramBasePresenter)
    {
        this.presenter = ((AnthologyConnectPresenter) paramBasePresenter);
    }

    /**
     * Shows the thumbnail only for a non-empty url in screen states 1 or 2, and moves the text's
     * left margin to match; both listeners change the same margin object.
     */
    public void bindNextImage(String paramString, int paramInt)
    {
        if (!isInflated())
            inflate();
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) this.tipTextView.getLayoutParams();
        if ((!TextUtils.isEmpty(paramString)) && ((paramInt == 1) || (paramInt == 2)))
        {
            this.nextImage.setVisibility(View.VISIBLE);
            this.nextImage.setImageUrl(paramString);
            // On a load failure the thumbnail is hidden and the text's left margin is set from
            // player_18px via dpToPx.
            this.nextImage.failListener(new b_2<a_2>()
            {
                @Override
                public boolean onHappen(a_2 paramAnonymousEvent2)
                {
                    a_2 localImageFailEvent = paramAnonymousEvent2;
                    AnthologyConnectView.this.nextImage.setVisibility(View.GONE);
                    Context context = AnthologyConnectView.this.mContext;
                    margin.leftMargin = DisplayUtils.dpToPx(context, context.getResources().getDimension(R.dimen.player_18px));
                    return false;
                }
            });
            // On success the text starts at the thumbnail's laid-out right edge plus a player_10px
            // gap, so the margin follows the loaded image.
            this.nextImage.succListener(new b_2<g_2>()
            {
                @Override
                public boolean onHappen(g_2 paramAnonymousEvent2)
                {
                    g_2 localImageSuccessEvent = paramAnonymousEvent2;
                    Context context = AnthologyConnectView.this.mContext;
                    margin.leftMargin = (AnthologyConnectView.this.nextImage.getRight() + DisplayUtils.dpToPx(context, context.getResources().getDimension(R.dimen.player_10px)));
                    AnthologyConnectView.this.tipTextView.setLayoutParams(margin);
                    return false;
                }
            });
        } else {
            // With no image, the thumbnail is gone and the text gets the smaller player_12px left
            // margin.
            this.nextImage.setVisibility(View.GONE);
            margin.leftMargin = DisplayUtils.dpToPx(this.mContext, this.mContext.getResources().getDimension(R.dimen.player_12px));
            this.tipTextView.setLayoutParams(margin);
        }
    }

    /**
     * States 1 and 2 lift the tip player_164px from the bottom; every other state uses
     * player_90px.
     */
    public void updateBottomMargin(int paramInt)
    {
        ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams) this.tipLayout.getLayoutParams();
        if ((paramInt == 1) || (paramInt == 2))
        {
            localMarginLayoutParams.bottomMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.player_164px);
            this.tipLayout.setLayoutParams(localMarginLayoutParams);
            return;
        }
        localMarginLayoutParams.bottomMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.player_90px);
        this.tipLayout.setLayoutParams(localMarginLayoutParams);
    }
}
