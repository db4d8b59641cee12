/*
 * Drives the English-level picker card. init binds the model to the view, sets up a single-select
 * tag flow and preselects the child's current level. selectEnglishLevel saves a newly picked level
 * to the baby profile and sends a click track, and the saving flag blocks further saves until init
 * resets it. The static levelPickerDismissed flag is shared by every instance: once the close icon
 * is tapped, later inits keep the tag area hidden. The settings text opens an English dialog with
 * a reload callback, and the fragment becoming visible reloads the module.
 */
package com.alibaba.vase.v2.petals.child.tagchoose;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import app.core.arch.item.ComponentItem;
import c.q0.g4.util.AppUtils2;
import app.main.phone.child.entry.param.ChannelEnterRequest;
import app.child.module.ModuleReloader;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveIntelligence;
import app.child.tagchoose.EngChooseItemClickListener;
import app.child.tagchoose.EngChooseRefreshCallback;
import app.child.tagchoose.EngChooseReloadCallback;
import app.child.tagchoose.EngChooseTagAdapter;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;
import com.youku.phone.child.dto.BabyInfoDTO;
import com.youku.phone.child.guide.dto.EngCfgDTO;
import com.youku.phone.child.vase.base.CPresenter;

import java.util.HashSet;
import java.util.Map;

public class EngChoosePresenter extends CPresenter<EngChooseModel, EngChooseView> {
    // Once the level picker is closed it stays hidden for every instance
    public static boolean levelPickerDismissed = false;
    /**
     * Set when a save starts; while it is true selectEnglishLevel returns at once.
     */
    public boolean saving = false;

    public EngChoosePresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    /**
     * Maps a tag position to a level id and saves it only if it differs from the profile's level.
     * For example, with level ids [3, 5, 7], position 1 gives 5; if the profile already holds 5,
     * nothing is saved or tracked. A position past the list leaves the id at 0, which also skips
     * the save.
     */
    public void selectEnglishLevel(int position) {
        if (this.saving) {
            return;
        }
        BabyInfoDTO babyInfo = AppUtils2.getBabyInfo();
        if (babyInfo == null) {
            // With no stored profile a fresh one is built so that the level can still be saved.
            babyInfo = new BabyInfoDTO();
        }
        int levelId = 0;
        EngChooseModel m = this.mModel;
        if (m.allEnglishLevels != null && m.allEnglishLevels.size() > position) {
            levelId = this.mModel.allEnglishLevels.get(position).id;
        }
        if (levelId != 0 && babyInfo.getEnglishLevel() != levelId) {
            // Raised before the save call so that repeated taps during the save are dropped.
            this.saving = true;
            babyInfo.setEnglishLevel(levelId);
            AppUtils2.saveBabyInfo(babyInfo, new EngChooseRefreshCallback(this));
            EngChooseModel model = this.mModel;
            if (model.keywordAction != null && model.keywordAction.report != null) {
                String spmD = this.mModel.keywordAction.report.spmD;
                // The track reuses keywordAction's report, with spmD suffixed by "_" and the id,
                // e.g. spmD "lev" and id 5 give "lev_5".
                AppUtils2.sendPageTrack(AppUtils2.withSpmD(this.mModel.keywordAction.report, spmD + '_' + levelId, true), null);
            }
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // init clears the flag so that a re-initialised presenter accepts selections again.
        this.saving = false;
        this.mView.titleText.setText(this.mModel.title);
        EngChooseView chooseView = this.mView;
        String icon = this.mModel.icon;
        String dynamicImg = this.mModel.dynamicImg;
        if (TextUtils.isEmpty(icon)) {
            chooseView.iconImage.setVisibility(View.GONE);
        } else {
            chooseView.iconImage.setVisibility(View.VISIBLE);
            chooseView.iconImage.setImageUrl(icon);
        }
        // On responsive-layout devices the cover image, the gradient background and the tag area
        // are all skipped.
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            chooseView.rightCoverImage.setVisibility(View.GONE);
        } else {
            chooseView.rightCoverImage.setVisibility(View.VISIBLE);
            chooseView.rightCoverImage.setImageUrl(dynamicImg);
        }
        String bgColor = this.mModel.bgColor;
        if (!ResponsiveIntelligence.isResponsiveSupported()) {
            float dimension = DimenUtils.getDimension(chooseView.getRenderView().getContext(), R.dimen.radius_large);
            Drawable drawable = AppUtils2.createGradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, bgColor, 0.0f);
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setCornerRadii(new float[]{dimension, dimension, dimension, dimension, 0.0f, 0.0f, 0.0f, 0.0f});
            }
            chooseView.getRenderView().setBackground(drawable);
        }
        // Appends an icon-font character after the keyword, which the YKIconFontTextView renders
        // as a glyph.
        this.mView.settingText.setText(String.format("%s \ue619", this.mModel.keyword));
        this.mView.tagFlowLayout.setOnTagClickListener(new EngChooseItemClickListener(this));
        // Limits the flow to one selected tag at a time.
        this.mView.tagFlowLayout.setMaxSelectCount(1);
        this.mView.settingText.setOnClickListener(this);
        this.mView.closeIcon.setOnClickListener(this);
        Action action = this.mModel.keywordAction;
        if (action != null && action.report != null) {
            String spmD = action.report.spmD;
            // The close icon and the settings text get expose trackers whose spmD carries the
            // suffix "_close" or "_set" respectively.
            AppUtils2.bindExposeTracker(this.mView.closeIcon, -1, AppUtils2.withSpmD(action.report, spmD + "_close", true), null);
            AppUtils2.bindExposeTracker(this.mView.settingText, -1, AppUtils2.withSpmD(this.mModel.keywordAction.report, spmD + "_set", true), null);
        }
        EngChooseModel model = this.mModel;
        // The tags are shown only on non-responsive devices, with a non-empty level list, and
        // while the picker has not been dismissed.
        if (!ResponsiveIntelligence.isResponsiveSupported() && AppUtils2.isListNotEmpty(model.allEnglishLevels) && !levelPickerDismissed) {
            EngChooseTagAdapter engChooseTagAdapter = new EngChooseTagAdapter(this, model.allEnglishLevels);
            this.mView.tagFlowLayout.setAdapter(engChooseTagAdapter);
            // Null when childEnglishLevel is 0 or matches no level in the list.
            final EngCfgDTO currentLevel = EngCfgDTO.findByLevelId(model.allEnglishLevels, model.childEnglishLevel);
            if (currentLevel != null) {
                // Both loops run exactly once and build a one-element set holding the current
                // level's index, which preselects that tag.
                int[] positions = new int[1];
                for (int i = 0; i < 1; i++) {
                    positions[i] = model.allEnglishLevels.indexOf(currentLevel);
                }
                final HashSet<Integer> hashSet = new HashSet<>();
                for (int i = 0; i < 1; i++) {
                    hashSet.add(Integer.valueOf(positions[i]));
                }
                engChooseTagAdapter.setSelectedPositions(hashSet);
            }
            EngChooseView engChooseView = this.mView;
            String levelTitle = model.levelTitle;
            // With a known level, the level name is shown after the fixed header string; otherwise
            // the level text is hidden and the header shows the model's levelTitle.
            if (currentLevel != null) {
                engChooseView.levelText.setVisibility(View.VISIBLE);
                engChooseView.levelText.setText(currentLevel.name);
                engChooseView.levelHeadText.setText(R.string.child_en_level_head);
            } else {
                engChooseView.levelText.setVisibility(View.GONE);
                engChooseView.levelHeadText.setText(levelTitle);
            }
            this.mView.tagArea.setVisibility(View.VISIBLE);
        } else {
            this.mView.tagArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        EngChooseView v = this.mView;
        // Besides hiding the area, setting the static flag keeps it hidden in every later init of
        // any instance.
        if (view == v.closeIcon) {
            v.tagArea.setVisibility(View.GONE);
            levelPickerDismissed = true;
        } else if (view == v.settingText) {
            // The request carries the render-list position only when it is non-negative, and the
            // model action's report when present.
            ChannelEnterRequest channelEnterRequest = new ChannelEnterRequest("enrance_channel_oncreate", null);
            if (this.mData.getComponent() != null && this.mData.getComponent().getPosInRenderList() >= 0) {
                channelEnterRequest.position = this.mData.getComponent().getPosInRenderList();
            }
            if (this.mModel.action != null && this.mModel.action.report != null) {
                channelEnterRequest.setReport(this.mModel.action.report);
            }
            channelEnterRequest.callback = new EngChooseReloadCallback(this);
            AppUtils2.showEnglishDialog(view.getContext(), channelEnterRequest);
        }
    }

    @Override
    public boolean onMessage(String type, Map map) {
        ComponentItem pageData = this.mData;
        // The reload fires only for the visible-hint notification whose map holds isVisibleToUser
        // set to true, with page data, page context and map all non-null. The message is passed to
        // super in every case.
        if (!(pageData == null || pageData.getPageContext() == null || map == null || !"kubus://fragment/notification/on_fragment_user_visible_hint".equals(type) || !map.containsKey("isVisibleToUser") || !((Boolean) map.get("isVisibleToUser")).booleanValue())) {
            ModuleReloader.reload(this.mData.getModule(), this.mData);
        }
        return super.onMessage(type, map);
    }
}
