/*
 * Binds a relation item card and handles its click. init styles and sizes the image and fills the
 * title, subtitle, summary, corner mark and reasons. It also shows the edit icon in edit mode and
 * registers tracking. In edit mode, onClick toggles selection by writing the flag into the item's
 * extend map, so later init calls and RelationModel.isSelected see it. Outside edit mode, items in
 * state "2" or "3" get a toast or a conditional route, and other items route their action.
 */
package com.alibaba.vase.v2.petals.relation;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import app.common.helpers.MiscUtils;
import app.base.abtest.core.internal.helper.AdStatsReporter;
import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelationPresenter extends AbsPresenter<RelationModel, RelationView, ComponentItem> implements View.OnClickListener {
    public RelationPresenter(String token, String source, View renderView, IService service, String scope) {
        super(token, source, renderView, service, scope);
        // The root view is its own click target, so taps anywhere on the card reach onClick.
        renderView.setOnClickListener(this);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        RelationModel model = this.mModel;
        RelationView view = this.mView;
        if (view.image != null) {
            view.image.hideAll();
        }
        BasicItemValue basicItemValue = model.itemValue;
        // Game reservations, matched without regard to case, get a fixed background and FIT_CENTER
        // so the whole image shows inside the frame; other items use the theme fill color and
        // CENTER_CROP.
        boolean isGame = basicItemValue != null && basicItemValue.reserve != null && "GAME".equalsIgnoreCase(basicItemValue.reserve.reservationType);
        if (isGame) {
            view.image.setBackgroundColor(-13421769);
            view.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            view.image.setBackgroundColor(ThemeManager2.getColor("ykn_primaryFillColor"));
            view.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        String img = model.getImg();
        ImageLoader.load(view.image, img, false);
        CharSequence title = model.getTitle();
        if (view.title != null) {
            view.title.setText(title);
        }
        CharSequence subtitle = model.getSubtitle();
        // An empty or null subtitle is set to GONE so it takes no space.
        if (!TextUtils.isEmpty(subtitle)) {
            view.subtitle.setText(subtitle);
            view.subtitle.setVisibility(View.VISIBLE);
        } else  {
            view.subtitle.setVisibility(View.GONE);
        }

        String summary = model.getSummary();
        String summaryType = model.getSummaryType();
        vip.action.VipActionHelper.applyBottomText(view.image, summary, summaryType);

        String markTxt = DebugModule.getMarkText(model.getMark());
        int type = DebugModule.getMarkTypeCode(model.getMark());
        if (view.image != null) {
            view.image.setTopRight(markTxt, type);
        }
        List reasons = model.itemValue != null ? model.itemValue.reasons : null;
        // Reasons show only when the list is non-empty; a null item value counts as no reasons.
        if (reasons != null && reasons.size() > 0) {
            view.reasonList.setReasons(reasons);
            view.reasonList.setVisibility(View.VISIBLE);
        } else {
            view.reasonList.setVisibility(View.GONE);
        }
        boolean isEdit = isEditMode(item);
        view.editIcon.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Restores the check icon from the saved flag, so a toggle survives rebinding.
        view.setSelectedState(model.isSelected());
        int cWidth = DimenUtils.getDimen(R.dimen.resource_size_107);
        ViewGroup.LayoutParams params = view.image.getLayoutParams();
        // Image width scales the base dimension by 1.2 on large screens, otherwise by the service
        // icon scale; e.g. a base of 100 px on a large screen gives 120 px.
        params.width = (int) (cWidth * (AdStatsReporter.isLargeScreen(view.renderView.getContext()) ? 1.2f : ServiceFacade.getIconScale()));
        view.image.setLayoutParams(params);
        Map<String, String> trackMap = DebugModule.buildEntityParams(mData);
        bindAutoTracker(view.getRenderView(), trackMap, "all_tracker");
    }

    @Override
    public void onClick(View v) {
        // Edit mode is checked on each click, so a change of mode takes effect without rebinding.
        boolean isEditMode = isEditMode(mData);
        if (isEditMode) {
            boolean selected = !mModel.isSelected();
            RelationModel model = this.mModel;
            BasicItemValue basicItemValue = model.itemValue;
            if (basicItemValue != null) {
                // The map is created when absent so the flag is stored on the item itself; with no
                // item value, only the view changes.
                if (basicItemValue.extend == null) {
                    basicItemValue.extend = new HashMap<>();
                }
                // Writes "1" or "0", matching the "1" test in RelationModel.isSelected.
                basicItemValue.extend.put("isSelected", !(selected) ? "0" : "1");
            }
            mView.setSelectedState(selected);
            mView.getRenderView().setSelected(selected);
            // Each link in the page context chain is checked, so an item with no event bus skips
            // the change event instead of throwing.
            if (mData.getPageContext() != null && mData.getPageContext().getBaseContext() != null && mData.getPageContext().getBaseContext().getEventBus() != null) {
                MiscUtils.postEvent("edit_mode_select_change", mData.getPageContext().getBaseContext().getEventBus());
            }

        } else if ("2".equals(this.mModel.itemValue != null ? this.mModel.itemValue.state : null)
                || "3".equals(this.mModel.itemValue != null ? this.mModel.itemValue.state : null)) {
            // Reached for state "2" or "3": only live types with playback flag "1" route; all
            // others show a toast chosen by reservation type.
            boolean isLiveTvValid = (this.mModel.itemValue != null && this.mModel.itemValue.reserve != null && this.mModel.itemValue.reserve != null
                    && ("LIVE".equals(this.mModel.itemValue.reserve.reservationType) || "LIVE_VID".equals(this.mModel.itemValue.reserve.reservationType)));
            if (isLiveTvValid) {
                boolean hasPlayBack = this.mModel.itemValue != null && "1".equals(this.mModel.itemValue.hasPlayback);
                if (hasPlayBack) {
                    ActionRouter2.routeAction(mService, this.mModel.getAction());
                } else {
                    // A live item without playback shows a notice and does not route.
                    ToastUtil.show(Toast.makeText(DebugConfig.getContext(), "该直播已结束", Toast.LENGTH_SHORT));
                }
            } else {
                boolean isPromoValid = (this.mModel.itemValue != null && this.mModel.itemValue.reserve != null && this.mModel.itemValue.reserve != null && "PROMOTION".equals(this.mModel.itemValue.reserve.reservationType));
                if (isPromoValid) {
                    ToastUtil.show(Toast.makeText(DebugConfig.getContext(), "该活动已结束", Toast.LENGTH_SHORT));
                } else {
                    ToastUtil.show(Toast.makeText(DebugConfig.getContext(), "内容已下线，去看看别的吧", Toast.LENGTH_SHORT));
                }
            }

        } else {
            ActionRouter2.routeAction(mService, this.mModel.getAction());
        }
    }

    public final boolean isEditMode(ComponentItem component) {
        // Any missing link in the chain, or a missing "isEditMode" key, yields false.
        if (component != null && component.getPageContext() != null && component.getPageContext().getBaseContext() != null && component.getPageContext().getBaseContext().getBundle() != null) {
            return component.getPageContext().getBaseContext().getBundle().getBoolean("isEditMode", false);
        }
        return false;
    }
}
