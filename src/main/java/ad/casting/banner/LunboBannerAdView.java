/*
 * Builds the banner view for a carousel ad slot from one AdvItem and reports the outcome through
 * the AdLoadListener. setExtras has to run before requestAd because it sets newStyle. requestAd
 * reads newStyle to choose among three layouts: a 16:9 layout, an older 2:1 layout kept for
 * position 25, and the default layout in bindDefaultLayout. Each layout path fills the same kinds
 * of child views: image, blurred skeleton, source label, logo, title, and call-to-action text and
 * icons. Each child is looked up by id and skipped if the layout lacks it. is16x9Ratio classifies
 * the creative's declared size, and applyDimensionRatio reshapes the video container to match.
 */
package ad.casting.banner;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.youku.video.R;
import com.taobao.phenix.compat.effects.BlurBitmapProcessor;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.resource.widget.YKTextView;

import ad.callback.AdLoadListener;
import app.ad.util3.OneAdLog;
import app.common.helpers.MiscUtils;
import app.detail.switches.DetailIntentParser;

import java.util.Map;

public class LunboBannerAdView extends BaseNovelBannerAdView {

    /**
     * Set by setExtras. When true, requestAd uses the new-style layouts for every allowed
     * position; when false, only position 25 gets the old 2:1 layout.
     */
    public boolean newStyle = false;

    public LunboBannerAdView(Context context, AdLoadListener callback, AdvInfo advInfo, AdvItem advItem) {
        super(context, callback, advInfo, advItem);
    }

    /**
     * Each call that returns normally reports exactly one outcome. It calls onAdGetFailed for a
     * position outside the allowed set or a missing ad item, and otherwise onAdGetSucceed from
     * whichever layout branch runs. Only position, advItem and newStyle steer that choice.
     */
    @Override
    public void requestAd(String slotId, String sloTag, int position, boolean isAllFull) {
        // Allowed positions are 25 and 22013 through 22019; any other value, for example 22020,
        // fails at once without inflating a view.
        boolean right = (position == 25
                || position == 22019 || position == 22018 || position == 22017 || position == 22016
                || position == 22015 || position == 22014 || position == 22013);
        if (!right) {
            callback.onAdGetFailed();
            return;
        }
        if (advItem == null) {
            callback.onAdGetFailed();
            return;
        }
        // New style with a 16:9 creative uses the 16:9 layout below, and new style otherwise falls
        // to bindDefaultLayout. Old style at position 25 uses the old 2:1 layout, and old style at
        // any other allowed position also uses bindDefaultLayout.
        if (newStyle) {
            if (is16x9Ratio()) {
                if (advItem == null) {
                    callback.onAdGetFailed();
                    return;
                }

                // Each child looked up below may be absent from the layout, so every use of a
                // child is null-guarded; only the root is used unguarded.
                ConstraintLayout contentView = (ConstraintLayout) createView(R.layout.novel_lunbo_video_banner_layout_16_9);

                TUrlImageView skeletonView = (TUrlImageView) contentView.findViewById(R.id.novel_banner_skeleton);

                TUrlImageView imageView = (TUrlImageView) contentView.findViewById(R.id.novel_banner_ad_image);
                YKTextView source = (YKTextView) contentView.findViewById(R.id.novel_banner_ad_source);
                TUrlImageView icon = (TUrlImageView) contentView.findViewById(R.id.novel_banner_ad_icon);
                YKTextView title = (YKTextView) contentView.findViewById(R.id.novel_banner_ad_title);
                YKTextView titlePre = (YKTextView) contentView.findViewById(R.id.novel_banner_ad_title_pre);
                YKTextView text1Pre = (YKTextView) contentView.findViewById(R.id.novel_banner_ad_detail_pre_text);
                TUrlImageView icon1Pre = (TUrlImageView) contentView.findViewById(R.id.novel_banner_ad_detail_pre_icon);
                YKTextView text2Post = (YKTextView) contentView.findViewById(R.id.novel_banner_ad_detail_post_text);
                TUrlImageView icon2Post = (TUrlImageView) contentView.findViewById(R.id.novel_banner_ad_detail_post_icon);
                View bottomPlayer = contentView.findViewById(R.id.novel_banner_pre_video_view);
                View bottomPost = contentView.findViewById(R.id.novel_banner_ad_detail_post);
                View bottomPre = contentView.findViewById(R.id.novel_banner_ad_detail_pre_1);
                View videoContainer = contentView.findViewById(R.id.novel_banner_video_container);
                contentView.setBackgroundColor(contentView.getResources().getColor(R.color.ykn_outline));

                // Image creatives show their own resource URL; video and any other type show the
                // thumbnail URL instead.
                String imageUrl;
                if ("img".equals(advItem.getResType())) {
                    imageUrl = advItem.getResUrl();
                } else {
                    imageUrl = advItem.getThumbnailResUrl();
                }

                // 加载图片
                if (imageView != null) {
                    // A URL ending in gif turns auto sizing off for the image view, and every
                    // other URL turns it on. The test is a case-sensitive suffix match, so a name
                    // ending in GIF does not count.
                    if (imageUrl.endsWith("gif")) {
                        imageView.setSkipAutoSize(true);
                    } else {
                        imageView.setSkipAutoSize(false);
                    }
                    imageView.setImageUrl(imageUrl);
                    imageView.setFadeIn(false);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                // 素材来源
                if (source != null) {
                    // When the source tag is hidden, the label is blanked rather than removed.
                    // When it is shown, the label is the DSP name plus the fixed suffix, or the
                    // generic ad label plus that suffix if the name is empty.
                    boolean showTag = AdUtils.isShowAdSource(advItem);
                    String text = advItem.getDspName();
                    if (!showTag) {
                        source.setText("");
                    } else {
                        if (!TextUtils.isEmpty(text)) {
                            source.setText(text + " · 了解详情");
                        } else {
                            source.setText("广告 · 了解详情");
                        }
                    }
                }

                // Icon
                if (icon != null) {
                    icon.setFadeIn(false);
                    // The logo shows only for template 100251 with a non-empty logo URL; in every
                    // other case the icon view is set to GONE, so it takes no space.
                    if (!TextUtils.isEmpty(advItem.getAdLogo()) && advItem.getTemplateId() == 100251) {
                        icon.setImageUrl(advItem.getAdLogo());
                    } else {
                        icon.setVisibility(View.GONE);
                    }
                }

                // Title
                if (title != null) {
                    title.setText(advItem.getTitle());
                }
                if (titlePre != null) {
                    titlePre.setText(advItem.getTitle());
                }

                // 图片素材-- 切换布局
                if ("img".equals(advItem.getResType())) {
                    if (bottomPre != null) {
                        ViewGroup parent = (ViewGroup) bottomPre.getParent();
                        if (parent != null) {
                            parent.removeView(bottomPre);
                        }
                        if (bottomPlayer != null && bottomPlayer.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bottomPlayer.getLayoutParams();
                            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                            params.rightMargin = 0;
                            bottomPlayer.setLayoutParams(params);
                        }
                    }
                }

                // CTA文案
                String desc = advItem.getClickDesc();
                if (!TextUtils.isEmpty(desc)) {
                    if (text1Pre != null) {
                        text1Pre.setText(desc);
                    }
                    if (text2Post != null) {
                        text2Post.setText(desc);
                    }
                }

                // CTA
                if (icon1Pre != null) {
                    icon1Pre.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01ij7cNv1qJbFrKf3ZJ_!!6000000005475-2-tps-28-28.png");
                }

                if (icon2Post != null) {
                    icon2Post.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01ij7cNv1qJbFrKf3ZJ_!!6000000005475-2-tps-28-28.png");
                }

                // 点击事件
                contentView.setOnClickListener(new BannerClickListener2(this));
                // Attaches the ad item as the view's tag so that holders of the view can reach the
                // item.
                contentView.setTag(advItem);
                // 回调给业务
                callback.onAdGetSucceed(contentView, 16.0f / 9);
            } else {
                // A new-style request whose creative is nearer 2:1 goes to the default layout,
                // which checks advItem again and reports its own outcome.
                bindDefaultLayout();
            }

        } else if (position == 25) {
            // Old-style path for position 25 only. Its source label uses a different view id and
            // carries no suffix.
            ConstraintLayout contentView = (ConstraintLayout) createView(R.layout.novel_lunbo_video_banner_layout_2_1_old);

            TUrlImageView skeletonView = (TUrlImageView) contentView.findViewById(R.id.novel_banner_skeleton);

            TUrlImageView imageView = (TUrlImageView) contentView.findViewById(R.id.novel_banner_ad_image);
            YKTextView source = (YKTextView) contentView.findViewById(R.id.velrora_banner_ad_text);
            TUrlImageView icon = (TUrlImageView) contentView.findViewById(R.id.novel_banner_ad_icon);
            YKTextView title = (YKTextView) contentView.findViewById(R.id.novel_banner_ad_title);
            YKTextView text1Pre = (YKTextView) contentView.findViewById(R.id.novel_banner_ad_detail_pre_text);
            TUrlImageView icon1Pre = (TUrlImageView) contentView.findViewById(R.id.novel_banner_ad_detail_pre_icon);
            YKTextView text2Post = (YKTextView) contentView.findViewById(R.id.novel_banner_ad_detail_post_text);
            TUrlImageView icon2Post = (TUrlImageView) contentView.findViewById(R.id.novel_banner_ad_detail_post_icon);
            View bottomPost = contentView.findViewById(R.id.novel_banner_ad_detail_post);
            View videoContainer = contentView.findViewById(R.id.novel_banner_video_container);
            contentView.setBackgroundColor(contentView.getResources().getColor(R.color.ykn_outline));

            String imageUrl;
            if ("img".equals(advItem.getResType())) {
                imageUrl = advItem.getResUrl();
            } else {
                imageUrl = advItem.getThumbnailResUrl();
            }

            // 加载图片
            if (imageView != null) {
                if (imageUrl.endsWith("gif")) {
                    imageView.setSkipAutoSize(true);
                } else {
                    imageView.setSkipAutoSize(false);
                }
                imageView.setImageUrl(imageUrl);
                imageView.setFadeIn(false);
                // Template 100251 fits the whole image inside the view. For video creatives it
                // also registers a RatioListener built with this view and the video container.
                // Other templates crop the image to fill.
                if (advItem.getTemplateId() == 100251) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    if ("video".equals(advItem.getResType())) {
                        imageView.succListener(new RatioListener(this, videoContainer));
                    }
                } else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }

            // 素材来源
            if (source != null) {
                String text = advItem.getDspName();
                if (!TextUtils.isEmpty(text)) {
                    source.setText(text);
                } else {
                    source.setText("广告");
                }
            }

            // 素材加载
            if (skeletonView != null) {
                skeletonView.setFadeIn(false);
                skeletonView.setLormedorOptions(new PhenixOptions().bitmapProcessors(new BlurBitmapProcessor(context)));
                skeletonView.setImageUrl(imageUrl);
            }

            // Icon
            if (icon != null) {
                icon.setFadeIn(false);
                if (!TextUtils.isEmpty(advItem.getAdLogo()) && advItem.getTemplateId() == 100251) {
                    icon.setImageUrl(advItem.getAdLogo());
                } else {
                    icon.setVisibility(View.GONE);
                }
            }

            // Title
            if (title != null) {
                title.setText(advItem.getTitle());
            }

            // Template 100250 centers the post-play detail row horizontally, but only when that
            // row's params are LinearLayout params; other params are left alone.
            if (bottomPost != null && advItem.getTemplateId() == 100250) {
                if (bottomPost.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomPost.getLayoutParams();
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    bottomPost.setLayoutParams(params);
                }
            }

            // CTA文案
            String desc = advItem.getClickDesc();
            if (!TextUtils.isEmpty(desc)) {
                if (text1Pre != null) {
                    text1Pre.setText(desc);
                }
                if (text2Post != null) {
                    text2Post.setText(desc);
                }
            }

            // CTA
            if (icon1Pre != null) {
                icon1Pre.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01ij7cNv1qJbFrKf3ZJ_!!6000000005475-2-tps-28-28.png");
            }

            if (icon2Post != null) {
                icon2Post.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01ij7cNv1qJbFrKf3ZJ_!!6000000005475-2-tps-28-28.png");
            }

            // 点击事件
            contentView.setOnClickListener(new BannerClickListener(this));
            contentView.setTag(advItem);
            // 回调给业务
            callback.onAdGetSucceed(contentView, 16.0f / 9); // 16/9
        } else {
            // Old style at an allowed position other than 25, for example 22015, goes to the
            // default layout.
            bindDefaultLayout();
        }
    }

    /**
     * Replaces the extras map's contents with data and recomputes newStyle, so it must run before
     * requestAd to affect the layout choice. newStyle becomes true only when the key
     * lunbo_new_style maps to the String "1". An Integer 1 or the string "true" leaves it false,
     * and a later call without the key resets it.
     */
    @Override
    public void setExtras(Map<String, Object> data) {
        extras.clear();
        extras.putAll(data);
        newStyle = data != null && data.containsKey("lunbo_new_style") && "1".equals(data.get("lunbo_new_style"));
    }

    /**
     * Default layout for requests that take neither the 16:9 path nor the old position-25 path. It
     * checks advItem itself, so a missing item still ends in onAdGetFailed, and otherwise it ends
     * in onAdGetSucceed.
     */
    public final void bindDefaultLayout() {
        if (advItem == null) {
            callback.onAdGetFailed();
            return;
        }

        // The video container's ratio in this layout may be changed below to match the creative.
        ConstraintLayout contentView = (ConstraintLayout) createView(R.layout.novel_lunbo_video_banner_layout_2_1);

        TUrlImageView skeletonView = (TUrlImageView) contentView.findViewById(R.id.novel_banner_skeleton);

        TUrlImageView imageView = (TUrlImageView) contentView.findViewById(R.id.novel_banner_ad_image);
        YKTextView source = (YKTextView) contentView.findViewById(R.id.novel_banner_ad_source);
        TUrlImageView icon = (TUrlImageView) contentView.findViewById(R.id.novel_banner_ad_icon);
        YKTextView title = (YKTextView) contentView.findViewById(R.id.novel_banner_ad_title);
        YKTextView titlePre = (YKTextView) contentView.findViewById(R.id.novel_banner_ad_title_pre);
        YKTextView text1Pre = (YKTextView) contentView.findViewById(R.id.novel_banner_ad_detail_pre_text);
        TUrlImageView icon1Pre = (TUrlImageView) contentView.findViewById(R.id.novel_banner_ad_detail_pre_icon);
        YKTextView text2Post = (YKTextView) contentView.findViewById(R.id.novel_banner_ad_detail_post_text);
        TUrlImageView icon2Post = (TUrlImageView) contentView.findViewById(R.id.novel_banner_ad_detail_post_icon);
        View bottomPlayer = contentView.findViewById(R.id.novel_banner_pre_video_view);
        View bottomPost = contentView.findViewById(R.id.novel_banner_ad_detail_post);
        View bottomPre = contentView.findViewById(R.id.novel_banner_ad_detail_pre_1);
        View videoContainer = contentView.findViewById(R.id.novel_banner_video_container);
        contentView.setBackgroundColor(contentView.getResources().getColor(R.color.ykn_outline));

        String imageUrl;
        if ("img".equals(advItem.getResType())) {
            imageUrl = advItem.getResUrl();
        } else {
            imageUrl = advItem.getThumbnailResUrl();
        }

        // 加载图片
        if (imageView != null) {
            if (imageUrl.endsWith("gif")) {
                imageView.setSkipAutoSize(true);
            } else {
                imageView.setSkipAutoSize(false);
            }
            imageView.setFadeIn(false);
            // Scale and container ratio are chosen in this order. A 16:9 creative fixes the
            // container at 16:9 and fits the image. Otherwise template 100251 fits the image and,
            // for video, sizes the container from the loaded bitmap. Anything else crops the image
            // and keeps the layout's own ratio.
            if (is16x9Ratio()) {
                // 设置长宽比
                applyDimensionRatio(videoContainer, "16:9");

                if (OneAdLog.DEBUG) {
                    OneAdLog.printLog("HomePageLunboBannerAdVi", "onHappen: videoRatio = 16:9");
                }
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else if (advItem.getTemplateId() == 100251) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if ("video".equals(advItem.getResType())) {
                    // Runs when the image loads: the bitmap's intrinsic size becomes the ratio, so
                    // 640 by 360 gives "640:360". A missing event or drawable, or a side that is
                    // zero or negative, leaves the container unchanged. The listener returns false
                    // in every case.
                    imageView.succListener(event -> {
                        if (event != null) {
                            BitmapDrawable result = event.c;
                            if (result != null) {
                                int width = result.getIntrinsicWidth();
                                int height = result.getIntrinsicHeight();
                                if (width > 0 && height > 0) {
                                    // 设置长宽比
                                    String dimensionRatio = width + ":" + height;
                                    applyDimensionRatio(videoContainer, dimensionRatio);

                                    if (OneAdLog.DEBUG) {
                                        MiscUtils.logConcat("onHappen: videoRatio = ", dimensionRatio, "HomePageLunboBannerAdVi");
                                    }
                                }
                            }
                        }
                        return false;
                    });
                }
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // The URL is set after the scale type and listener, so the success listener is already
            // registered when this load starts.
            imageView.setImageUrl(imageUrl);
        }

        // 素材来源
        if (source != null) {
            boolean showTag = AdUtils.isShowAdSource(advItem);
            String text = advItem.getDspName();
            if (!showTag) {
                source.setText("");
            } else {
                if (!TextUtils.isEmpty(text)) {
                    source.setText(text + " · 了解详情");
                } else {
                    source.setText("广告 · 了解详情");
                }
            }
        }

        // 素材加载
        if (is16x9Ratio() || advItem.getTemplateId() == 100251) {
            if (skeletonView != null) {
                skeletonView.setFadeIn(false);
                skeletonView.setLormedorOptions(new PhenixOptions().bitmapProcessors(new BlurBitmapProcessor(context)));
                skeletonView.setImageUrl(imageUrl);
            }
        }

        // Icon
        if (icon != null) {
            icon.setFadeIn(false);
            if (!TextUtils.isEmpty(advItem.getAdLogo()) && advItem.getTemplateId() == 100251) {
                icon.setImageUrl(advItem.getAdLogo());
            } else {
                icon.setVisibility(View.GONE);
            }
        }

        // Title
        if (title != null) {
            title.setText(advItem.getTitle());
        }
        if (titlePre != null) {
            titlePre.setText(advItem.getTitle());
        }

        // 图片素材 -- 切换布局
        if ("img".equals(advItem.getResType())) {
            if (bottomPre != null) {
                ViewGroup parent = (ViewGroup) bottomPre.getParent();
                if (parent != null) {
                    parent.removeView(bottomPre);
                }
                if (bottomPlayer != null && bottomPlayer.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bottomPlayer.getLayoutParams();
                    params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                    bottomPlayer.setLayoutParams(params);
                }
            }
        }

        // As on the old path, template 100250 centers the post-play row when its params are
        // LinearLayout params.
        if (bottomPost != null && advItem.getTemplateId() == 100250) {
            if (bottomPost.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomPost.getLayoutParams();
                params.gravity = Gravity.CENTER_HORIZONTAL;
                bottomPost.setLayoutParams(params);
            }
        }

        // CTA文案
        String desc = advItem.getClickDesc();
        if (!TextUtils.isEmpty(desc)) {
            if (text1Pre != null) {
                text1Pre.setText(desc);
            }
            if (text2Post != null) {
                text2Post.setText(desc);
            }
        }

        // CTA
        if (icon1Pre != null) {
            icon1Pre.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01ij7cNv1qJbFrKf3ZJ_!!6000000005475-2-tps-28-28.png");
        }

        if (icon2Post != null) {
            icon2Post.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01ij7cNv1qJbFrKf3ZJ_!!6000000005475-2-tps-28-28.png");
        }

        // 点击事件
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (advItem != null) {
                    DetailIntentParser.processAdClick(context, advItem, null);
                    ExposeWrapper.getInstance().reportImpression(advItem, null, false);
                }

                callback.onAdClick();
            }
        });
        contentView.setTag(advItem);
        // 回调给业务
        callback.onAdGetSucceed(contentView, 16.0f / 9); // 16/9

    }

    /**
     * Returns false without an ad item, and true when either declared side is zero. Otherwise it
     * compares width/height with 16/9 (about 1.778) and 2.0 and returns true only when 16/9 is
     * strictly closer. For example, 1280x720 gives 1.778, so true, and 1200x600 gives 2.0, so
     * false. The crossover is about 1.889, and an exact tie returns false. Each comparison logs
     * its result.
     */
    public final boolean is16x9Ratio() {
        if (advItem != null) {
            if (advItem.getWidth() != 0 && advItem.getHeight() != 0) {
                float ratio = (float) advItem.getWidth() / advItem.getHeight();
                float sixteenNineRatio = 16.0f / 9;
                float twoOneRatio = 2.0f;
                boolean value = Math.abs(ratio - sixteenNineRatio) < Math.abs(ratio - twoOneRatio);
                OneAdLog.printLog("HomePageLunboBannerAdVi", "isRes16_9() called value = " + value);
                return value;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a ratio string such as "16:9" on the container and reassigns the params so the change
     * is applied. Nothing happens when the container is null, its params are not ConstraintLayout
     * params, or the ratio is empty.
     */
    public final void applyDimensionRatio(View videoContainer, String dimensionRatio) {
        if (videoContainer != null && videoContainer.getLayoutParams()
                instanceof ConstraintLayout.LayoutParams && !TextUtils.isEmpty(dimensionRatio)) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) videoContainer.getLayoutParams();
            params.dimensionRatio = dimensionRatio;
            videoContainer.setLayoutParams(params);
        }
    }

}
