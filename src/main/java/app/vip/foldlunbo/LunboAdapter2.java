/*
 * Binds carousel items into image holders for a looping carousel. With more than one item, the
 * adapter reports eighty times the data size and maps each adapter position back to an item by
 * modulo, so the list can keep scrolling either way; the scroll listener recenters it near the
 * ends. Each bind sets the click action, view tracking and CSS, then loads the narrow or regular
 * image depending on the presenter. For fold presenters, a load listener rewrites the image matrix
 * so a chosen region of the picture fills the view, with a configurable crop ratio for wide
 * layouts.
 */
package app.vip.foldlunbo;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.platform.foldscreen.display.DisplayUtils;
import app.core.context.holder.AppContextHolder;
import app.home.util.HomeUtils;
import c.i0.z.j.f.b_2;
import c.i0.z.j.f.g_2;
import app.log3.Logger2;
import app.pip.state.ResponsiveIntelligence;
import app.context.AppContext;
import app.vip.center.ImageLoader;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.css.binder.CssBinder;
import com.youku.vip.ui.component.lunbo.classic.LunboClassicItemData;
import com.youku.vip.ui.component.foldlunbo.classic.LunboFoldClassicPresenter;
import template.layout.LayoutHelper;
import vip.action.VipActionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播卡片的 Adapter
 */
public class LunboAdapter2 extends RecyclerView.Adapter {
    /**
     * Optional; when null, the cover image gets no CSS binding.
     */
    public CssBinder cssBinder;
    public List<LunboClassicItemData> items = new ArrayList<>();
    /**
     * Only a LunboFoldClassicPresenter turns on narrow-image selection and matrix fitting; with
     * any other presenter, or null, the regular image loads with no matrix from this code.
     */
    public AbsPresenter presenter;

    @Override
    public final int getItemCount() {
        int dataSize = getDataSize();
        if (dataSize > 1) {
            // Example: 5 items give 400 adapter positions, while a single item gives 1, so one
            // item does not loop.
            return dataSize * 80;
        }
        return dataSize;
    }

    public int getDataSize() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        int convertedIndex = 0;

        int dataSize = getDataSize();

        if (dataSize > 0) {
            // Example: with 5 items, position 203 maps to item 3.
            int realPosition = position % dataSize;
            convertedIndex = realPosition;
        }

        if (AppContextHolder.debug) {
            Logger2.logVerbose("LunboAdapter", MiscUtils.newStringBuilder("onBindViewHolder-->position=", position, " convertedIndex[", convertedIndex, "] holder=")
                    .append(holder).append(",num:").append(getItemCount()).toString());
        }

        // With no data, convertedIndex stays 0 and fails the size check, so nothing is bound; a
        // holder of another type is also left unbound.
        if (null != holder && holder instanceof LunboViewHolder && convertedIndex >= 0 && convertedIndex < getDataSize()) {
            final LunboClassicItemData item = items.get(convertedIndex);

            String tipIconUrl = item.markImg;
            if (TextUtils.isEmpty(tipIconUrl) || "null".equalsIgnoreCase(tipIconUrl)) {
            }

            LunboViewHolder holder2 = (LunboViewHolder) holder;
            holder2.tipIcon.setImageUrl(item.markImg);
            holder2.tipIcon.setVisibility(View.GONE);

            // The listener captures this bind's item, so rebinding a recycled holder replaces it
            // with the current item's action.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VipActionHelper.doActionJson(v.getContext(), item.action);
                }
            });
            VipActionHelper.trackViewAll(holder.itemView, item.action);

            if (null != cssBinder) {
                cssBinder.bindCss(((LunboViewHolder) holder).coverImage, "Img");
            }

            if (presenter != null && presenter instanceof LunboFoldClassicPresenter) {
                if (((LunboFoldClassicPresenter) presenter).isNarrow()) {
                    ImageLoader.loadImage(((LunboViewHolder) holder).coverImage, item.narrowImg);
                } else {
                    ImageLoader.loadImage(((LunboViewHolder) holder).coverImage, item.img);
                }
                ((LunboViewHolder) holder).coverImage.getmImageLoad().succListener(new b_2<g_2>() {
                    @Override
                    public boolean onHappen(g_2 successEvent) {
                        // 根据图片尺寸适配，显示指定区域
                        Drawable drawable = successEvent.c;
                        showImageTop(drawable);
                        return false;
                    }

                    // Reads the presenter's narrow state at load time, not bind time, so it
                    // reflects the layout when the image arrives. Both branches switch the view to
                    // MATRIX scale type and build a uniform scale followed by a rounded
                    // translation.
                    private void showImageTop(Drawable drawable) {
                        if (presenter instanceof LunboFoldClassicPresenter) {

                            boolean bNarrow = ((LunboFoldClassicPresenter) presenter).isNarrow();
                            ImageView targetImageView = ((LunboViewHolder) holder).coverImage;

                            if (!bNarrow) {
                                float left = 0, top = 0;
                                float scale = 1f;

                                // imageWidth is used below as the view height vHeight; it starts
                                // at 300/375 of the screen width, so a 1080 px screen gives 864
                                // px.
                                int imageWidth = DisplayUtils.getScreenWidth(targetImageView.getContext()) * 300 / 375;
                                int defaultImgWidth = 300;
                                int top_img_width = 408;
                                try {
                                    // 大屏设备上限制展示区域
                                    if (DebugConfig.getApplication().getResources().getConfiguration().smallestScreenWidthDp > 600) {
                                        int pc_middle_max_width = (int) (LayoutHelper.instance.getWidth(targetImageView.getContext()) * 0.544f);
                                        if (imageWidth > pc_middle_max_width) {
                                            imageWidth = pc_middle_max_width;
                                        }
                                        defaultImgWidth = 408;
                                    }
                                    // The dp cap used below comes from defaultImgWidth: 300 on
                                    // normal screens and 408 on large ones.
                                    top_img_width = defaultImgWidth;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The height is then limited to the dp cap in pixels; at density
                                // 3, 300 dp is 900 px, so 864 stays 864.
                                imageWidth = HomeUtils.dpToPx(targetImageView.getContext(), (float) top_img_width) < imageWidth ? HomeUtils.dpToPx(targetImageView.getContext(), (float) top_img_width) : imageWidth;
                                int intrinsicWidth = drawable.getIntrinsicWidth();
                                int intrinsicHeight = drawable.getIntrinsicHeight();
                                targetImageView.setScaleType(ImageView.ScaleType.MATRIX);
                                float dWidth = intrinsicWidth;
                                float dHeight = intrinsicHeight;
                                // The view width comes from the layout helper, not from the image
                                // view's measured size.
                                float vWidth = LayoutHelper.instance.getWidth(targetImageView.getContext());
                                float vHeight = imageWidth;
                                // 裁切比例，可通过配置下发
                                float cutRatio = 0.2422179f;
                                try {
                                    AppContext.checkContext();
                                    cutRatio = Float.parseFloat(OrangeConfigImpl.a.a("yk_vip_common_config", "lunboCutRatio", "0"));
                                } catch (Exception e) {
                                }
                                // The aspect ratios are compared by cross-multiplying, and the
                                // image is scaled to cover the view, then shifted along the
                                // overflowing axis with computeOffset and a 0.5 factor. Example: a
                                // 1000x500 image in a 1080x864 view gives 864000 > 540000, so the
                                // scale is 864/500 = 1.728.
                                if (cutRatio == 0) {
                                    if (dWidth * vHeight > vWidth * dHeight) {
                                        scale = vHeight / dHeight;
                                        //表明图的高度是满足的
                                        left = MiscUtils.computeOffset(dWidth, scale, vWidth, 0.5f);
                                        top = 0;
                                    } else {
                                        //表明图的宽度是满足的
                                        scale = vWidth / dWidth;
                                        left = 0;
                                        top = MiscUtils.computeOffset(dHeight, scale, vHeight, 0.5f);
                                    }

                                    Matrix lastmatrix = MiscUtils.createScaleMatrix(scale, scale);
                                    lastmatrix.postTranslate(Math.round(left), Math.round(top));
                                    targetImageView.setImageMatrix(lastmatrix);
                                } else {
                                    // With a crop ratio, a wider image is scaled to the view
                                    // height and shifted left by cutRatio of its intrinsic width;
                                    // a 1000 px wide image at 0.2422 moves about 242 px.
                                    if (dWidth * vHeight > vWidth * dHeight) {
                                        scale = vHeight / dHeight;
                                        left = -dWidth * cutRatio;
                                        top = 0;
                                    } else {
                                        scale = vWidth / dWidth;
                                        top = MiscUtils.computeOffset(dHeight, scale, vHeight, 0.5f);
                                        left = 0;
                                    }
                                    // 裁切后宽度不足时改为按宽度铺满
                                    if (dWidth * scale + left < vWidth) {
                                        scale = vWidth / dWidth;
                                        top = MiscUtils.computeOffset(dHeight, scale, vHeight, 0.5f);
                                        left = 0;
                                    }
                                    Matrix lastmatrix = MiscUtils.createScaleMatrix(scale, scale);
                                    lastmatrix.postTranslate(Math.round(left), Math.round(top));
                                    targetImageView.setImageMatrix(lastmatrix);
                                }
                            } else {
                                float left = 0, top = 0;
                                float scale = 1f;

                                int imageWidth = DisplayUtils.getScreenWidth(targetImageView.getContext()) * 300 / 375;

                                // Narrow layout: if 300 dp is smaller than the starting height,
                                // the height becomes a fixed 360 dp; otherwise 60 dp is added. On
                                // a 1080 px screen at density 3, 900 is not below 864, so the
                                // height is 864 + 180 = 1044 px.
                                imageWidth = HomeUtils.dpToPx(targetImageView.getContext(), 300) < imageWidth ? HomeUtils.dpToPx(targetImageView.getContext(), 360) : imageWidth + HomeUtils.dpToPx(targetImageView.getContext(), 60.0f);
                                int intrinsicWidth = drawable.getIntrinsicWidth();
                                int intrinsicHeight = drawable.getIntrinsicHeight();
                                targetImageView.setScaleType(ImageView.ScaleType.MATRIX);
                                float dWidth = intrinsicWidth;
                                float dHeight = intrinsicHeight;
                                float vWidth = LayoutHelper.instance.getWidth(targetImageView.getContext());
                                float vHeight = imageWidth;
                                // This is the same centered fit as the wide path without a crop
                                // ratio, using the taller narrow height.
                                if (dWidth * vHeight > vWidth * dHeight) {
                                    scale = vHeight / dHeight;
                                    //表明图的高度是满足的
                                    left = MiscUtils.computeOffset(dWidth, scale, vWidth, 0.5f);
                                    top = 0;
                                } else {
                                    //表明图的宽度是满足的
                                    scale = vWidth / dWidth;
                                    left = 0;
                                    top = MiscUtils.computeOffset(dHeight, scale, vHeight, 0.5f);
                                }

                                Matrix lastmatrix = MiscUtils.createScaleMatrix(scale, scale);
                                lastmatrix.postTranslate(Math.round(left), Math.round(top));
                                targetImageView.setImageMatrix(lastmatrix);
                            }
                        }

                    }
                });

            } else {
                // Without a fold presenter, the regular image loads and this adapter sets no
                // custom matrix.
                ImageLoader.loadImage(((LunboViewHolder) holder).coverImage, item.img);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (AppContextHolder.debug) {
            Logger2.logVerbose("LunboAdapter", "onCreateViewHolder-->parent=" + parent + ";viewType=" + viewType);
        }
        // The item is inflated against the parent to get its layout params but is not attached, as
        // RecyclerView requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_component_foldlunbo_classic_item, parent, false);
        // Items are hidden from accessibility services; the scroll listener announces the title
        // instead.
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // A placeholder in each item is sized to the status bar height, so the content below it
        // starts under the status bar.
        int statusBarHeight = VipActionHelper.getStatusBarHeight();
        View viewById = view.findViewById(R.id.vip_lunbo_item_status_bar_placeholder);
        ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
        layoutParams.height = statusBarHeight;
        viewById.setLayoutParams(layoutParams);
        return new LunboViewHolder(view);
    }

    /**
     * Caches the cover image, tip icon and mask views of one carousel item.
     */
    public static final class LunboViewHolder extends RecyclerView.ViewHolder {
        public TUrlImageView coverImage;
        public TUrlImageView tipIcon;
        public RelativeLayout maskLayout;

        public LunboViewHolder(View v) {
            super(v);
            coverImage = v.findViewById(R.id.vip_lunbo_classic_item_img);
            tipIcon = v.findViewById(R.id.vip_lunbo_classic_item_tip_icon);
            maskLayout = v.findViewById(R.id.vip_lunbo_classic_recycler_view_mask);
            // When responsive layout is supported, the mask drops its aspect ratio and uses -1,
            // MATCH_PARENT, for both width and height.
            if (ResponsiveIntelligence.isResponsiveSupported()) {
                final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) maskLayout.getLayoutParams();
                layoutParams.dimensionRatio = "";
                layoutParams.height = -1;
                layoutParams.width = -1;
                maskLayout.setLayoutParams(layoutParams);
            }
        }
    }
}
