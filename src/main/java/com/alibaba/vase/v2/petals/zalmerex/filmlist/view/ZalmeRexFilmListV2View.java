/*
 * Shows a film card whose horizontal gallery is tilted 20 degrees counter-clockwise and repeats
 * one image. On devices not flagged low-end, the gallery creeps sideways one pixel each time
 * update() posts scrollRunnable. The constructor wires the views and sends clicks to the
 * presenter. It also registers a responsive listener that resizes the gallery and an attach
 * listener: on attach, scrolling starts if the presenter reports scroll idle, and on detach it
 * stops. showContent and hideContent start and stop the timer behind the playing flag. setCardBg
 * and setImageUrl switch between the background image and the rounded gallery placeholder.
 */
package com.alibaba.vase.v2.petals.zalmerex.filmlist.view;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.switches.remote.SwitchUtil;
import app.responsive.callback.ResponsiveListener;
import app.responsive.callback.ResponsiveSize;
import app.log3.ColorParser;
import app.feed.util.RepeatingTimer;

import com.alibaba.vase.customviews.InterceptFrameLayout;
import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBaseView;
import com.alibaba.vase.v2.petals.zalmerex.filmlist.contract.ZalmeRexFilmListV2Contract$Presenter;
import com.alibaba.vase.v2.petals.zalmerex.filmlist.contract.ZalmeRexFilmListV2Contract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.resource.widget.YKTextView;
import com.youku.responsive.widget.ResponsiveConstraintLayout;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;

public class ZalmeRexFilmListV2View extends ZalmeRexBaseView<ZalmeRexFilmListV2Contract$Presenter> implements ZalmeRexFilmListV2Contract$View<ZalmeRexFilmListV2Contract$Presenter>, RepeatingTimer.TimerListener {

    /**
     * Null on low-end devices; otherwise the constructor creates it with this view as listener,
     * and showContent, hideContent and onDestroyView each check for null before using it.
     */
    public final RepeatingTimer autoScroller;

    public YKTextView titleView;

    public RecyclerView galleryView;

    public ImageView moreView;

    public ResponsiveConstraintLayout rootLayout;

    public YKTextView tagView;

    public final FilmListV2Adapter adapter;

    /**
     * -1 marks the static dimensions as not loaded yet; the first instance reads roundRadius,
     * size1 and size12 from its own context, and later instances reuse those values.
     */
    public static int roundRadius = -1; //图片圆角半径

    /**
     * Icon width and heights passed to setIconUrl in setSceneInfo; they are filled in the same
     * block as roundRadius.
     */
    public static int size1;
    public static int size12;

    public final YKTextView sceneTitleView;

    public final GradientDrawable bgDrawable;

    public final TUrlImageView bgImageView;

    public final InterceptFrameLayout placeLayout;
    /**
     * Becomes true only when the timer actually starts, so repeated attach events and presenter
     * calls start or stop the timer once per cycle.
     */
    public boolean playing = false;

    public ZalmeRexFilmListV2View(View view) {
        super(view);

        rootLayout = (ResponsiveConstraintLayout) view;
        galleryView = (RecyclerView) view.findViewById(R.id.yk_item_gallery);

        titleView = (YKTextView) view.findViewById(R.id.yk_item_title);
        moreView = (ImageView) view.findViewById(R.id.yk_item_more);

        tagView = (YKTextView) view.findViewById(R.id.yk_item_tag);
        bgImageView = (TUrlImageView) view.findViewById(R.id.yk_item_img);
        sceneTitleView = (YKTextView) view.findViewById(R.id.yk_item_scene_title);

        placeLayout = (InterceptFrameLayout) view.findViewById(R.id.yk_item_place);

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

        if (roundRadius < 0) {
            roundRadius = DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.yk_img_round_radius);

            size1 = DimenUtils.getDimensionPixelSize(view.getContext(),R.dimen.resource_size_1);
            size12 = DimenUtils.getDimensionPixelSize(view.getContext(),R.dimen.resource_size_12);
        }
        rootLayout.setOnResponsiveListener(new ResponsiveListener() {
            @Override
            public void onResponsive(ResponsiveSize responsiveSize) {
                //按旋转角度计算列表尺寸
                double c, a;

                double arc = Math.toRadians(20);
                c = Math.cos(arc) * responsiveSize.suggestHeight;
                a = Math.tan(arc) * responsiveSize.suggestWidth;

                // Height is cos(20°)·suggestHeight + tan(20°)·suggestWidth, and width keeps a
                // 672:660 ratio; for a 200×300 suggestion, 281.9 + 72.8 truncates to 354, and
                // 354·672/660 truncates to 360.
                int targetHeight = (int) (c + a);
                int targetWidth = targetHeight * 672 / 660;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) galleryView.getLayoutParams();
                layoutParams.width = targetWidth;
                layoutParams.height = targetHeight;
                galleryView.setLayoutParams(layoutParams);

                //旋转中心为背景中心
                galleryView.setPivotX(targetWidth / 2);
                galleryView.setPivotY(targetHeight / 2);

                sceneTitleView.setMaxWidth(getTitleMaxWidth(responsiveSize));
            }
        });


        // All four corners use the shared roundRadius, which the block above guarantees is loaded
        // before this line runs.
        placeLayout.topLeftRadius = placeLayout.topRightRadius = placeLayout.bottomLeftRadius = placeLayout.bottomRightRadius = roundRadius;
        placeLayout.invalidate();

        // The gallery's size comes only from the responsive listener, never from adapter content,
        // so adapter changes need no relayout of the RecyclerView itself.
        galleryView.setHasFixedSize(true);
        galleryView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new FilmListV2Adapter();
        galleryView.setAdapter(adapter);

        if(!SwitchUtil.isLowEndDevice()){
            // Low-end devices get no timer, which matches the adapter returning a single item for
            // them.
            autoScroller = new RepeatingTimer("ZalmeRexFilmListView",50+0l,this);
        } else {
            autoScroller = null;
        }
        galleryView.setRotation(-20f); //逆时针旋转20度

        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The presenter may not be bound yet when the view attaches; scrolling starts only
                // once it reports that the feed is scroll idle.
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
                // Runs even without a presenter so that a detached view does not keep its timer
                // running; hideContent returns at once if nothing is playing.
                hideContent();
            }
        });

        // Shared base for the scene label background; setSceneInfo mutates it before recoloring.
        bgDrawable = (GradientDrawable) view.getResources().getDrawable(R.drawable.bg_double_feed_rank_bg);
    }

    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // One pixel per post; with Integer.MAX_VALUE items the list in practice never reaches
            // its end.
            galleryView.scrollBy(1, 0);
        }
    };

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void update() {
        // No scrolling before the gallery has laid out at least one child.
        if (galleryView.getChildCount() > 0) {
            // The render view's context is cast to Activity; any failure, including a context that
            // is not an Activity, is swallowed in release builds and rethrown only when
            // DebugConfig reports debug.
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
        // On low-end devices nothing starts and playing stays false, so the presenter gets no
        // visibility callback.
        if (!SwitchUtil.isLowEndDevice()){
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

    }

    @Override
    public void setReasons(ArrayList<Reason> reasons) {

        // Only the first reason is shown; a null or empty list hides the tag with GONE, while a
        // first reason without text goes to DebugModule.hideView instead.
        if (reasons == null || reasons.isEmpty()) {

            tagView.setVisibility(View.GONE);
            return;
        }
        Reason tag = reasons.get(0);

        if (tag != null && tag.text != null) {
            DebugModule.showView(tagView);
            tagView.setText(tag.text.title);
        } else {
            DebugModule.hideView(tagView);
        }
    }

    @Override
    public Object getMoreView() {

        return moreView;
    }

    @Override
    public void setCardBg(String cardBg) {
        // Passes bgImageView to showView and placeLayout to hideView, the mirror of setImageUrl,
        // so whichever of the two is called later decides what the card displays.
        if (bgImageView != null) {
            DebugModule.showView(bgImageView);
            DebugModule.hideView(placeLayout);
            ImageLoader.loadImage(bgImageView, cardBg);
        }
    }

    @Override
    public void setSceneInfo(SceneInfoDTO scene) {
        // Empty text removes the label entirely, even when an icon or a color is present.
        if (scene == null || TextUtils.isEmpty(scene.text)) {
            sceneTitleView.setVisibility(View.GONE);
        } else {

            if (sceneTitleView.getVisibility() != View.VISIBLE) {
                sceneTitleView.setVisibility(View.VISIBLE);
            }

            sceneTitleView.setIconUrl(scene.icon, size1, size12, size12);
            // mutate() gives this drawable its own state, so setting the color does not change
            // other drawables loaded from the same resource.
            GradientDrawable drawable = (GradientDrawable) bgDrawable.mutate();
            drawable.setColor(ColorParser.parseColor(scene.bgColor, " #000000"));
            ViewCompat.setBackground(sceneTitleView, drawable);
            sceneTitleView.setText(scene.text);
        }

    }

    @Override
    public void setImageUrl(String imageUrl) {
        DebugModule.hideView(bgImageView);
        DebugModule.showView(placeLayout);
        adapter.imageUrl = imageUrl;
        // Rebinds all visible holders to the new URL; every position shows this same image.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        if(autoScroller != null){
            // Runs only when a timer exists; on low-end devices there is nothing to release here.
            autoScroller.execute();
        }
    }

    /**
     * Holds one imageUrl set by setImageUrl; positions differ only by index, never by content.
     */
    public class FilmListV2Adapter extends RecyclerView.Adapter<FilmListV2Adapter.FilmListV2ViewHolder> {

        public String imageUrl;

        @Override
        public FilmListV2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FilmListV2ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vase_double_feed_filmlist_item, parent, false));
        }

        @Override
        public void onBindViewHolder(FilmListV2ViewHolder holder, int position) {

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

        public class FilmListV2ViewHolder extends RecyclerView.ViewHolder {

            public final TUrlImageView image;

            public FilmListV2ViewHolder(View itemView) {
                super(itemView);
                // The root of the inflated item layout must be a TUrlImageView, or this cast
                // fails.
                image = (TUrlImageView) itemView;
            }
        }
    }

}
