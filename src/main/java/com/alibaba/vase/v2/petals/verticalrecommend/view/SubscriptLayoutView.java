/*
 * Relative layout that places corner label views over the card. It has two entry paths.
 * setFixedSubscriptInfo renders only the first label at position 9, or else a bundled default
 * label, at the bottom-left. setSubscriptInfo and setImpressInfo place labels at positions 1 to 4
 * or 5 to 8 through addSubscriptView. The four corner id fields are shared state: each placed view
 * records its id there, and the next view for that corner is positioned relative to it, so the
 * order of calls decides the stacking. This class only adds children, so the card view clears the
 * layout before refilling it.
 */
package com.alibaba.vase.v2.petals.verticalrecommend.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.base.screen.adapt.layout.util.AdStatsReporter;
import app.common.helpers.MiscUtils;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

import com.alibaba.vase.v2.petals.verticalrecommend.model.LFSubscriptModel;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

public class SubscriptLayoutView extends RelativeLayout {

    /**
     * Each field holds the id of the last view placed in its corner, or -1 when there is none.
     * Positions 1 and 5 share topLeftId, 2 and 6 share topRightId, 3 and 7 share bottomLeftId, and
     * 4 and 8 share bottomRightId. The values persist across calls, so later labels chain onto
     * earlier ones.
     */
    public int topLeftId = -1;
    public int topRightId = -1;
    public int bottomLeftId = -1;
    public int bottomRightId = -1;
    /**
     * Chooses which row setImpressInfo renders: true takes positions 5 and 6 along the top, and
     * false takes 7 and 8 along the bottom.
     */
    public boolean impressPosition = false;

    /**
     * Builds a new ImageView and has ImageLoader load a fixed remote mark icon into it. Callers
     * size it 12 by 12 and center it vertically.
     */
    private View getMarkImageView() {
        ImageView ivMark = new ImageView(getContext());
        String imageUrl = "https://images.example/subscript-mark-72-72.png";
        ImageRequest imageRequest = ImageLoader.instance().load(imageUrl);
        imageRequest.setTarget(ivMark);
        imageRequest.into(ivMark);
        return ivMark;
    }

    /**
     * Renders at most one label: the first non-null model whose position is 9. A null or empty
     * list, or a list with no position 9 entry, falls back to addDefaultSubscript.
     */
    private void setFixedData(List<LFSubscriptModel> subscriptModels) {
        if (subscriptModels == null || subscriptModels.size() <= 0 ) {
            addDefaultSubscript();
            return;
        }
        boolean flag = false;
        for (int j = 0; j < subscriptModels.size(); j++) {
            LFSubscriptModel item = subscriptModels.get(j);
            if (item == null) continue;
            if(item.position == 9){
                RelativeLayout view = new RelativeLayout(getContext());
                // The label height is the model's h converted by AdStatsReporter.toPixels. The
                // width wraps the content, and image children size themselves later from the
                // loaded bitmap.
                int vHeight = AdStatsReporter.toPixels(item.h);
                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, vHeight);
                switch (item.type) {
                    //上type为2 文字角标 type 为1 图片角标
                    case 1:
                        view.addView(createImageView(item.androidContent, vHeight));
                      break;
                    case 2:
                        View mView1 = createTextView(item, true);
                        if (mView1 != null){
                            view.addView(mView1);
                        }
                        break;
                    // Type 4 layers three children in one relative layout. The scaled image sits
                    // underneath, the 12 by 12 mark sits at left margin 4, and the text has no
                    // background and sits at left margin 18, past the mark's right edge at 4 plus
                    // 12, with 7 to its right.
                    case 4:
                        view.addView(createImageView(item.androidContent, vHeight));
                        View ivMark = getMarkImageView();
                        if (ivMark != null) {
                            RelativeLayout.LayoutParams markParams = new RelativeLayout.LayoutParams(AdStatsReporter.toPixels(12f), AdStatsReporter.toPixels(12f));
                            markParams.leftMargin = AdStatsReporter.toPixels(4f);
                            markParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            view.addView(ivMark, markParams);
                        }
                        View mView2 = createTextView(item, false);
                        if (mView2 != null) {
                            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            textParams.rightMargin = AdStatsReporter.toPixels(7f);
                            textParams.leftMargin = AdStatsReporter.toPixels(18f);
                            textParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            view.addView(mView2, textParams);
                        }
                        break;
                    default:
                        // An unknown type adds nothing, yet it still ends the loop and counts as
                        // found, so no default label appears either.
                        view = null;
                        break;
                }
                if (view != null) {
                    if (item.position == 9) {
                        // Position 9 anchors the label to the bottom edge, 9 in from the left and
                        // 29 up from the bottom, the same spot the default label uses.
                        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
                        layoutParams.leftMargin = AdStatsReporter.toPixels(9);
                        layoutParams.bottomMargin =  AdStatsReporter.toPixels(29);
                    }
                    view.setLayoutParams(layoutParams);
                    addView(view);
                }
                // The loop stops after the first position 9 label, so any later ones in the list
                // are ignored.
                flag = true;
                break;
            }
        }
        if (!flag) {
            addDefaultSubscript();
        }
    }

    /**
     * Builds the fallback label from a bundled drawable 18 high, aligned to its start, with the
     * mark icon overlaid. It is placed the same way as a position 9 label.
     */
    public final void addDefaultSubscript() {
        RelativeLayout view = new RelativeLayout(getContext());
        int vHeight = AdStatsReporter.toPixels(18);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, vHeight);
        ImageView mImageView = new ImageView(getContext());
        mImageView.setImageResource(R.drawable.lf_cms_vertical_recommend_default);
        mImageView.setScaleType(ImageView.ScaleType.FIT_START);
        // Unlike createImageView, this drawable is local and shown at once, so its size is set
        // here rather than after a load.
        view.addView(mImageView, ViewGroup.LayoutParams.WRAP_CONTENT, vHeight);
        View ivMark = getMarkImageView();
        if (ivMark != null) {
            RelativeLayout.LayoutParams markParams = new RelativeLayout.LayoutParams(AdStatsReporter.toPixels(12f), AdStatsReporter.toPixels(12f));
            markParams.leftMargin = AdStatsReporter.toPixels(4f);
            markParams.addRule(RelativeLayout.CENTER_VERTICAL);
            view.addView(ivMark, markParams);
        }
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.leftMargin =  AdStatsReporter.toPixels(9);
        layoutParams.bottomMargin =  AdStatsReporter.toPixels(29);
        view.setLayoutParams(layoutParams);
        addView(view);
    }

    public SubscriptLayoutView(Context context) {
        super(context);
    }

    public SubscriptLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubscriptLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds one label at a corner position from 1 to 8, sized w by h after toPixels. Types 1 and 4
     * draw the image scaled to fit that box, and type 4 overlays text without a background. Type 2
     * draws text with a background. Any other type returns before anything is added. index is
     * added to the per-corner base id so each label gets its own id.
     */
    public final void addSubscriptView(LFSubscriptModel itemViewModel, int index) {
        FrameLayout view = new FrameLayout(getContext());
        int vWidth = AdStatsReporter.toPixels(itemViewModel.w);
        int vHeight = AdStatsReporter.toPixels(itemViewModel.h);
        LayoutParams layoutParams = new LayoutParams(vWidth, vHeight);
        switch (itemViewModel.type) {
            //上type为2 文字角标 type 为1 图片角标
            case 1:
                TUrlImageView imageView1 = new TUrlImageView(getContext());
                imageView1.setImageUrl(itemViewModel.androidContent);
                imageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.addView(imageView1, vWidth, vHeight);
                break;
            case 2:
                View mView1 = createTextView(itemViewModel, true);
                if (mView1 != null){
                    view.addView(mView1);
                }
                break;
            case 4:
                TUrlImageView imageView4 = new TUrlImageView(getContext());
                imageView4.setImageUrl(itemViewModel.androidContent);
                imageView4.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.addView(imageView4, vWidth, vHeight);
                View mView2 = createTextView(itemViewModel, false);
                if (mView2 != null){
                    view.addView(mView2);
                }
                break;
            default:
                return;
        }

        int position = itemViewModel.position;
        // Positions 1 to 4 stack vertically from a corner. The first label aligns to the parent
        // edge, and each later one sits below the last recorded id, or above it for the bottom
        // corners. For example, position 1 items at list indexes 0 and 2 get ids
        // subscript_top_left+0 and +2, and the second is placed below the first.
        if (position == 1) {
            if (topLeftId != -1) {
                layoutParams.addRule(BELOW, topLeftId);
            } else {
                layoutParams.addRule(ALIGN_PARENT_TOP);
            }
            layoutParams.addRule(ALIGN_PARENT_LEFT);
            layoutParams.topMargin = AdStatsReporter.toPixels(itemViewModel.te);
            layoutParams.leftMargin = AdStatsReporter.toPixels(itemViewModel.le);
            int tempId = R.id.subscript_top_left + index;
            view.setId(tempId);
            topLeftId = tempId;
        } else if (position == 2) {
            if (topRightId != -1) {
                layoutParams.addRule(BELOW, topRightId);
            } else {
                layoutParams.addRule(ALIGN_PARENT_TOP);
            }
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
            layoutParams.topMargin = AdStatsReporter.toPixels(itemViewModel.te);
            layoutParams.rightMargin = AdStatsReporter.toPixels(itemViewModel.re);
            int tempId = R.id.subscript_top_right + index;
            view.setId(tempId);
            topRightId = tempId;
        } else if (position == 3) {
            if (bottomLeftId != -1) {
                layoutParams.addRule(ABOVE, bottomLeftId);
            } else {
                layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            }
            layoutParams.addRule(ALIGN_PARENT_LEFT);
            layoutParams.bottomMargin = AdStatsReporter.toPixels(itemViewModel.be);
            layoutParams.leftMargin = AdStatsReporter.toPixels(itemViewModel.le);
            int tempId = R.id.subscript_lower_left + index;
            view.setId(tempId);
            bottomLeftId = tempId;
        } else if (position == 4) {
            if (bottomRightId != -1) {
                layoutParams.addRule(ABOVE, bottomRightId);
            } else {
                layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            }
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
            layoutParams.bottomMargin = AdStatsReporter.toPixels(itemViewModel.be);
            layoutParams.rightMargin = AdStatsReporter.toPixels(itemViewModel.re);
            int tempId = R.id.subscript_lower_right + index;
            view.setId(tempId);
            bottomRightId = tempId;
        } else if (position == 5) {
            if (topLeftId != -1) {
                layoutParams.addRule(RIGHT_OF, topLeftId);
            } else {
                layoutParams.addRule(ALIGN_PARENT_LEFT);
            }
            layoutParams.addRule(ALIGN_PARENT_TOP);
            layoutParams.leftMargin = AdStatsReporter.toPixels(itemViewModel.le);
            layoutParams.rightMargin = AdStatsReporter.toPixels(itemViewModel.re);
            int tempId = R.id.impress_top_left + index;
            view.setId(tempId);
            topLeftId = tempId;
        } else if (position == 6) {
            if (topRightId != -1) {
                // In a right-side row, the right margin re applies only when the label follows
                // another one. The first label sits flush with the parent's right edge.
                layoutParams.addRule(LEFT_OF, topRightId);
                layoutParams.rightMargin = AdStatsReporter.toPixels(itemViewModel.re);
            } else {
                layoutParams.addRule(ALIGN_PARENT_RIGHT);
                layoutParams.rightMargin = 0;
            }
            layoutParams.addRule(ALIGN_PARENT_TOP);
            layoutParams.leftMargin = AdStatsReporter.toPixels(itemViewModel.le);
            int tempId = R.id.impress_top_right + index;
            view.setId(tempId);
            topRightId = tempId;
        } else if (position == 7) {
            if (bottomLeftId != -1) {
                layoutParams.addRule(RIGHT_OF, bottomLeftId);
            } else {
                layoutParams.addRule(ALIGN_PARENT_LEFT);
            }
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            layoutParams.leftMargin = AdStatsReporter.toPixels(itemViewModel.le);
            layoutParams.rightMargin = AdStatsReporter.toPixels(itemViewModel.re);
            int tempId = R.id.impress_lower_left + index;
            view.setId(tempId);
            bottomLeftId = tempId;
        } else if (position == 8) {
            if (bottomRightId != -1) {
                layoutParams.addRule(LEFT_OF, bottomRightId);
                layoutParams.rightMargin = AdStatsReporter.toPixels(itemViewModel.re);
            } else {
                layoutParams.addRule(ALIGN_PARENT_RIGHT);
                layoutParams.rightMargin = 0;
            }
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            layoutParams.leftMargin = AdStatsReporter.toPixels(itemViewModel.le);
            int tempId = R.id.impress_lower_right + index;
            view.setId(tempId);
            bottomRightId = tempId;
        }
        // Any other position value gets no rules, so the label lands at the layout's top-left.
        view.setLayoutParams(layoutParams);
        if (view != null) {
            addView(view);
        }
    }

    /**
     * Returns an empty ImageView at once and fills it when ImageLoader reports success, so the
     * view's width is set only after the bitmap arrives.
     */
    public final View createImageView(String url, final int vHeight) {
        final ImageView mImageView = new ImageView(getContext());
        ImageRequest imageRequest = ImageLoader.instance().load(url);
        imageRequest.successListener = new EventHandler() {
            @Override
            public boolean onHappen(Event2 event2) {
                BitmapDrawable bitmapDrawable = ((ImageSuccessEvent) event2).drawable;
                if (bitmapDrawable != null) {
                    // The width keeps the bitmap's aspect ratio at the target height: a 120 by 40
                    // image with vHeight 36 gets width 36 * 120 / 40 = 108. Multiplying before
                    // dividing keeps the integer result exact for such sizes.
                    int with = bitmapDrawable.getIntrinsicWidth();
                    int height = bitmapDrawable.getIntrinsicHeight();
                    // 按目标高度等比缩放宽度
                    int actualWidth = vHeight * with / height;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(actualWidth, vHeight);
                    mImageView.setLayoutParams(params);
                    mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    mImageView.setImageDrawable(bitmapDrawable);
                }
                return true;
            }
        };
        // The request is fetched only after the success listener is assigned, so the listener is
        // in place before any result comes back.
        imageRequest.fetch();
        return mImageView;
    }

    /**
     * Builds the label's text view, or returns null when the text is empty. Text size ts defaults
     * to 10 when it is zero or negative, and the color falls back to white when getTc returns 0.
     * With needBackground, a rounded filled background with the model's border is drawn and the
     * text is held to one line.
     */
    public final View createTextView(LFSubscriptModel itemViewModel, boolean needBackground) {
        if (TextUtils.isEmpty(itemViewModel.text))
            return null;
        int textSize = itemViewModel.ts > 0 ? itemViewModel.ts : 10;
        int textPix = AdStatsReporter.toPixels(textSize);
        int textColor = itemViewModel.getTc() != 0 ? itemViewModel.getTc() : Color.WHITE;
        TextView textView = new TextView(getContext());
        textView.setText(itemViewModel.text);
        // The size is applied in pixels because textPix is already the toPixels result.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPix);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        if (itemViewModel.bold) {
            // Bold uses the paint's fake bold flag rather than a bold typeface.
            android.text.TextPaint paint = textView.getPaint();
            paint.setFakeBoldText(true);
        }
        if (needBackground) {
            GradientDrawable gradientDrawable = MiscUtils.newGradientDrawable(0);
            gradientDrawable.setColor(itemViewModel.getBc());
            gradientDrawable.setCornerRadius(AdStatsReporter.toPixels(itemViewModel.cornersRadius));
            gradientDrawable.setStroke(AdStatsReporter.toPixels(itemViewModel.borderSize), itemViewModel.getBorderColor());
            textView.setMaxLines(1);
            textView.setBackgroundDrawable(gradientDrawable);
        }
        return textView;
    }

    /**
     * Adds the matching labels from dataList and then shows the layout; a null or empty list hides
     * the layout instead. With impress false, only positions 1 to 4 are added. With impress true,
     * impressPosition picks 5 and 6 or 7 and 8. The list index, counting skipped items, becomes
     * the id offset.
     */
    public void addSubscripts(List<LFSubscriptModel> dataList, boolean impress) {
        getChildCount();
        if (dataList == null || dataList.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            LFSubscriptModel item = dataList.get(i);
            if (item == null) continue;
            if (impress) {
                if (impressPosition) {
                    if (item.position == 5 || item.position == 6) {
                        addSubscriptView(item, i);
                    }
                } else {
                    if (item.position == 7 || item.position == 8) {
                        addSubscriptView(item, i);
                    }
                }
            } else {
                if (item.position == 1 || item.position == 2 || item.position == 3 || item.position == 4) {
                    addSubscriptView(item, i);
                }
            }
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Entry used by the card view: renders one bottom-left label or the default label.
     */
    public void setFixedSubscriptInfo(List<LFSubscriptModel> dataList) {
        setFixedData(dataList);
    }

    /**
     * Adds the position 5 to 8 row chosen by impressPosition, so that flag must be set first.
     */
    public void setImpressInfo(List<LFSubscriptModel> dataList) {
        addSubscripts(dataList, true);
    }

    /**
     * Takes effect for setImpressInfo calls made after it is set.
     */
    public void setImpressPosition(boolean impressPosition) {
        this.impressPosition = impressPosition;
    }

    /**
     * Adds the corner labels at positions 1 to 4.
     */
    public void setSubscriptInfo(List<LFSubscriptModel> dataList) {
        addSubscripts(dataList, false);
    }
}
