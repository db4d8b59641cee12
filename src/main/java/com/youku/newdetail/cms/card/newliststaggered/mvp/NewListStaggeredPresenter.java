/*
 * Binds one item of a staggered new-list card: it sets card margins, the cover image and its
 * aspect ratio, the title, subtitle, summary, reason, tag counters and uploader text, and it
 * registers exposure and click tracking. init does nearly all the work, and each bind first resets
 * the view state it later sets, so a reused view never keeps values from a previous item. The
 * layout of each item depends on its integer type (12730, 12731, 12732 or 12734). On click,
 * collectClickExtJson packs data about the visible sibling items into JSON for the click report,
 * and then the action is dispatched through the service. onMessage and the responsive-change
 * subscriber handle inline preview playback and resizing after binding.
 */
package com.youku.newdetail.cms.card.newliststaggered.mvp;

import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.core.arch.page.PageHost;
import app.detail.anim.MarkRenderer;
import detail.common.util.DetailViewUtils;
import com.app.detail.ui.component.reason.ReasonClickListener;
import detail.feed.DetailCardHelper;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import app.detail.switches.PugvOrangeConfig;
import app.detail.playend.CoverImageLoader;
import detail.util.CommonUtil;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import app.core.data.list.model.NewListComponentData;
import app.core.detail.data.newlist.NewListItemData;
import app.main.feed.common.util.FeedUtils;
import app.util3.Logger2;
import app.player.helpers.PlayerUtHelper;
import app.config.ConfigCenter;
import app.pip.state.ResponsiveIntelligence;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import com.alibaba.android.vlayout.DelegateAdapter;
import app.common.helpers.MiscUtils;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.detail.dto.DetailBaseItemValue;
import com.youku.detail.dto.SubTitlesBean;
import com.youku.detail.dto.newlist.NewListComponentValue;
import com.youku.detail.dto.newlist.NewListItemValue;
import com.youku.detail.dto.newlist.NewListModuleValue;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.cms.framework.module.DetailNewListModule;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.detail.action.bean.ReportBean;
import com.youku.resource.widget.YKImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewListStaggeredPresenter extends AbsPresenter<NewListStaggeredContract$Model, NewListStaggeredContract$View, ComponentItem>
        implements CoverImageLoader.ImageViewProvider {

  /**
   * Null until the first call to isUploaderSuffixEnabled. After that it holds the cached switch
   * value, which every instance shares.
   */
  public static Boolean uploaderSuffixEnabled;
  public DetailCardHelper cardHelper;
  /**
   * Stays null unless init finds a push or pugv page with one of the launch flags on. Once
   * created, it is reused on every later bind of this presenter.
   */
  public CoverImageLoader imageHelper;

  public NewListStaggeredPresenter(String presentName, String viewName, View render, IService service, String mUsingPropertiesKey) {
    super(presentName, viewName, render, service, mUsingPropertiesKey);
  }

  public NewListStaggeredPresenter(NewListStaggeredContract$Model model, NewListStaggeredContract$View view, IService service, String mUsingPropertiesKey) {
    super(model, view, service, mUsingPropertiesKey);
  }

  @Nullable
  public static String joinUploaderNames(List<NewListItemData.UploaderInfo> uploaderList) {
    if (uploaderList == null || uploaderList.size() == 0) {
      return null;
    }

    StringBuilder sb = new StringBuilder();
    int size = uploaderList.size();

    for (int i = 0; i < size; i++) {
      NewListItemData.UploaderInfo uploaderInfo = uploaderList.get(i);

      if (!TextUtils.isEmpty(uploaderInfo.name)) {
        if (sb.length() > 0) {
          sb.append("、");
        }

        sb.append(uploaderInfo.name);
      }
    }

    return sb.toString();
  }

  /**
   * Reads the feature switch only once, passing true as the fallback, and caches it in the static
   * field. Later calls skip the config lookup.
   */
  public static boolean isUploaderSuffixEnabled() {
    if (uploaderSuffixEnabled == null) {
      uploaderSuffixEnabled = DetailFeatureSwitches.getDetailConfigFlag("enable_new_list_uploader_text_suffix", true);
    }

    return uploaderSuffixEnabled;
  }

  /**
   * Dispatches an action bean through the presenter's service as a "doAction" call scoped to the
   * container. The parameter named model is the presenter itself, and its component and service
   * are read from it.
   */
  public static void invokeAction(NewListStaggeredPresenter model, ActionBean actionBean, View v) {
    HashMap<String, Object> params = new HashMap<String, Object>(5);
    params.put("action_level", 12);
    params.put("action_view", v);
    params.put("action_component", model.mData.getComponent());
    params.put("action_bean", actionBean);
    params.put("targetScope", "container");
    model.mService.invokeService("doAction", params);
  }

  @Nullable
  public final NewListItemData.TagInfo findTagByType(List<NewListItemData.TagInfo> tagInfoList, String targetTagType) {
    if (tagInfoList == null || tagInfoList.size() == 0) {
      return null;
    }

    for (NewListItemData.TagInfo tagInfo : tagInfoList) {
      if (targetTagType.equals(tagInfo.type)) {
        return tagInfo;
      }
    }

    return null;
  }

  @Nullable
  public final SubTitlesBean findSubTitleByType(@NonNull List<SubTitlesBean> subTitleBeans, String targetTagType) {
    if (subTitleBeans.size() == 0) {
      return null;
    }

    for (SubTitlesBean subTitlesBean : subTitleBeans) {
      if (targetTagType.equals(subTitlesBean.getSubtitleType())) {
        return subTitlesBean;
      }
    }
    return null;
  }

  @Override
  public YKImageView getImageView() {
    return mView.getRelevantView().mImageView;
  }

  @Override
  public void init(@NonNull ComponentItem item) {
    super.init(item);
    // Process component-level margins.
    int topMargin = 0;
    int bottomMargin = 0;
    NewListComponentValue newListComponentValue = null;

    ComponentValue componentValue = item.getComponent().getProperty();

    if (componentValue instanceof NewListComponentValue) {
      newListComponentValue = (NewListComponentValue) componentValue;
    }

    NewListComponentData componentData = null;

    if (newListComponentValue != null) {
      componentData = newListComponentValue.getNewListComponentData();
    }

    if (componentData != null) {
      // The top margin is added only when a separator is shown and the data does not ask for no
      // top space.
      if (!componentData.noTopSpace && (componentData.showTopSeparator || componentData.showBottomSeparator)) {
        topMargin = mView.getRenderView().getResources().getDimensionPixelOffset(R.dimen.dim_5);
      }

      if (componentData.showBottomGap || componentData.showBottomBar) {
        // A value of -1 marks "no module value". It stays -1 when the module property is of
        // another type or has no data, and then the 9dp default is used. For example, a
        // componentBottomMargin of 12 gives 12dp converted to pixels.
        int value = -1;

        ModuleValue moduleValue = item.getComponent().getModule().getProperty();
        NewListModuleValue newListModuleValue = null;

        if (moduleValue instanceof NewListModuleValue) {
          newListModuleValue = (NewListModuleValue) moduleValue;
        }

        if (newListModuleValue != null && (newListModuleValue.getNewListModuleData() != null)) {
          value = newListModuleValue.getNewListModuleData().getComponentBottomMargin();
        }

        if (value != -1) {
          bottomMargin = CommonUtil.dipToPx(mView.getRenderView().getContext(), value);
        } else {
          bottomMargin = CommonUtil.dipToPx(mView.getRenderView().getContext(), 9.0F);
        }
      }
    }

    ViewGroup.LayoutParams lp = mView.getRenderView().getLayoutParams();
    if (lp instanceof ViewGroup.MarginLayoutParams) {
      ((ViewGroup.MarginLayoutParams) lp).topMargin = topMargin;
      ((ViewGroup.MarginLayoutParams) lp).bottomMargin = bottomMargin;
      // The bottom margin is also passed through the helper, and then the params are reapplied so
      // the new margins take effect.
      DetailViewUtils.setBottomMargin(mView.getRenderView(), bottomMargin);
      mView.getRenderView().setLayoutParams(lp);
    }

    DetailViewUtils.applyResponsiveHeight(item, mView.getRenderView());

    final int type = item.getType();

    // The listener captures the item bound at this moment. Each init replaces it, so clicks always
    // refer to the latest bound item.
    mView.getRenderView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Computed before the report so that it captures the visible items at click time. A null
        // or empty result skips only the tracking report, not the action.
        final String clickExtJson = collectClickExtJson(item, v);

        DebugConfig.reportClick();
        // Tracking click event.
        if (!TextUtils.isEmpty(clickExtJson)) {
          if (item.getProperty() instanceof NewListItemValue) {
            NewListItemValue itemValue = (NewListItemValue) item.getProperty();
            NewListItemData itemData = itemValue.getRelevantItemData();

            if (itemData != null) {
              ActionBean actionBean = itemData.reportAction;

              // The tracking report is sent only when the item carries a report action that has a
              // report bean.
              if (actionBean != null && actionBean.getReport() != null) {
                Map<String, String> reportMap = DetailViewUtils.buildReportMap(actionBean.getReport(), "0");

                reportMap.put("clickExtData", clickExtJson);
                ServiceFacade.utControlClick(PlayerUtHelper.getCurrentPageName2(), "", reportMap);
              }
            }
          }
        }

        // Dispatches the click event.
        HashMap<String, Object> params = new HashMap<>(3);
        DetailViewUtils.putActionParams(item, params, "action_level", "action_view", mView.getRenderView());
        params.put("action_item", item);
        params.put("targetScope", "container");
        mService.invokeService("doAction", params);
      }
    });

    NewListStaggeredView view = mView.getRelevantView();
    NewListItemData itemData = mModel.getRelevantItemData();

    // Margins, height and the click listener are set before this return, so an item without data
    // still gets layout and click handling, but its contents are not rebound.
    if (itemData == null) {
      return;
    }

    DetailViewUtils.setPrimaryInfoColor(view.mTitleView);
    DetailViewUtils.setTertiaryInfoColor(view.mSubTitleView);

    // Clears the marks left on the reused image view before the current item's mark is rendered,
    // then sets the placeholder.
    view.mImageView.hideAll();
    view.mImageView.getContext();
    MarkRenderer.render(itemData.getMark(), view.mImageView);
    DetailViewUtils.setPlaceholder(view.mImageView);

    ViewGroup.LayoutParams params = view.mImageView.getLayoutParams();

    int imageLayout = itemData.imgRatio;
    ViewGroup.LayoutParams topMarginParams = view.mTitlePanel.getLayoutParams();
    int titleTopMargin = view.mTitlePanel.getResources().getDimensionPixelOffset(R.dimen.resource_size_5);

    // Type 12732 uses a smaller gap under the title panel than the other types.
    if (type == 12732) {
      titleTopMargin = view.mTitlePanel.getResources().getDimensionPixelOffset(R.dimen.dim_3);
    }

    if ((topMarginParams instanceof ConstraintLayout.LayoutParams)) {
      ConstraintLayout.LayoutParams topConstraintParams = (ConstraintLayout.LayoutParams) topMarginParams;
      // The params are reapplied only when the value changes, which avoids a needless relayout on
      // rebinding.
      if (titleTopMargin != topConstraintParams.bottomMargin) {
        topConstraintParams.bottomMargin = titleTopMargin;
        view.mTitlePanel.setLayoutParams(topMarginParams);
      }
    }

    String cover = itemData.img;
    String ratio = "H,16:9"; // defaults to 16:9.
    // The "H," prefix makes ConstraintLayout derive the height from the width. On the special
    // responsive layout the fallback image is used and the ratio stays 16:9. Otherwise imgRatio 1
    // selects 4:3, 2 selects 3:4, and any other value keeps 16:9.
    if (ResponsiveIntelligence.isResponsiveSupported() && DeviceUtils.isSpecialLayout()) {
      // Picks special cover for special layout.
      cover = itemData.fallbackImg;
    } else {
      // Adjust ImageView matching to aspect ratio of image URL.
      if (imageLayout == 1) {
        ratio = "H,4:3";
      } else if (imageLayout == 2) {
        ratio = "H,3:4";
      }
    }

    // This check runs after the branch above and overrides it. For example, imgRatio 2 with an
    // empty img ends with the fallback image at 16:9, not 3:4.
    if (TextUtils.isEmpty(cover)) {
      // If image 1 URL is empty, use image 2 with the default ratio.
      cover = itemData.fallbackImg;
      ratio = "H,16:9";
    }

    if (params instanceof ConstraintLayout.LayoutParams) {
      ((ConstraintLayout.LayoutParams) params).dimensionRatio = ratio;

      view.mImageView.setLayoutParams(params);
      view.mImageView.requestLayout();
    }

    // Only these pages use the cover loader. Elsewhere the image goes through the plain loading
    // utility.
    if (DetailUtil.isPushOrPugvPage(mData)
            && (DetailIntentParser.isPugvLaunchOptEnabled() || DetailIntentParser.isPugvSpecialEnabled())
    ) {
      if (imageHelper == null) {
        imageHelper = new CoverImageLoader(this);
      }
    }

    // Loading image.
    if (imageHelper == null) {
      DetailUtils.loadImage(view.mImageView, cover);
    } else {
      imageHelper.load(cover, "double");
    }

    // Becomes true when the summary, the play count or the barrage count is shown, and it controls
    // the shared background behind them.
    boolean displayBg = false;

    String summary = itemData.summary;
    if (TextUtils.isEmpty(summary)) {
      view.mSummaryTextView.setVisibility(View.GONE);
      view.mSummaryScoreTextView.setVisibility(View.GONE);
    } else {
      displayBg = true;

      // A summary of the score type goes to the score text view and the plain summary view is
      // hidden. Any other type does the reverse, so at most one of the two is ever visible.
      if ("YOUKU_SCORE".equals(itemData.summaryType)) {
        view.mSummaryScoreTextView.setVisibility(View.VISIBLE);
        view.mSummaryTextView.setVisibility(View.GONE);
        view.mSummaryScoreTextView.setText(summary);
      } else {
        view.mSummaryTextView.setVisibility(View.VISIBLE);
        view.mSummaryScoreTextView.setVisibility(View.GONE);
        view.mSummaryTextView.setText(summary);
      }
    }

    // Reset text views.
    view.mTitleView.setText(itemData.getTitle());

    // Line spacing, padding and typeface are reset here because type 12730 and type 12734 change
    // them below, and the view may be reused for another type.
    DetailViewUtils.resetLineSpacing(view.mTitleView);
    view.mTitleView.setPadding(0, 0, 0, 0);
    view.mTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

    String titleMarkUrl = null;
    if (itemData.titleMark != null) {
      titleMarkUrl = itemData.titleMark.url;
    }

    String subTitle = null;
    int maxTitleLines = 1;

    // Types 12731 and 12732 get two title lines and never show the title mark. Type 12730 gets one
    // line and may build a subtitle. Type 12734 takes its own subtitle and a bold title. Any other
    // type keeps one line and the title mark.
    if (type == 12731 || type == 12732) {
      maxTitleLines = 2;
      titleMarkUrl = null;
    } else if (type == 12730) {
      maxTitleLines = 1;
      view.mTitleView.setLines(1);

      // setFallbackLineSpacing only exists from API 28 (P), so the call is guarded.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        view.mTitleView.setFallbackLineSpacing(true);
      }

      view.mTitleView.setLineSpacing(0, 1);

      List<SubTitlesBean> subTitles = itemData.subTitles;
      if (subTitles != null && subTitles.size() != 0) {

        SubTitlesBean categorySt = findSubTitleByType(subTitles, "CATEGORY");
        SubTitlesBean tenWordSt = findSubTitleByType(subTitles, "TENWORD");

        String category = null;
        String tenWord = null;

        if (categorySt != null) {
          category = categorySt.getSubtitle();
        }
        if (tenWordSt != null) {
          tenWord = tenWordSt.getSubtitle();
        }

        // A subtitle needs a non-empty category; the ten-word text is only appended to it.
        // Category "A" with ten-word "B" gives "A · B", while an empty category gives no subtitle
        // even if the ten-word text is set.
        if (TextUtils.isEmpty(category)) {
          category = null;
        }

        if (!TextUtils.isEmpty(category)) {
          if (!TextUtils.isEmpty(tenWord)) {
            subTitle = MiscUtils.joinWithSeparator(category, " · ", tenWord);
          } else {
            subTitle = category;
          }
        }
      }
    } else if (type == 12734) {
      subTitle = itemData.subtitle;
      // With a subtitle, the title is limited to one line. Without one, the title may take two
      // lines to fill the space.
      maxTitleLines = TextUtils.isEmpty(subTitle) ? 2 : 1;
      view.mTitleView.setLines(maxTitleLines);
      view.mTitleView.setPadding(0, 0, 0, DetailUtil.dpToPxDefault(3.0F));
      view.mTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    if (TextUtils.isEmpty(titleMarkUrl)) {
      view.mTitleMarkView.setVisibility(View.GONE);
    } else {
      // The mark image is loaded at the shown dimension when a URL is present. The gone branch is
      // needed so that a reused view hides the previous item's mark.
      DetailViewUtils.loadImageWithCallback(titleMarkUrl, view.mTitleMarkView, view.mTitleMarkView.getResources().getDimensionPixelOffset(R.dimen.resource_size_34));
    }

    view.mTitleView.getContext();

    // Responsive mode also fixes the line count, so the title height stays constant. Otherwise
    // only the maximum is set.
    if (DetailUtil.isResponsiveEnabled()) {
      view.mTitleView.setLines(maxTitleLines);
    }

    view.mTitleView.setMaxLines(maxTitleLines);
    DetailViewUtils.applyTopMargin(view.mTitlePanel);

    if (!TextUtils.isEmpty(subTitle)) {
      // Set sub title text.
      view.mSubTitleView.setVisibility(View.VISIBLE);
      view.mSubTitleView.setText(subTitle);
    } else {
      // Clears sub title.
      view.mSubTitleView.setText(null);
      view.mSubTitleView.setVisibility(View.GONE);
    }

    // Show reason.
    view.mReasonPanelView.setVisibility(View.VISIBLE);
    view.mReasonPanelView.setBackground(null);
    view.mReasonActionView.setVisibility(View.GONE);
    view.mReasonPanelView.setOnClickListener(null);
    view.mReasonView.setText("");

    NewListItemData.ReasonInfo reasonInfo = itemData.getReasonInfo();
    // A reason with text takes priority. Its style and click come from the helper, and clicks go
    // through invokeAction. The reason tip is used only when there is no such reason.
    if (reasonInfo != null && !TextUtils.isEmpty(reasonInfo.text)) {
      ActionBean actionBean = reasonInfo.action;

      if (actionBean != null && !TextUtils.isEmpty(actionBean.getValue())) {
      }
      DetailViewUtils.bindTagStyle(view.mReasonPanelView, view.mReasonView, view.mReasonActionView, reasonInfo,
              new ReasonClickListener() {
                @Override
                public void onReasonClick(ActionBean action, View view) {
                  invokeAction(NewListStaggeredPresenter.this, action, view);
                }
              });
    } else {
      NewListItemData.ReasonTip reasonTip = itemData.reasonTip;

      if (reasonTip != null) {
        view.mReasonView.setText(reasonTip.text);
        Integer color = CommonUtil.parseColorOrNull(itemData.reasonTip.textColor);

        // When the tip color is missing or cannot be parsed, this fixed color constant is used.
        if (color == null) {
          color = -6710887;
        }

        view.mReasonView.setTextColor(color);
      }
    }

    DetailViewUtils.clearPadding(view.mReasonPanelView);

    List<NewListItemData.TagInfo> tagInfoList = itemData.tags;
    NewListItemData.TagInfo playNum = null;

    // The play count tag is looked up only for types 12731 and 12732, so the hot view stays hidden
    // for the other types. The barrage tag is looked up for every type.
    if (type == 12731 || type == 12732) {
      playNum = findTagByType(tagInfoList, "PLAY_VV");
    }

    NewListItemData.TagInfo barrage = findTagByType(tagInfoList, "DANMU");

    String playNumText = (playNum == null ? null : playNum.text);
    String barrageText = (barrage == null ? null : barrage.text);

    if (TextUtils.isEmpty(playNumText)) {
      view.mHotView.setVisibility(View.GONE);
    } else {
      String label = view.mHotImage.getResources().getString(R.string.new_list_component_vv);

      view.mHotImage.setText(label);
      view.mHotView.setVisibility(View.VISIBLE);
      view.mHotText.setText(playNumText);

      displayBg = true;
    }

    if (TextUtils.isEmpty(barrageText)) {
      view.mCountView.setVisibility(View.GONE);
    } else {
      view.mCountView.setVisibility(View.VISIBLE);
      view.mCountText.setText(barrageText);

      displayBg = true;
    }

    view.mSummaryBgView.setVisibility(displayBg ? View.VISIBLE : View.GONE);

    // Responsive display hides the counter background even when one of the counters set displayBg.
    if (DetailViewUtils.shouldShowResponsive(item)) {
      view.mSummaryBgView.setVisibility(View.GONE);
    }

    // The pugv hot view is hidden and its listener cleared for every bind, so only the type 12734
    // branch below can show it.
    if (view.mPugvHotView != null) {
      view.mPugvHotView.setVisibility(View.GONE);
      view.mPugvHotView.setOnClickListener(null);
    }

    // For type 12734, the reason panel becomes INVISIBLE rather than GONE, so it still takes its
    // space while the heat panel is shown, and the uploader text is hidden.
    if (type == 12734 && view.mPugvHotView != null) {
      // Shows customized hot panel.
      view.mUploaderTextView.setVisibility(View.GONE);
      view.mReasonPanelView.setVisibility(View.INVISIBLE);
      view.mUploaderTextView.suffixEnabled = false;

      NewListItemData.TagInfo hotInfo = findTagByType(tagInfoList, "HEAT");

      if (hotInfo != null && !TextUtils.isEmpty(hotInfo.text)) {
        view.mPugvHotView.setVisibility(View.VISIBLE);
        view.mPugvHotText.setText(hotInfo.text);

        String label = view.mHotImage.getResources().getString(R.string.new_list_component_heat);
        view.mPugvHotImage.setText(label);
      }

      if (reasonInfo != null && !TextUtils.isEmpty(reasonInfo.getIconUrl())) {
        // Load image.
        view.mPugvBrandInfoImage.setVisibility(View.VISIBLE);
        DetailViewUtils.loadImageWithCallback(reasonInfo.getIconUrl(), view.mPugvBrandInfoImage, DetailUtil.dpToPxDefault(12.0F));

        // Bind action.
        view.mPugvHotView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            view.mPugvBrandInfoImage.performClick();
            invokeAction(NewListStaggeredPresenter.this, reasonInfo.action, view.mPugvHotView);
          }
        });

        // Report expose.
        if (reasonInfo.action != null && reasonInfo.action.getReport() != null) {
          ReportBean reportBean = reasonInfo.action.getReport();
          DetailViewUtils.trackExposeReport(view.mPugvBrandInfoImage, reportBean, "all_tracker");
        }
      } else {
        // Clearing the URL keeps a reused view from showing a previous item's brand icon.
        view.mPugvBrandInfoImage.setImageUrl(null);
        view.mPugvBrandInfoImage.setVisibility(View.GONE);
      }
    } else if (type == 12732) {
      view.mUploaderTextView.setVisibility(View.VISIBLE);

      int count = itemData.uploaders != null ? itemData.uploaders.size() : 0;
      // The custom suffix is shown only when there is more than one uploader and the switch is on.
      // For example, three uploaders give their joined names with the suffix, while a single
      // uploader gives the name alone.
      view.mUploaderTextView.suffixEnabled = (count > 1) ? isUploaderSuffixEnabled() : false;
      view.mUploaderTextView.setCustomerSuffix("等");

      DetailViewUtils.setTertiaryInfoColor(view.mUploaderTextView);
      view.mUploaderTextView.setText(joinUploaderNames(itemData.uploaders));
    } else {
      view.mUploaderTextView.setVisibility(View.GONE);
      view.mUploaderTextView.suffixEnabled = false;
    }

    if (view.mPlayerContainer != null) {
      if (DetailUtil.isPushOrPugvPage(mData)) {
        view.mPlayerContainer.setTag("feed_play_view");
      }
    }

    // The A/B test id is added to both the jump action and the report action, so that clicks and
    // exposures carry it.
    if (mData != null && mData.getProperty() instanceof DetailBaseItemValue) {
      ((DetailBaseItemValue) mData.getProperty()).updateABTestIdForAction(itemData.getAction());
      ((DetailBaseItemValue) mData.getProperty()).updateABTestIdForAction(itemData.reportAction);
    }

    // Expose report.
    View exposeView = mView.getRenderView();
    ActionBean actionBean = itemData.reportAction;
    if (actionBean != null) {
      DetailViewUtils.trackExposeReport(exposeView, actionBean.getReport(), "default_exposure_only");
    }

    // With accessibility on, the root view reads out one combined description of summary and
    // title, and the child views are excluded so they are not announced again.
    if (DeviceUtils.isAccessibilityEnabled()) {
      DetailUtils.setDescriptionOrEmpty(mView.getRenderView(), DetailUtils.buildAccessibleText(itemData.summary, itemData.getTitle()));
      DetailUtils.setNotImportantForAccessibility(
              view.mTitleView,
              view.mReasonView,
              view.mSubTitleView,
              view.mHotView
      );

      DetailUtils.hideFromAccessibility(view.mCountView);
    }
  }

  @Nullable
  private String collectClickExtJson(ComponentItem clicked, View v) {
    final PageHost host = clicked.getContainer();
    if (host == null) return null;

    final DelegateAdapter contentAdapter = host.getContentAdapter();
    if (contentAdapter == null) return null;

    final VirtualLayoutManager layoutManager = contentAdapter.layoutManager;
    if (layoutManager == null) return null;

    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

    // A negative position means nothing is laid out, so there is nothing to collect.
    if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0) return null;

    ArrayList<ClickExtItemData> itemDataList = new ArrayList<>();
    // Collects data of the visible new-list items.
    for (int pos = firstVisibleItemPosition; pos <= lastVisibleItemPosition; pos++) {
      RecyclerView.ViewHolder holder = layoutManager.e.findViewHolderForLayoutPosition(pos);
      if (holder == null || !(holder instanceof DetailNewListModule.NewListViewHolder)) continue;

      final DetailNewListModule.NewListViewHolder viewHolder = (DetailNewListModule.NewListViewHolder) holder;

      Object data = viewHolder.getData();
      if (data == null || !(data instanceof ComponentItem)) continue;

      ComponentItem itemData = (ComponentItem) data;

      ClickExtItemData item = new ClickExtItemData();
      // The clicked item is found by reference equality, so exactly the holder bound to the
      // clicked item is flagged.
      item.setClick(clicked == itemData);
      item.setContentType(itemData.getType());
      item.setIndex(viewHolder.getIndex());

      ItemValue itemValue = itemData.getProperty();
      if (itemValue instanceof NewListItemValue) {
        NewListItemValue newListItemValue = (NewListItemValue) itemValue;
        ActionBean actionBean = newListItemValue.getActionBean();
        if (actionBean != null) {
          item.setJumpType(actionBean.getType());
          item.setJumpValue(actionBean.getValue());
        }

        NewListItemData newListItemData = newListItemValue.getRelevantItemData();
        if (newListItemData != null) {
          item.setImg(newListItemData.img);
          item.setImgRatio(newListItemData.imgRatio);
        }
      }

      itemDataList.add(item);
    }

    // With no qualifying items, null is returned, and the click handler then skips the tracking
    // report.
    if (itemDataList.size() == 0) {
      return null;
    }

    ClickExtData data = new ClickExtData();
    data.setEnvironExposureList(itemDataList);
    // fastjson serializes the wrapper through its public getters, giving one object that holds the
    // list of collected items.
    return JSON.toJSONString(data);
  }

  @Override
  public boolean onMessage(String eventType, Map data) {
    // Only the play-next event is handled here. Every other event goes straight to the superclass
    // with the data unchanged.
    if ("kubus://feed/play_next_video".equals(eventType)) {
      Map<String, Object> params = data;
      // A null payload is replaced by a new map. A non-null payload is changed in place, and the
      // superclass receives the changed map.
      if (params == null) {
        params = new HashMap<>();
      }

      params.put("detailFeedPreview", true);
      // The player source is read from the config center once and cached in a static field. It
      // falls back to the default when the config center instance is null.
      if (TextUtils.isEmpty(PugvOrangeConfig.playerSource)) {
        Logger2.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
                "pugvpage_opt_config", "feed_preview_player_source", "2.9");
        PugvOrangeConfig.playerSource = ConfigCenter.getInstance() != null
                ? ConfigCenter.getInstance().getConfig("pugvpage_opt_config", "feed_preview_player_source", "2.9") : "2.9";
      }
      params.put("playerSource", PugvOrangeConfig.playerSource);
      FeedUtils.playWithMap(2, mView.getPlayerContainer(), mData, params);
      data = params;
    }
    return super.onMessage(eventType, data);
  }

  @Subscribe(
      eventType = {"kubus://detailpage/notification/on_responsive_changed"},
      priority = 1, threadMode = ThreadMode.MAIN)
  public void onReceiveResponsiveChanged(Event event) {
    if (mView != null)
      DetailViewUtils.applyResponsiveHeight(mData, mView.getRenderView());
  }

  /**
   * The top-level JSON object of the click extension data. Its private constructor allows creation
   * only inside the presenter.
   */
  public static class ClickExtData implements Serializable {

    private ArrayList<ClickExtItemData> environExposureList;

    private ClickExtData() {
    }

    public ArrayList<ClickExtItemData> getEnvironExposureList() {
      return environExposureList;
    }

    public void setEnvironExposureList(ArrayList<ClickExtItemData> environExposureList) {
      this.environExposureList = environExposureList;
    }
  }

  /**
   * One visible item in the click extension data. It is filled in collectClickExtJson, and the
   * jump and image fields stay at their defaults when the item is not a new-list item value.
   */
  public static class ClickExtItemData implements Serializable {

    /**
     * True only for the entry whose item is the clicked one.
     */
    private boolean isClick;
    /**
     * Taken from the view holder's index, not from the layout position.
     */
    private int index;
    private int contentType;
    private String jumpType;
    private String jumpValue;
    private String img;
    /**
     * Holds the raw imgRatio value of the item, the same value init maps to an aspect ratio.
     */
    private int imgRatio;

    private ClickExtItemData() {
    }

    public boolean getIsClick() {
      return isClick;
    }

    public int getIndex() {
      return index;
    }

    public int getContentType() {
      return contentType;
    }

    public String getJumpType() {
      return jumpType;
    }

    public String getJumpValue() {
      return jumpValue;
    }

    public String getImg() {
      return img;
    }

    public int getImgRatio() {
      return imgRatio;
    }

    public void setClick(boolean click) {
      this.isClick = click;
    }

    public void setIndex(int index) {
      this.index = index;
    }

    public void setContentType(int contentType) {
      this.contentType = contentType;
    }

    public void setJumpType(String jumpType) {
      this.jumpType = jumpType;
    }

    public void setJumpValue(String jumpValue) {
      this.jumpValue = jumpValue;
    }

    public void setImg(String img) {
      this.img = img;
    }

    public void setImgRatio(int imgRatio) {
      this.imgRatio = imgRatio;
    }
  }
}
