/*
 * Shows ranked lists one per page, with the page data coming from the presenter. Each page has a
 * header title, three ranked child entries and a "more" footer. instantiateItem takes a pooled
 * view or inflates a new one, styles it through the optional CSS binder, fills the header, binds
 * the children through bindChildItemView2 and wires the footer action. destroyItem detaches the
 * page and returns it to the pool, so each bind must overwrite whatever an earlier page set. The
 * presenter must be set before any page is built, although getCount returns zero while it is null.
 */
package app.vip.rank;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.core.debug.api.config.DebugConfig;
import app.vip.center.ImageLoader;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.css.binder.CssBinder;
import com.youku.resource.widget.YKImageView;
import com.youku.vip.ui.component.rank.Contract$Presenter;
import com.youku.vip.ui.home.v2.main.VipMainFragment;
import com.youku.vip.wrapper.VipHomeActivity;

import androidx.core.util.Pools;

import vip.action.VipActionHelper;
import app.modules.common.json.JsonUtils;

public class RankPagerAdapter extends PagerAdapter {
    /**
     * Optional styler. Each use is guarded, so a null binder leaves the layout's own styles in
     * place.
     */
    public CssBinder cssBinder;
    /**
     * Score font shared by every page. It is loaded from assets on the first bind, stays null if
     * loading throws, and loading is tried again on the next bind while it is null.
     */
    public Typeface typeface;
    public Contract$Presenter presenter;

    /**
     * Keeps at most three detached page views for reuse. A release made while the pool is full
     * drops the view.
     */
    public final Pools.Pool<View> viewPool = new Pools.SynchronizedPool<>(3);

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view, so the match is by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewPool.acquire();
        if (view == null) {
            view = View.inflate(container.getContext(), R.layout.vip_component_rank_list_item_view, null);
        }

        if (cssBinder != null) {
            cssBinder.bindCssToField(view, "CardFooter", "backgroundColor");
        }

        view.setTag(position);
        container.addView(view);
        JSONObject data = presenter.getItemData(position);
        TextView titleView = (TextView) view.findViewById(R.id.card_item_title);
        View moreView = view.findViewById(R.id.card_rank_list_more);
        TextView footerTitle = (TextView) view.findViewById(R.id.card_footer_title);
        View footerLine = view.findViewById(R.id.footer_line);

        titleView.setText(JsonUtils.getString(data, "title"));
        if (cssBinder != null) {
            cssBinder.bindCss(titleView, "CardHeaderTitle");
            cssBinder.bindCss(footerTitle, "CardFooterTitle");
        }

        // The footer divider color follows the host fragment: one color on its selection page,
        // another otherwise. In any other activity the divider is left untouched, so a pooled view
        // keeps its earlier color.
        Context context = view.getContext();
        if (context instanceof VipHomeActivity) {
            final VipMainFragment fragment = ((VipHomeActivity) context).mainFragment;
            if (fragment != null && fragment.isSelectionPage()) {
                footerLine.setBackgroundResource(R.color.cg_17);
            } else {
                footerLine.setBackgroundResource(R.color.ykn_primary_fill_color);
            }
        }

        // Child indices 0 to 2 fill the three ranked rows. Index 3 of the same page carries the
        // footer's "more" action.
        bindChildItemView2(view.findViewById(R.id.item1), position, 0);
        bindChildItemView2(view.findViewById(R.id.item2), position, 1);
        bindChildItemView2(view.findViewById(R.id.item3), position, 2);

        JSONObject more = presenter.getChildData(position, 3);
        JSONObject actionData = JsonUtils.getJsonObject(more, "action");
        moreView.setOnClickListener(new RankItemClickListener(this, actionData));
        VipActionHelper.trackViewAll(moreView, actionData);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        viewPool.release(view);
    }

    @Override
    public int getCount() {
        return presenter != null ? presenter.getItemCount() : 0;
    }

    /**
     * Binds one ranked entry from the presenter's child JSON: image, rank badge, titles, optional
     * score, description, click action, tracking, then CSS. A null itemView returns right after
     * the data lookup.
     */
    public final void bindChildItemView2(View itemView, final int pagePosition, final int itemIndex) {
        JSONObject data = presenter.getChildData(pagePosition, itemIndex);
        if (DebugConfig.debug) {
            String message = "bindChildItemView() called with: data = [" + data + "], pagePosition = [" + pagePosition
                    + "], itemIndex = [" + itemIndex + "]";
        }
        if (itemView == null) return;
        final TextView titleView = (TextView) itemView.findViewById(R.id.card_title);
        final TextView subtitleView = (TextView) itemView.findViewById(R.id.card_subtitle);
        final TextView descView = (TextView) itemView.findViewById(R.id.card_desc);
        final TextView scoreText = (TextView) itemView.findViewById(R.id.card_score_text);
        YKImageView imageView = (YKImageView) itemView.findViewById(R.id.image);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(itemView.getResources().getAssets(), "Akrobat-Bold.ttf");
            } catch (Exception ignored) {
            }
        }

        if (typeface != null) {
            scoreText.setTypeface(typeface);
        }

        String url = JsonUtils.getString(data, "img");
        if (cssBinder != null) {
            cssBinder.bindCss(imageView, "Img");
        }
        ImageLoader.load(imageView, url);

        // The rank shown is one-based, so itemIndex 0 shows 1 and itemIndex 2 shows 3.
        imageView.setRank(itemIndex + 1);

        titleView.setText(JsonUtils.getString(data, "title"));
        subtitleView.setText(JsonUtils.getString(data, "subtitle"));

        String scoreType = JsonUtils.getString(data, "summaryType");
        // Score entries reserve room at the title's right. The padding is set in a posted runnable
        // because the score's measured width is only known after layout. Example: a 40 px score
        // plus a 6 px dimension gives 46 px of right padding.
        if ("SCORE".equalsIgnoreCase(scoreType)) {
            scoreText.setVisibility(View.VISIBLE);
            scoreText.setText(JsonUtils.getString(data, "summary"));
            scoreText.post(new Runnable() {
                @Override
                public void run() {
                    int gdp3 = titleView.getResources().getDimensionPixelOffset(R.dimen.resource_size_3);
                    titleView.setPadding(0, 0, scoreText.getMeasuredWidth() + gdp3, 0);
                }
            });
        } else {
            // Clearing the padding stops a reused view from keeping space left by an earlier
            // score.
            scoreText.setVisibility(View.GONE);
            titleView.setPadding(0, 0, 0, 0);
        }
        descView.setText(JsonUtils.getString(data, "desc"));


        final JSONObject actionData = JsonUtils.getJsonObject(data, "action");
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                VipActionHelper.doActionJson(v.getContext(), actionData);
            }
        });
        VipActionHelper.trackViewAll(itemView, actionData);

        if (cssBinder != null) {
            cssBinder.bindCss(titleView, "Title");
            cssBinder.bindCss(subtitleView, "SubTitle");
            cssBinder.bindCss(descView, "SubTitle");
        }
    }
}
