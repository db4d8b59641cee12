/*
 * Builds a fixed-height tag-picker card. The constructor styles the card, sets up a two-row,
 * sideways-scrolling tag list and wires the close button. showTags switches the confirm button
 * between an inert grey state and an active state; in the active state a tap sends the model's
 * selected tags as a feed request. The presenter fills the list through getRecyclerView and calls
 * showTags when the selection changes. Both click handlers read mPresenter when tapped, so a
 * presenter with model and data must be bound by then.
 */
package com.alibaba.vase.v2.petals.ai_tag.view;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.media.arch.io.RequestManager;
import app.fold.util.DisplayUtils;
import app.log3.ViewUtils;
import app.core.device.api.util.DeviceUtils;
import app.columbus.request.RequestConstants;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.core.resource.utils.ThemeManager2;
import shared.vase.v2.petals.support.aitag.presenter.CloseRunnable;
import shared.vase.v2.petals.support.aitag.presenter.TagSelectCallback;

import com.alibaba.vase.v2.petals.ai_tag.contract.AiTagContract$View;
import com.alibaba.vase.v2.petals.ai_tag.presenter.AiTagCardPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;

import java.util.HashMap;

public class AiTagCardView extends AbsView<AiTagCardPresenter> implements AiTagContract$View<AiTagCardPresenter> {
    public GradientDrawable backgroundDrawable;
    public TextView closeButton;
    public TextView confirmButton;
    public RecyclerView tagContainer;
    public YKImageView titleIcon;
    public TextView titleText;
    public TextView subtitleText;

    public AiTagCardView(View itemView) {
        super(itemView);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // The card height is forced to 228 dp, converted to pixels, overriding the height from the
        // layout; itemView must already have layout params here.
        params.height = DisplayUtils.dp2px(228);
        itemView.setLayoutParams(params);

        int background = ThemeManager2.getThemeColor("ykn_secondaryGroupedBackground");
        ThemeManager2.getThemeColor("ykn_hideAbleSeparator").intValue();
        if (backgroundDrawable == null) {
            // mutate() gives this card its own drawable state, so the setColor below recolors only
            // this card and not other views loaded from the same drawable resource.
            backgroundDrawable = (GradientDrawable) getRenderView().getResources().getDrawable(R.drawable.vase_bg_rank).mutate();
        }
        backgroundDrawable.setColor(background);
        getRenderView().setBackground(backgroundDrawable);

        ViewUtils.applyShadow(getRenderView()
                , DimenUtils.getDimensionPixel(renderView.getContext(), R.dimen.radius_secondary_medium)
                , 10f
                , 0.4f);

        tagContainer = (RecyclerView) itemView.findViewById(R.id.tagContainer);
        // Two spans laid out horizontally, so the tags fill two rows and the list scrolls
        // sideways.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.HORIZONTAL);
        tagContainer.setLayoutManager(staggeredGridLayoutManager);
        tagContainer.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Layout positions 0 and 1 are the first two tags and get the dim_9 left inset;
                // every later tag, for example position 2 or 5, gets dim_7.
                int i = parent.getChildLayoutPosition(view);
                if (i >= 2) {
                    outRect.left = DimenUtils.getDimensionPixel(getRenderView().getContext(), R.dimen.dim_7);
                } else {
                    outRect.left = DimenUtils.getDimensionPixel(getRenderView().getContext(), R.dimen.dim_9);
                }
            }
        });
        titleText = (TextView) itemView.findViewById(R.id.title);
        titleText.setText("请选择你感兴趣的标签");

        titleIcon = (YKImageView) itemView.findViewById(R.id.titleIcon);
        // Zero resource ids and a null foreground leave the icon blank while it loads or when
        // loading fails, with no placeholder drawn.
        titleIcon.setErrorImageResId(0);
        titleIcon.setPlaceHoldImageResId(0);
        titleIcon.setPlaceHoldForeground(null);

        subtitleText = (TextView) itemView.findViewById(R.id.subtitle);
        subtitleText.setText("选择后的标签内容会在内容流中展示");

        confirmButton = (TextView) itemView.findViewById(R.id.confirmBtn);
        confirmButton.setText("我选好了");

        // Called only after confirmButton has been looked up, because showTags touches that field.
        // The card therefore starts with the confirm button grey and unclickable.
        showTags("");

        closeButton = (TextView) itemView.findViewById(R.id.closeBtn);
        closeButton.setTypeface(FontUtils.getTypeface());
        closeButton.setText("×");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing is handed to the page's DOM thread through CloseRunnable. The call goes
                // through mPresenter.mData, so data must be bound before the user taps close.
                mPresenter.mData.getPageContext().runOnDomThread(new CloseRunnable(mPresenter));
            }
        });
    }

    @Override
    public void showTags(String selected) {
        // A new rounded drawable is built on every call so the two states never share a color
        // object; the corner radius comes from resource_size_7.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DimenUtils.getDimension(R.dimen.resource_size_7));
        // A null or empty selection means nothing is picked: grey background, grey text, and the
        // listener is cleared so taps do nothing.
        if (TextUtils.isEmpty(selected)) {
            gradientDrawable.setColor(Color.parseColor("#f5f5f5"));
            confirmButton.setTextColor(Color.parseColor("#666666"));
            confirmButton.setOnClickListener(null);
        } else {
            gradientDrawable.setColor(getRenderView().getResources().getColor(R.color.ykn_brand_info));
            confirmButton.setTextColor(Color.parseColor("#ffffff"));
            // The handler reads the selected tags from the model at tap time, not from the
            // selected argument, so the request carries the model's current selection.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AiTagCardPresenter presenter = mPresenter;
                    Log.e("AiTagComputeDelegate", "选好了：" + presenter.mModel.getSelectedTags());
                    AiTagCardPresenter.HomeFeedRequest requestBuilder = new AiTagCardPresenter.HomeFeedRequest(
                            presenter.mModel.getSelectedTags(), presenter.mModel.getPageName());
                    HashMap<String, Object> requestParams = new HashMap<>();
                    Bundle bundle = new Bundle();
                    // The backup biz key is used whenever DeviceUtils.getEnvType() is above zero,
                    // and the normal key at zero or below. The key travels in a Bundle stored
                    // under "params".
                    bundle.putString("bizKey", DeviceUtils.getEnvType() > 0
                            ? RequestConstants.PLATO_BIZ_KEY_BACKUP : RequestConstants.PLATO_BIZ_KEY);
                    requestParams.put("params", bundle);
                    requestBuilder.setRequestParams(requestParams);
                    // The request is built from an empty map and sent through RequestManager, and
                    // TagSelectCallback gets both the presenter and the builder to handle the
                    // reply. The spm click is tracked right after dispatch, without waiting for
                    // the reply.
                    IRequest request = requestBuilder.build(new HashMap<>());
                    RequestManager.getInstance().request(request, new TagSelectCallback(presenter, requestBuilder));
                    mPresenter.trackSpm("a2h05.8165803_TV_JINGXUAN.drawer_tag.select");
                }
            });
        }
        confirmButton.setBackground(gradientDrawable);
    }

    @Override
    public YKImageView getImageView() {
        return titleIcon;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return tagContainer;
    }

}
