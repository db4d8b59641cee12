/*
 * Renders a film card whose gallery, rotated 20 degrees counter-clockwise, repeats one image and,
 * on devices not flagged low-end, scrolls one pixel each time update() posts scrollRunnable. The
 * gallery size is computed once from the screen width and cached in static fields for every later
 * instance. The constructor wires clicks to the presenter and builds the adapter and the optional
 * timer. It also registers an attach listener that starts scrolling on attach when the presenter
 * reports scroll idle and stops it on detach. showContent and hideContent guard the timer with the
 * playing flag, while setTitle, setReasons and bindStyle style the title widget, tag and footer.
 */
package com.alibaba.vase.v2.petals.zalmerex.filmlist.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.switches.remote.SwitchUtil;
import app.log3.ColorParser;
import app.log3.ViewUtils;
import app.feed.util.RepeatingTimer;

import com.alibaba.vase.customviews.InterceptFrameLayout;
import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBaseView;
import com.alibaba.vase.v2.petals.zalmerex.filmlist.contract.ZalmeRexFilmListContract$Presenter;
import com.alibaba.vase.v2.petals.zalmerex.filmlist.contract.ZalmeRexFilmListContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.resource.widget.PhoneCommonTitlesWidget;
import com.youku.resource.widget.TagsView;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

public class ZalmeRexFilmListView extends ZalmeRexBaseView<ZalmeRexFilmListContract$Presenter> implements ZalmeRexFilmListContract$View<ZalmeRexFilmListContract$Presenter>, RepeatingTimer.TimerListener {

    /**
     * -1 marks the shared sizes as unset; the first instance computes gapSize, itemWidth and
     * itemHeight, and all later instances reuse them, so a later change in screen width does not
     * resize new cards.
     */
    public static int gapSize = -1;
    public static int itemWidth;
    public static int itemHeight;


    /**
     * Null on low-end devices; every use checks for null first.
     */
    public final RepeatingTimer autoScroller;

    public PhoneCommonTitlesWidget titleWidget;

    public RecyclerView galleryView;

    public ImageView moreView;

    public TagsView tagsView;

    public final FilmListAdapter adapter;

    /**
     * One static LayoutState shared by every instance, saved and reapplied around each title
     * change.
     */
    public static PhoneCommonTitlesWidget.LayoutState titleStyle = new PhoneCommonTitlesWidget.LayoutState();

    public final TUrlImageView bgImageView;
    /**
     * Becomes true only when the timer really starts, so repeated show and hide calls act once per
     * cycle.
     */
    public boolean playing = false;

    public ZalmeRexFilmListView(View view) {
        super(view);

        galleryView = (RecyclerView) view.findViewById(R.id.yk_item_gallery);

        titleWidget = (PhoneCommonTitlesWidget) view.findViewById(R.id.yk_item_title);
        moreView = (ImageView) view.findViewById(R.id.yk_item_more);

        tagsView = (TagsView) view.findViewById(R.id.yk_item_tag);
        bgImageView = (TUrlImageView) view.findViewById(R.id.yk_item_bg);

        // Only the constructor sets this placeholder's corners, so it is kept as a local.
        InterceptFrameLayout placeLayout = (InterceptFrameLayout) view.findViewById(R.id.yk_item_place);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.doAction();
            }
        });
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onMoreClick();
            }
        });

        if (gapSize < 0) {
            gapSize = DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.resource_size_4);
            //默认占屏幕宽度剩余空间的一般(减去间距)
            Context context = renderView.getContext();
            // Uses the full screen width of the render view's context, not the card's measured
            // width.
            int deviceWidth = ViewUtils.getScreenWidth(context);

            int leftPadding = DimenUtils.getDimensionPixelSize(context, R.dimen.resource_size_12);
            int gap = DimenUtils.getDimensionPixelSize(context, R.dimen.resource_size_9);

            double c, a; //按旋转角度计算列表尺寸

            double arc = Math.toRadians(20);


            // Half of the width left after both side paddings and the middle gap; the lines below
            // turn it into a tilted box.
            itemWidth = (deviceWidth - leftPadding * 2 - gap) / 2; //取得剩余宽度的一半
            int temp = itemWidth * 228 / 171;
            c = Math.cos(arc) * temp;
            a = Math.tan(arc) * itemWidth;
            // temp applies a 228:171 height ratio, height is cos(20°)·temp + tan(20°)·width, and
            // width then keeps 672:660; with a 1080 px screen, 36 px padding and a 27 px gap, this
            // gives 490, 653, 791 and 805.
            itemHeight = (int) (c + a);
            itemWidth = itemHeight * 672 / 660;
        }

        //顶部圆角
        placeLayout.topLeftRadius = placeLayout.topRightRadius = gapSize;
        // Bottom corners stay square; the top corners reuse gapSize as their radius.
        placeLayout.bottomLeftRadius = placeLayout.bottomRightRadius = 0;
        placeLayout.invalidate();

        titleWidget.setTitleLines(2);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) galleryView.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;

        galleryView.setHasFixedSize(true);
        // Every instance gets the cached static size, since it is computed only once per process.
        galleryView.setLayoutParams(layoutParams);
        galleryView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new FilmListAdapter();
        galleryView.setAdapter(adapter);

        if(!SwitchUtil.isLowEndDevice()){
            autoScroller = new RepeatingTimer("ZalmeRexFilmListView",50+0l,this);
        } else {
            autoScroller = null;
        }

        // Pivot at the centre of the cached size, so the rotation below turns the gallery about
        // its middle.
        galleryView.setPivotX(itemWidth / 2);
        galleryView.setPivotY(itemHeight / 2);
        galleryView.setRotation(-20f); //逆时针旋转20度


        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The presenter may not be bound yet when the view attaches; scrolling starts only
                // once it reports scroll idle.
                if (mPresenter != null) {
                    mPresenter.addListener();
                    if (mPresenter.isScrollIdle())
                        showContent();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mPresenter != null) {
                    mPresenter.removeListener();
                }
                // Runs even without a presenter so that a detached view never keeps scrolling.
                hideContent();
            }
        });
    }

    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            galleryView.scrollBy(1, 0);
        }
    };


    @Override
    public void setImageUrl(String imageUrl) {
        adapter.imageUrl = imageUrl;
        // Rebinds all visible holders; every position shows this one URL.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setTitle(String title) {
        // Order matters: the layout state is saved before setTitle and setNeedShowSubtitle(false),
        // then applied again after them, using the shared static holder.
        titleWidget.saveLayoutState(titleStyle);
        titleWidget.setTitle(title);
        titleWidget.setNeedShowSubtitle(false);
        titleWidget.applyLayoutState(titleStyle);

    }

    @Override
    public void update() {
        // No scrolling before the gallery has a laid-out child.
        if (galleryView.getChildCount() > 0) {
            // A context that is not an Activity makes the cast throw; the error is swallowed in
            // release and rethrown only in debug.
            try {
                ((Activity) renderView.getContext()).runOnUiThread(scrollRunnable);
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    throw e;
                }
            }
        }
    }


    @Override
    public void showContent() {
        if (playing) {
            return;
        }
        // On low-end devices nothing starts, playing stays false, and the presenter gets no
        // visibility callback.
        if(!SwitchUtil.isLowEndDevice()){
            if(autoScroller != null){
                playing = true;
                autoScroller.start2();
                if (mPresenter != null) {
                    mPresenter.onVisibleChanged(true);
                }
            }
        }
    }

    @Override
    public void hideContent() {

        if (!playing) {
            return;
        }
        if(autoScroller != null){
            autoScroller.stop();
            playing = false;
        }
        // Reached only while playing was true, that is, after a showContent that started the
        // timer.
        if (mPresenter != null) {
            mPresenter.onVisibleChanged(false);
        }
    }

    @Override
    public void bindStyle(StyleVisitor progressVisitor) {
        // The title widget takes both the footer and header title styles, bound in that order, and
        // the more icon shares the footer title style.
        progressVisitor.bindStyle(titleWidget, "CardFooterTitle");
        progressVisitor.bindStyle(titleWidget, "CardHeaderTitle");
        progressVisitor.bindStyle(moreView, "CardFooterTitle");
        // With the full-footer switch on, the whole CardFooter style applies to the render view;
        // otherwise only its backgroundColor and border.color keys do.
        if(SwitchUtil.isFullFooterStyle()){
            progressVisitor.bindStyle(this.getRenderView(), "CardFooter");
        } else {
            progressVisitor.bindStyle(this.getRenderView(), "CardFooter", "backgroundColor");
            progressVisitor.bindStyle(this.getRenderView(), "CardFooter", "border.color");
        }
    }


    @Override
    public void applyBackground(View view, int layoutIndex) {

    }

    @Override
    public void setReasons(ArrayList<Reason> reasons) {

        // INVISIBLE rather than GONE keeps the tag's space in the layout.
        if (reasons == null || reasons.isEmpty()) {

            tagsView.setVisibility(View.INVISIBLE);
            return;
        }
        DebugModule.showView(tagsView);
        // Clears earlier tags so that rebinding shows only the current first reason instead of
        // adding to the old ones.
        List<String> strings = tagsView.tags;
        if (strings != null) {
            strings.clear();
        }
        Reason tag = reasons.get(0);

        if (tag != null && tag.text != null) {
            tagsView.addTag(tag.text.title);
            // The parsed color, with the fixed default as fallback, is used for both the text and
            // the stroke.
            int textColor = ColorParser.parseColorInt(tag.text.textColor, -38037);
            tagsView.setTagTextColor(textColor);
            tagsView.setStrokeColor(textColor);
        } else {
            // A first reason without text hides the view again after it was shown above.
            tagsView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public Object getMoreView() {

        return moreView;
    }

    @Override
    public void setCardBg(String cardBg) {
        if (bgImageView != null) {
            ImageLoader.loadImage(bgImageView, cardBg);
        }
    }


    @Override
    public void onDestroyView() {
        if(autoScroller != null){
            // Runs only when a timer exists; on low-end devices nothing is released here.
            autoScroller.execute();
        }
    }


    /**
     * Holds one imageUrl set by setImageUrl; positions differ only by index, never by content.
     */
    public class FilmListAdapter extends RecyclerView.Adapter<FilmListAdapter.FilmListViewHolder> {

        public String imageUrl;

        @Override
        public FilmListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FilmListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vase_double_feed_filmlist_item, parent, false));
        }

        @Override
        public void onBindViewHolder(FilmListViewHolder holder, int position) {
            String finalUrl = this.imageUrl;
            ImageLoader.loadImage(holder.image, finalUrl);
        }

        @Override
        public int getItemCount() {
            //开关打开时只显示一张, 否则无限循环滚动
            if(SwitchUtil.isLowEndDevice()){
                return 1;
            } else {
                // Integer.MAX_VALUE positions all bind the same image, so the one-pixel scroll
                // does not run out of items.
                return Integer.MAX_VALUE;
            }
        }

        public class FilmListViewHolder extends RecyclerView.ViewHolder {

            public final TUrlImageView image;

            public FilmListViewHolder(View itemView) {
                super(itemView);
                // The root of the inflated item layout must be a TUrlImageView, or this cast
                // fails.
                image = (TUrlImageView) itemView;
            }
        }
    }
}
