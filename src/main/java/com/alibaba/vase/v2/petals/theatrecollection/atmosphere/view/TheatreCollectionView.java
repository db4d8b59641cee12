/*
 * Renders a theatre-themed collection card with background and top images, a brand logo, an entry
 * button and a RecyclerView of items. The constructor finds the child views, attaches an animator
 * and a prefetch helper, installs a scroll listener that sends a scroll notification to every
 * visible item holder, gives the card a rounded shadow and applies the left margin style to both
 * sides. initTileMode picks a three-column grid or a horizontal list. setAtmosphere takes its
 * colours and image URLs from one AtmosphereData and does nothing when given null.
 */
package com.alibaba.vase.v2.petals.theatrecollection.atmosphere.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.style.PixelStyleParser;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.resource.utils.ThemeManager2;
import app.log3.ColorParser;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.ui.prefetch.ListPrefetchHelper;

import com.alibaba.vase.v2.petals.theatrecollection.atmosphere.contract.TheatreCollectionContract;
import com.alibaba.vase.v2.petals.theatrecollection.atmosphere.model.AtmosphereData;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.view.AbsView;
import com.youku.arch.v2.view.DefaultViewHolder;
import com.youku.resource.widget.YKIconFontTextView;

import java.util.HashMap;

public class TheatreCollectionView<P extends TheatreCollectionContract.Presenter> extends AbsView<P> implements TheatreCollectionContract.View<P> {
    private static final String TAG = "TheatreCollectionView";

    /**
     * Records the last layout chosen by initTileMode.
     */
    public boolean tileMode = false;
    public ConstraintLayout cardContainer;
    private TUrlImageView mBrandLogoImageView;
    private TUrlImageView mBgImageView;
    private TUrlImageView mBgImageViewTop;
    private View mTheatreClickArea;
    private YKIconFontTextView mEntryTextView;
    private RecyclerView mRecyclerView;
    /**
     * Starts at 0; getItemSpace falls back to the column spacing style while it is not positive.
     */
    private int mItemSpace;
    /**
     * Created on the first themed setAtmosphere and reused afterwards, so the corner radius is set
     * only once.
     */
    public GradientDrawable mGradientDrawable;
    /**
     * Built once by addItemDecorate; later calls keep the first instance.
     */
    public RecyclerView.ItemDecoration decoration;

    public TheatreCollectionView(View view) {
        super(view);

        mBrandLogoImageView = view.findViewById(R.id.theatre_brand_logo);
        mBgImageView = view.findViewById(R.id.theatre_bg);
        mBgImageViewTop = view.findViewById(R.id.theatre_bg_top);
        mTheatreClickArea = view.findViewById(R.id.top_theatre_click_area);
        mEntryTextView = view.findViewById(R.id.entry_text);
        mRecyclerView = view.findViewById(R.id.common_horizontal_card_container);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        addItemDecorate();
        new ListPrefetchHelper(mRecyclerView).attach();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // The cast works in both modes because GridLayoutManager extends
                // LinearLayoutManager.
                int firstVisible = ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition();
                int lastVisible = ((LinearLayoutManager)view.getLayoutManager()).findLastVisibleItemPosition();

                // With no visible items both positions are -1; max clamps the start to 0 and the
                // loop body never runs.
                for(int c = Math.max(firstVisible, 0);c<=lastVisible;c++) {
                    DefaultViewHolder holder = (DefaultViewHolder) view.getChildViewHolder(view.getLayoutManager().findViewByPosition(c));
                    // Each visible holder receives the same notification with an empty parameter
                    // map on every scroll step.
                    holder.onMessage("kubus://fragment/notification/on_fragment_recyclerview_scroll", new HashMap<>());
                }
            }
        });

        cardContainer = view.findViewById(R.id.theatre_card);
        if (cardContainer != null){
            ViewUtils.setRoundShadow(cardContainer, DimenUtils.getDimensionPixelSize(cardContainer.getContext(), R.dimen.radius_secondary_medium),  10f, 0.4f);
        }
        // Runs after cardContainer is assigned, since updateMargin uses it.
        updateMargin();
    }

    private void updateMargin(){
        // One value is used for both sides, so the card and the top image are inset symmetrically.
        int left = PixelStyleParser.getPixelValue("youku_margin_left");
        DebugModule.setMarginLeftRight(cardContainer, left, left);
        DebugModule.setMarginLeftRight(mBgImageViewTop, left, left);
    }

    public View getBgImageView() {
        return mBgImageView;
    }

    public View getBrandIconImageView() {
        return mBrandLogoImageView;
    }

    @Override
    public View getEntryTextView() {
        return mEntryTextView;
    }

    @Override
    public View getTheatreClickAreaView() {
        return mTheatreClickArea;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void initTileMode(boolean tileMode) {
        this.tileMode = tileMode;
        View view = this.renderView;
        if(tileMode) {
            // Three columns stacked vertically; an IndexOutOfBoundsException during layout is
            // printed and that layout pass ends instead of propagating.
            GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 3, GridLayoutManager.VERTICAL, false){
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    try {
                        super.onLayoutChildren(recycler, state);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                }
            };
            mRecyclerView.setLayoutManager(layoutManager);

        }else{
            // Horizontal single-row list, with the same handling of IndexOutOfBoundsException
            // during layout.
            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(),
                    LinearLayoutManager.HORIZONTAL, false){
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    try {
                        super.onLayoutChildren(recycler, state);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                }
            };
            mRecyclerView.setLayoutManager(layoutManager);

        }

    }

    @Override
    public void resetViewHolder() {
        // Scrolls back only when the list is not already at its start; in grid mode the list is
        // vertical, so this is false and nothing happens.
        if(mRecyclerView.canScrollHorizontally(-1)){
            // Posting defers the scroll until after pending layout work on the RecyclerView.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.scrollToPosition(0);
                }
            });
        }
    }

    public void setAdapter(VBaseAdapter adapter, Activity activity) {
        // With false, existing item views are not removed first, so compatible ones can be reused
        // by the new adapter.
        mRecyclerView.swapAdapter(adapter, false);

    }

    @Override
    public void setAtmosphere(AtmosphereData data) {
        if(data == null){
            return;
        }

        Context context = renderView.getContext();
        //背景图
        setBgImage(data.getSceneLogoPath());
        //品牌logo
        String brandLogoUrl = data.getSceneSloganPath();
        mBrandLogoImageView.setImageUrl(brandLogoUrl);

        // A theme colour of 0 skips all entry-button styling, leaving earlier colours and
        // background in place.
        int sceneThemeColor = ColorParser.parseColor(data.getSceneThemeColor());
        if (sceneThemeColor != 0){
            mEntryTextView.setTextColor(sceneThemeColor);
            if(mGradientDrawable == null){
                mGradientDrawable = new GradientDrawable();
                int radius = DimenUtils.getDimensionPixelSize(context, R.dimen.resource_size_99);
                mGradientDrawable.setCornerRadius(radius);
            }
            int width = DimenUtils.getDimensionPixelSize(context, R.dimen.resource_size_1);
            // The border is the theme colour with its alpha replaced through withAlpha.
            mGradientDrawable.setStroke(width, ColorParser.withAlpha(sceneThemeColor, 76));
            // The fill is parsed separately and set as returned, without a zero check.
            int bgColor = ColorParser.parseColor(data.getSceneButtonSelectBgColor());
            mGradientDrawable.setColor(bgColor);
            ViewCompat.setBackground(mEntryTextView, mGradientDrawable);
        }
        // The footer background uses the theme's grouped background colour when the data colour
        // cannot be used.
        int bgColor = ColorParser.parseColorOrDefault(data.getSceneCardFooterBgColor(), ThemeManager2.getColor("ykn_secondaryGroupedBackground"));
        if (cardContainer != null){
            cardContainer.setBackgroundColor(bgColor);
        }
        mBgImageView.setImageUrl(data.getSceneLogoBottomPath());
        String topUrl = data.getSceneLogoTopPath();
        // The top image's presence also decides the card's top margin: resource_size_22 when
        // shown, 0 when hidden.
        boolean hasTopImg = !TextUtils.isEmpty(topUrl);
        mBgImageViewTop.setImageUrl(topUrl);
        mBgImageViewTop.setVisibility(hasTopImg?View.VISIBLE:View.GONE);
        DebugModule.setMarginTop(cardContainer, hasTopImg? DimenUtils.getDimensionPixelSize(R.dimen.resource_size_22) : 0);
    }

     public void setBrandIcon(String brandLogoUrl) {
        // Loads through ImageLoader rather than the view's own setImageUrl used in setAtmosphere.
        ImageLoader.loadImage(mBrandLogoImageView, brandLogoUrl, false);
    }

    public void setBgImage(String bgImageUrl) {

    }

    @Override
    public void setEntryText(String entryText) {
        // Null or empty text hides the entry view.
        if(TextUtils.isEmpty(entryText)){
            mEntryTextView.setVisibility(View.GONE);
        }else {
            // A fixed trailing character is appended after the text.
            mEntryTextView.setText(entryText+"\ue6bf");
            mEntryTextView.setVisibility(View.VISIBLE);
        }
    }

    public void addItemDecorate(){
        if(decoration != null)
            return;
        decoration = new RecyclerView.ItemDecoration() {
            @Override
            @Deprecated
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                // Positions 2, 5, 8 and so on, the third column, get no right offset; e.g.
                // position 4 gives (4+1)%3 = 2, so right = mItemSpace.
                if ((position + 1) % 3 == 0) {
                    outRect.right = 0;
                }else{
                    outRect.right = TheatreCollectionView.this.mItemSpace;
                }

                // Only rows after the first get a top offset of three times mItemSpace; the field
                // is read at layout time, so setItemSpace takes effect on the next layout.
                if (position >= 3) {
                    outRect.top = TheatreCollectionView.this.mItemSpace * 3;
                } else {
                    outRect.top = 0;
                }
            }
        };
    }

    public int getItemSpace() {
        return mItemSpace <= 0 ? PixelStyleParser.getPixelValue("youku_column_spacing") : mItemSpace;
    }

    @Override
    public void setItemSpace(int itemSpace) {
        // Logs the old and new spacing before the overwrite.
        Logger2.logVerbose(TAG, "this.mItemSpace:" + this.mItemSpace + " itemSpace:" +itemSpace);
        mItemSpace = itemSpace;

    }

}
