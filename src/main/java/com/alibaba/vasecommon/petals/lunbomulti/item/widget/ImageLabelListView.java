/*
 * Shows a horizontal row of label images. setImageList swaps in a new list of Img entries, taking
 * label views from recycledLabels before creating new ones, and then requests layout. onLayout
 * places the measured children from left to right until one would overflow the width. Each
 * LabelImageView measures its width from its Img's aspect ratio against the available height, and
 * measures zero while it has no Img or URL.
 */
package com.alibaba.vasecommon.petals.lunbomulti.item.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.property.Img;

import java.util.ArrayList;
import java.util.List;

public class ImageLabelListView extends LinearLayout {
    /**
     * Pool of label views taken out of the row; setImageList reuses them first in, first out.
     */
    public final List<LabelImageView> recycledLabels = new ArrayList<>(4);
    /**
     * List last applied; compared by position and URL to decide whether to rebuild.
     */
    public List<Img> imageList;

    public ImageLabelListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ImageLabelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public ImageLabelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Running right edge of the placed children; it starts at 0, so the view's own padding is
        // not applied.
        int validChildLeftPos = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Layout stops at the first child that would pass the view's width, and the children after it are
            // not laid out. Example: width 80, widths 40 and 40, margin 8: the second child would
            // end at 88, so only the first is placed.
            if (validChildLeftPos + childWidth + lp.leftMargin > right - left) {
                break;
            } else {
                // Each placed child sits at top 0 with its measured height, after the previous one
                // plus its own left margin.
                child.layout(validChildLeftPos + lp.leftMargin, 0, validChildLeftPos + lp.leftMargin + childWidth, childHeight);
                validChildLeftPos += lp.leftMargin + childWidth;
            }
        }
    }

    /**
     * 设置角标图片列表
     */
    public void setImageList(List<Img> newImageList) {
        // Lists count as unchanged only when both are non-null, equal in size and equal in URL at
        // each index. For example, old [a, b] against new [a, c] rebuilds.
        boolean sameContent = true;
        if (imageList == null || newImageList == null || imageList.size()!= newImageList.size()) {
            sameContent = false;
        } else {
            for (int i = 0, size = newImageList.size(); i < size; ++i) {
                Img oldImg = imageList.get(i);
                Img newImg = newImageList.get(i);
                if (!TextUtils.equals(oldImg.url, newImg.url)) {
                    sameContent = false;
                    break;
                }
            }
        }
        if (sameContent) {
            return;
        }
        imageList = newImageList;

        // 清空已有TImageView
        int childCount = getChildCount();
        if (childCount != 0) {
            for (int i = 0; i < childCount; ++i) {
                View childAt = getChildAt(i);
                if (childAt instanceof LabelImageView) {
                    removeView(childAt);
                    recycledLabels.add((LabelImageView) childAt);
                }
            }

            // Any child still attached, including views that are not labels, is removed here.
            if (getChildCount() > 0) {
                removeAllViews();
            }
        }

        // 添加TImageView
        if (newImageList != null && newImageList.size() > 0) {
            int addImgCount = 0;
            for (Img img : newImageList) {
                if (img != null && !TextUtils.isEmpty(img.url)) {
                    LabelImageView labelImageView = null;
                    if (!recycledLabels.isEmpty()) {
                        labelImageView = recycledLabels.remove(0);
                    } else {
                        labelImageView = new LabelImageView(getContext());
                    }
                    // Reloads only if the reused view held a different Img object; a new view has
                    // a null img and always loads.
                    if (img != labelImageView.img) {
                        labelImageView.img = img;
                        ImageLoader.load(labelImageView, img.url, false);
                    }

                    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // Entries skipped for a null Img or an empty URL do not count, so the first
                    // label actually added has no left margin and each later one gets the
                    // resource_size_4 gap.
                    lp.leftMargin = addImgCount == 0 ? 0 : DimenUtils.getDimen(R.dimen.resource_size_4);
                    addView(labelImageView, lp);
                    addImgCount++;
                }
            }
        }

        requestLayout();
    }

    public static class LabelImageView extends TUrlImageView {
        public Img img;

        public LabelImageView(Context context) {
            super(context);
            setScaleType(ScaleType.CENTER_CROP);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int width;
            // Without an Img or URL the label measures 0 by 0.
            if (img == null || TextUtils.isEmpty(img.url)) {
                setMeasuredDimension(0, 0);
                return;
            } else {
                // When both sizes are positive, width = height * img.width / img.height, so height
                // 40 with a 60 by 20 image gives 120. Otherwise the width is four times the
                // height, 160 for height 40.
                if (img.width > 0 && img.height > 0) {
                    width = (int)(heightSize * img.width * 1.0F / img.height);
                } else {
                    // TODO: 正常宽度应该为heightSize * img.width / img.height，默认比例为1:4
                    width = heightSize * 4;
                }
            }
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
