/*
 * Binds one item of a theatre collection card to its views: a poster image, plus either a combined
 * titles widget or a plain text title. The constructor looks the child views up once and scales
 * fixed image sizes by the icon scale. The presenter then pushes the image URL, mark, summary,
 * title, subtitle and rank through the contract methods. Title and subtitle colours come from the
 * presenter's model item data and are applied only when they parse to a non-zero colour.
 * updateViews re-reads style values for the image and forces a layout only when margin or spacing
 * changed.
 */
package com.alibaba.vase.v2.petals.theatrecollection.atmosphere.view;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.vip.center.ImageLoader;
import app.config.SwitchUtil;
import app.log3.ColorParser;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import style.value.IntStyleResolver;
import style.value.SizeStyleResolver;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;
import app.core.device.api.util.DeviceUtils;
import vip.action.VipActionHelper;

import com.alibaba.vase.v2.petals.theatrecollection.atmosphere.contract.TheatreCollectionItemContract;
import com.alibaba.vase.v2.petals.theatrecollection.atmosphere.model.TheatreCollectionItemModel;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.PhoneCommonTitlesWidget;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import java.io.Serializable;
import java.util.Map;

public class TheatreCollectionItemView  extends AbsView<TheatreCollectionItemContract.Presenter> implements TheatreCollectionItemContract.View<TheatreCollectionItemContract.Presenter> {

    public static final String TAG = "jdoe TheatreCollectionItemView";
    /**
     * Set once in initView; a layout without the matching id leaves the field null, which most
     * methods check before use.
     */
    public YKImageView mImgView;
    public YKTextView mTitleView;
    public PhoneCommonTitlesWidget mTitlesView;
    private String mImgUrl = null;
    private EventHandler<ImageFailEvent> mImgFailListener = null;
    /**
     * Read once when the class loads; when true, setSubtitle skips its extra requestLayout.
     */
    private static boolean sDegrade = SwitchUtil.isDegradeEnabled();

    public TheatreCollectionItemView(View view) {
        super(view);
        // A failure during lookup or size scaling is only logged, so fields assigned before the
        // failure keep their values.
        try {
            initView(view);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logErrorWithTag(TAG, TAG + e.getMessage());
        }
    }

    public void initView(View view){
        mImgView = view.findViewById(R.id.yk_item_img);
        mTitleView = view.findViewById(R.id.yk_item_title);
        mTitlesView = view.findViewById(R.id.titles);
        if(mImgView != null){
            // Zero resource ids and a null foreground leave the image empty while loading and on
            // error, instead of drawing a placeholder.
            mImgView.setErrorImageResId(0);
            mImgView.setPlaceHoldImageResId(0);
            mImgView.setPlaceHoldForeground(null);
            ViewGroup.LayoutParams params = mImgView.getLayoutParams();
            // Only explicit positive pixel sizes are scaled, because MATCH_PARENT (-1) and
            // WRAP_CONTENT (-2) are negative; e.g. width 300 with scale 1.2 becomes 360, since
            // compound assignment truncates back to int.
            if (params.width > 0 && params.height > 0) {
                params.width *= ServiceFacade.getIconScale();
                params.height *= ServiceFacade.getIconScale();
                mImgView.setLayoutParams(params);
            }
        }
    }

    @Override
    public void setImageUrl(String url,int radius){
        // The URL is stored even when the image view is missing.
        mImgUrl = url;
        if(mImgView != null) {
            mImgView.setRoundLeftTopCornerRadius(radius);
            mImgView.seClipMethod(false);
            ImageLoader.loadImage(mImgView, url, false);
        }
    }

    @Override
    public void reuse() {
        if (mImgView != null) {
            mImgView.hideAll();
        }
    }

    @Override
    public void setSummary(String mark, String title, Map<String, Serializable> extraExtend){
        if(mImgView != null){
            VipActionHelper.applyBottomText(mImgView, mark, title);
        }
    }

    @Override
    public void setMarkView(Mark mark) {
        if(mImgView != null){
            mImgView.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        }
    }

    @Override
    public void setTitle(String title, int dimen,boolean setTextSize){
        // The titles widget wins when present; the plain text view is the fallback only when the
        // widget is absent.
        if(mTitlesView != null){
            if(setTextSize) {
                int ori = mTitlesView.getTitleTextSize();
                mTitlesView.setTitleTextSize(dimen);
                // forceLayout runs only when the size really changed, so rebinding with the same
                // size costs no layout pass.
                if (ori != dimen){
                    mTitlesView.forceLayout();
                }
            }
            mTitlesView.setTitle(title);
            // A null or empty title hides the view; a later non-empty title shows it again.
            mTitlesView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }else if(mTitleView != null){
            if(setTextSize)
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
            mTitleView.setText(title);
            mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        // A model that is not a TheatreCollectionItemModel, or missing property data, throws here;
        // the error is logged and the title keeps its current colour.
        try{
            int color = ColorParser.parseColor(((TheatreCollectionItemModel)mPresenter.getModel()).iItem.getProperty().getData().getString("sceneTitleColor"));
            // A parsed 0 means no colour is applied, so the previous colour stays.
            if(color != 0){
                if(mTitleView != null){
                    mTitleView.setTextColor(color);
                }
                if(mTitlesView != null){
                    mTitlesView.setTitleTextColor(color);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Logger2.logErrorWithTag(TAG, "setTitleColor err:" + e);
        }
    }

    @Override
    public void setTitleLine(boolean line){
        if(mTitlesView != null){
            // true allows two title lines, false one.
            mTitlesView.setTitleLines(line ? 2 : 1);
        }
    }

    @Override
    public void setSubtitle(String subtitle, int dimen, boolean setTextSize) {
        // On fold screens the subtitle is hidden and nothing else is touched, so its text, size
        // and colour keep old values.
        if (DeviceUtils.isFoldScreen()) {
            if (mTitlesView != null) {
                mTitlesView.setNeedShowSubtitle(false);
            }
            return;
        }
        if (mTitlesView != null) {
            // The previous subtitle is captured before it is overwritten so a switch between shown
            // and hidden can be detected.
            String old = mTitlesView.getSubtitle();
            if (setTextSize) {
                int ori = mTitlesView.getTitleTextSize();
                mTitlesView.setSubtitleTextSize(dimen);
                if (ori != dimen) {
                    mTitlesView.forceLayout();
                }
            }
            mTitlesView.setSubtitle(subtitle);
            mTitlesView.setNeedShowSubtitle(!TextUtils.isEmpty(subtitle));
            // Layout is requested only when emptiness flips; e.g. old "" and new "Ep 3" gives true
            // != false, so requestLayout runs, while "Ep 2" to "Ep 3" does not.
            if (!sDegrade && (TextUtils.isEmpty(old) != TextUtils.isEmpty(subtitle))) {
                mTitlesView.requestLayout();
            }
            try {
                // Same colour rule as the title, read from "sceneSubTitleColor"; failures are
                // logged and the colour is left alone.
                int color = ColorParser.parseColor(((TheatreCollectionItemModel) mPresenter.getModel()).iItem.getProperty().getData().getString("sceneSubTitleColor"));
                if (color != 0) {
                    mTitlesView.setSubtitleTextColor(color);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.logErrorWithTag(TAG, "setTitleColor err:" + e);
            }
        }
    }

    @Override
    public void setRank(int rank){
        if(mImgView != null){
            mImgView.setRank(rank);
        }
    }

    @Override
    public void updateViews(ComponentItem iItem) {
        // Every style value is resolved against the style visitor for the given item, so different
        // items can get different sizes.
        mImgView.setScoreTextSize(IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor((iItem)), "posteritem_score_text"));
        mImgView.setBottomRightTextSize(IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor((iItem)), "posteritem_auxiliary_text"));
        mImgView.setRoundLeftTopCornerRadius(SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor((iItem)), "radius_secondary_medium"));
        mImgView.seClipMethod(false);
        int currentMarginRight = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor((iItem)), "youku_margin_right");
        int currentColumnSpacing = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor((iItem)), "youku_column_spacing");
        // Compared before the setters below run; e.g. a margin going from 24 to 36 sets changed to
        // true.
        boolean changed = currentMarginRight != mImgView.getMarginRight() || currentColumnSpacing != mImgView.getColumnSpacing();

        // The same keys are resolved again and stored, so the next call compares against these
        // values.
        mImgView.setColumnSpacing(SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor((iItem)), "youku_column_spacing"));
        mImgView.setMarginRight(SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor((iItem)), "youku_margin_right"));

        // The image is marked for layout only when spacing or margin moved.
        if(changed){
            mImgView.forceLayout();
        }
    }

}
