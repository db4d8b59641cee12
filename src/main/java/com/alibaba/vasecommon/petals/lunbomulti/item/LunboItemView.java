/*
 * Binds one carousel item: the constructor looks up the cover image, the title and subtitle, the
 * corner mark and the video container, and sends each click on the item to the presenter's
 * doAction. The presenter then pushes data in through the setters. setChildCount pads the titles
 * so they clear labels on the right. setImage loads the cover and hands each successful drawable
 * back to the presenter's applyPaletteColor unless the event says the palette is already done.
 * onVideoCardRequested exposes the image view and its current drawable through a map the caller
 * supplies.
 */
package com.alibaba.vasecommon.petals.lunbomulti.item;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.vase.ui.card.lunbo.item.widget.MarkViews;
import app.vase.ui.card.lunbo.item.widget.TitleViews;
import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageSuccessEvent;
import app.vip.center.ImageLoader;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;

import java.util.Map;

/**
 * @Description: 轮播卡片
 */
public class LunboItemView<P extends LunboItemContract$Presenter> extends AbsView<P>
        implements LunboItemContract$View<P> {
    /**
     * Last URL passed to setImage, null included; setImage compares against it to skip reloading
     * the same cover.
     */
    public String imageUrl;
    public View itemView;
    public YKImageView image;
    public final int imageViewId = R.id.home_video_land_yk_image;
    public final FrameLayout videoContainer;
    public TitleViews titleViews;
    public MarkViews markViews;

    public LunboItemView(View view) {
        super(view);
        itemView = view;
        image = (YKImageView) itemView.findViewById(imageViewId);

        TextView title = itemView.findViewById(R.id.home_video_land_item_title_first);
        TextView subTitle = itemView.findViewById(R.id.home_video_land_item_title_second);
        titleViews = new TitleViews(view.getContext(), title, subTitle);

        TextView mark = itemView.findViewById(R.id.home_video_land_item_mark);
        ViewStub markStub = itemView.findViewById(R.id.home_gallery_item_mark_vb);
        markViews = new MarkViews(mark, markStub);

        videoContainer = itemView.findViewById(R.id.home_gallery_item_video_container);

        // The listener reads mPresenter at click time, so a presenter must be attached before the
        // first click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doAction();
            }
        });
    }

    @Override
    public void onVideoCardRequested(Map<String, Object> param) {
        // The drawable is whatever the image shows at this moment, which can be null before any
        // load has finished.
        param.put("key_cell_img", image);
        param.put("key_cell_drawable", image.getDrawable());
    }

    @Override
    public void setTitleAndSubtitle(String title, String subtitle, boolean hasMark) {
        titleViews.titleView.setText(title);
        // With a mark, the title may use two lines and the subtitle is hidden; without one, the
        // title is held to one line and the subtitle is shown again. The getMaxLines checks make
        // each switch run only when the line limit actually changes.
        if (hasMark) {
            // 标题占两行时隐藏副标题
            if (titleViews.titleView.getMaxLines() != 2) {
                TextView subtitleView = titleViews.subtitleView;
                if (subtitleView != null) {
                    subtitleView.setVisibility(View.GONE);
                }
                titleViews.titleView.setMaxLines(2);
            }
        } else if (titleViews.titleView.getMaxLines() != 1) {
            titleViews.titleView.setMaxLines(1);
            TextView subtitleView = titleViews.subtitleView;
            if (subtitleView != null) {
                subtitleView.setVisibility(View.VISIBLE);
            }
        }
        // This last step sets subtitle visibility from the subtitle text alone: null or empty
        // hides it, otherwise it is shown with the text, whatever the branch above did.
        if (titleViews.subtitleView != null) {
            if (TextUtils.isEmpty(subtitle)) {
                titleViews.subtitleView.setVisibility(View.GONE);
            } else {
                titleViews.subtitleView.setVisibility(View.VISIBLE);
                titleViews.subtitleView.setText(subtitle);
            }
        }
    }

    @Override
    public void setTitleVisible(boolean visible) {
        // The flag goes to the image's setForceDrawBg; no title view is touched.
        if (image != null) {
            image.setForceDrawBg(visible);
        }
    }

    @Override
    public void setChildCount(int childCount) {
        // For childCount 0 or below nothing changes, so padding from an earlier call stays.
        // Example with labelGap 4, labelWidth 20, extraPadding 8 and three labels: 2*4 + 20*3 + 8
        // = 76 pixels of right padding.
        if (childCount > 0) {
            // 为右侧的标签留出空间
            int rightPadding = (childCount - 1) * titleViews.labelGap + titleViews.labelWidth * childCount
                    + titleViews.extraPadding;
            TextView titleView = titleViews.titleView;
            if (titleView != null) {
                titleView.setPadding(0, 0, rightPadding, 0);
            }
            TextView subtitleView = titleViews.subtitleView;
            // Only a subtitle that is visible right now gets padded, so the result depends on
            // setTitleAndSubtitle having set visibility first; a subtitle shown later keeps its
            // old padding.
            if (subtitleView != null && subtitleView.getVisibility() == View.VISIBLE) {
                titleViews.subtitleView.setPadding(0, 0, rightPadding, 0);
            }
        }
    }

    @Override
    public FrameLayout getVideoContainer() {
        return videoContainer;
    }

    @Override
    public void setImage(String url, int position) {
        // A null URL, or the same URL as last time, loads nothing. imageUrl is still updated
        // below, so after a null the next non-null URL loads again.
        if (url != null && !url.equals(imageUrl)) {
            if (image != null) {
                image.succListener(new EventHandler() {
                    @Override
                    public boolean onHappen(ImageEvent event) {
                        ImageSuccessEvent imageSuccessEvent = (ImageSuccessEvent) event;
                        // Palette colour is taken from the loaded drawable only when the event
                        // reports that the palette has not been done yet.
                        if (imageSuccessEvent != null && !imageSuccessEvent.paletteDone) {
                            mPresenter.applyPaletteColor(imageSuccessEvent.drawable);
                        }

                        return false;
                    }
                });

                ImageLoader.load(image, url, false);
            }
        }

        imageUrl = url;
    }

    @Override
    public void reuse() {
        if (image != null) {
            // Used when the item view is reused; it delegates to the image's hideAll.
            image.hideAll();
        }
    }

    /*
      * 角标信息有两种，一种是图片，一种是文字
      * 样式：
      * 图片地址：
      * "mark":{
            "data":{
                "img":"..."
            },
            "type":"1"
        }
      *文字
      * "mark":{
      * 		"data":{
      * 			"text":"VIP"
      *        },
      * 		"type":"4"
      *    }
     */
    @Override
    public void setMark(Mark mark) {
        // An image mark takes precedence over a text mark. A null mark, null data, or data with an
        // empty img and null text hides both mark views.
        if (mark != null) {
            Mark.Data data = mark.data;
            if (data != null) {
                if (!TextUtils.isEmpty(data.img)) {
                    String img = mark.data.img;
                    ViewStub markStub = markViews.markStub;
                    if (markStub != null) {
                        // The stub is inflated on first use only, and later calls reuse the cached
                        // markImage. If the stub is absent, nothing is shown, but the method still
                        // returns without touching the text mark.
                        if (markViews.markImage == null) {
                            markViews.markImage = (TUrlImageView) markStub.inflate();
                        }
                        TextView markText = markViews.markText;
                        if (markText != null) {
                            markText.setVisibility(View.GONE);
                        }
                        TUrlImageView markImage = markViews.markImage;
                        if (markImage != null) {
                            markImage.setVisibility(View.VISIBLE);
                        }
                        ImageLoader.load(markViews.markImage, img, true);
                    }
                    return;
                }
                String text = mark.data.text;
                if (text != null) {
                    String type = mark.type;
                    if (!TextUtils.isEmpty(text)) {
                        // A missing or unparseable type yields 0 and so the red default. Type 4
                        // maps to yellow, 6 and 7 to black and 10 to blue; any other value gets
                        // red. For example, type "6" gives the black background.
                        int markType = DebugModule.parseIntOrZero(type);
                        int background = R.drawable.corner_mark_red_color;
                        if (markType == 4) {
                            background = R.drawable.corner_mark_yellow_color;
                        } else if (markType == 6) {
                            background = R.drawable.corner_mark_black_color;
                        } else if (markType == 7) {
                            background = R.drawable.corner_mark_black_color;
                        } else if (markType == 10) {
                            background = R.drawable.corner_mark_blue_color;
                        }
                        markViews.showText(text, background);
                        return;
                    }
                    // Text that is non-null but empty goes to showText with null and -1 instead of
                    // hiding the views directly.
                    markViews.showText(null, -1);
                    return;
                }
                DebugModule.hideView(markViews.markText);
                DebugModule.hideView(markViews.markImage);
                return;
            }
        }
        DebugModule.hideView(markViews.markText);
        DebugModule.hideView(markViews.markImage);
    }
}
