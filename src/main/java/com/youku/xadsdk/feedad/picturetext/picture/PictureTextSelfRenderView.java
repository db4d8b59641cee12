/*
 * A FrameLayout that draws a Honor picture-text ad itself instead of using the SDK's express view.
 * setAd is the entry point: it clears the SDK root view, gives it the ad and wraps the ad in a
 * PictureTextDownloadAdapter. setAdapter then inflates the top-picture, bottom-text layout into
 * the root view and fills it with the title, close button and image. An AdObserver is registered
 * with the adapter when the adapter is set and on attach, and removed on detach, with hasObserver
 * checks guarding against double registration. A hidden dislike layout sits above the root view.
 */
package com.youku.xadsdk.feedad.picturetext.picture;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.feed.picturetext.AdAdapterBase;
import app.feed.picturetext.AdObserver;
import app.feed.picturetext.PictureImageLoadTask;
import app.feed.picturetext.PictureTextDownloadAdapter;
import app.feed.picturetext.PictureTextSelfRenderDislikeListener;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.picturetextad.PictureTextAdRootView;
import com.hihonor.youku.video.R;

import java.util.Objects;

public class PictureTextSelfRenderView extends FrameLayout {
    /**
     * Root view supplied by the SDK; setAd empties and refills it for each ad.
     */
    public PictureTextAdRootView adRootView;
    public View dislikeView;
    public AdAdapterBase adapter;
    public AdObserver observer = new DefaultObserver();

    public PictureTextSelfRenderView(Context context) {
        super(context);
        adRootView = new PictureTextAdRootView(context);
        addView(adRootView);
        // Inflated with no parent so that addView below attaches it; being added after adRootView,
        // it is drawn on top of it in this FrameLayout and stays GONE until something shows it.
        dislikeView = LayoutInflater.from(context).inflate(R.layout.xadsdk_honor_self_render_dislike_layout, null,
                false);
        dislikeView.setVisibility(View.GONE);
        addView(dislikeView);
    }

    public class DefaultObserver implements AdObserver {

    }


    /**
     * Expects a PictureTextDownloadAdapter: the casts below fail for any other AdAdapterBase, and
     * requireNonNull throws a NullPointerException for null.
     */
    private void setAdapter(AdAdapterBase<? extends AdAdapterBase.ViewHolderBase> adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            AdObserver observer = this.observer;
            // Registering only when the observer is absent lets this run alongside
            // onAttachedToWindow without adding the same observer twice.
            if (!adapter.observers.hasObserver(observer)) {
                adapter.observers.registerObserver(observer);
            }
        }
        Objects.requireNonNull(this.adapter);

        AdAdapterBase render = this.adapter;
        Context context = getContext();
        Objects.requireNonNull((PictureTextDownloadAdapter) render);

        PictureTextAdRootView pictureRootView = adRootView;

        // Inflated without a parent; the holder wraps it, and the view is then added to the root
        // view at MATCH_PARENT in both directions.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.xadsdk_honor_self_render_top_picture_bottom_text, null);
        PictureTextDownloadAdapter.PictureTextDownloadViewHolder holder =
                new PictureTextDownloadAdapter.PictureTextDownloadViewHolder(itemView);


        // 将视图放到rootview
        if (holder.itemView != null) {
            pictureRootView.addView(holder.itemView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // 将图片关闭等交互事件透传给rootview
            pictureRootView.setAdCloseView(holder.closeView);
            pictureRootView.setDislikeItemClickListener(new PictureTextSelfRenderDislikeListener(this));

            //绑定广告数据
            PictureTextDownloadAdapter self1 = (PictureTextDownloadAdapter) this.adapter;
            Objects.requireNonNull(self1);
            PictureTextExpressAd baseAd = self1.ad;
            // The corner radius comes from the yk_img_round_radius dimension and is set only when
            // the adapter holds an ad.
            if (baseAd != null) {
                float dimension = holder.itemView.getResources()
                        .getDimension(R.dimen.yk_img_round_radius);
                holder.cornerRadius = dimension;
            }
            if (baseAd == null) {
                HiAdsLog.w("BigPictureAdapter", "baseAd is null.");
            } else {
                // adjust image height
                int imgHeight = baseAd.getImgHeight();
                // A zero image height from the server is replaced by the screen width divided by
                // 1.7777778: on a 1080-pixel-wide screen this gives about 607.5, which the int
                // cast truncates to 607.
                if (imgHeight == 0) {
                    HiAdsLog.w("BigPictureAdapter", "server res image height is zero!");
                    Context tempContext = holder.itemView.getContext();
                    int width;
                    // Width, and so the computed height, stays 0 when there is no context or the
                    // window service is not a WindowManager, because a new DisplayMetrics has
                    // widthPixels of 0.
                    if (tempContext == null) {
                        width = 0;
                    } else {
                        DisplayMetrics metrics = new DisplayMetrics();
                        Object service = tempContext.getSystemService(Context.WINDOW_SERVICE);
                        // getRealMetrics reports the full display size, including areas taken by
                        // system bars.
                        if (service instanceof WindowManager) {
                            ((WindowManager) tempContext.getSystemService(Context.WINDOW_SERVICE))
                                    .getDefaultDisplay()
                                    .getRealMetrics(metrics);
                        }
                        width = metrics.widthPixels;
                    }
                    // fall back to a 16:9 image based on the screen width
                    imgHeight = (int) (width / 1.7777778f);
                }
                holder.setViewHeight(holder.adImageView, imgHeight);

                // set image and/or textData
                HiAdsLog.i("PictureBaseViewHolder", "render text view, set text data.");
                Context tempContext1 = holder.itemView.getContext();
                String tempTitle = baseAd.getTitle();
                holder.titleView.setText(tempTitle);
                int closeFlag = baseAd.getCloseFlag();
                // When closeFlag is 0, INVISIBLE rather than GONE keeps the close button's space
                // in the layout; any other flag shows the button.
                holder.closeView.setVisibility(closeFlag == 0 ? View.INVISIBLE : View.VISIBLE);
                Drawable tempCloseDraw = tempContext1.getDrawable(R.drawable.xadsdk_ad_honor_double_feed_more_v2);
                holder.closeView.setCloseIconDrawable(tempCloseDraw);
                holder.closeView.setViewPadding(0, 0, 0, 0);
                holder.closeView.setBgColor(Color.TRANSPARENT);
                // The image load is posted to the item view's message queue, so it runs after this
                // method returns and the view has been added to the root view.
                holder.itemView.post(new PictureImageLoadTask(holder, baseAd));
            }
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdAdapterBase abstractAdapter = this.adapter;
        if (abstractAdapter != null) {
            AdObserver observer = this.observer;
            if (!abstractAdapter.observers.hasObserver(observer)) {
                abstractAdapter.observers.registerObserver(observer);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdAdapterBase abstractAdapter = this.adapter;
        if (abstractAdapter != null) {
            AdObserver observer = this.observer;
            // Removing the observer on detach and adding it back in onAttachedToWindow limits the
            // adapter's hold on this view's observer to the time the view is in a window.
            if (abstractAdapter.observers.hasObserver(observer)) {
                abstractAdapter.observers.unregisterObserver(observer);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setAd(PictureTextExpressAd data) throws IllegalArgumentException {
        // Clearing the root view first removes the previous ad's layout, since setAdapter adds a
        // new item view on every call.
        this.adRootView.removeAllViews();
        this.adRootView.setAd(data);
        PictureTextDownloadAdapter adapter = new PictureTextDownloadAdapter(data);
        setAdapter(adapter);
    }
}
