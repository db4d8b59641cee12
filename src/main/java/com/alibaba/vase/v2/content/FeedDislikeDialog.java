/*
 * A bottom sheet where the user picks dislike reasons for a feed item and submits them. bind must
 * run before the dialog is shown, because onCreate reads feedItem.feedback and the tracking
 * helpers use component, pageContext and feedItem. onCreate shows at most six reasons in a
 * two-column grid through ReasonAdapter and registers click tracking on both buttons. Confirm
 * removes the item or its component, collects the chosen reasons and sends a feedback interaction.
 * The cancelled and confirmed flags let dismiss report any other way of closing as
 * "uninterest_other", and show reports the page exposure.
 */
package com.alibaba.vase.v2.content;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.vase.content.dialog.DislikeReasonClickListener;
import app.base.vase.content.dialog.InteractCallback;
import app.base.vase.content.dialog.ReasonItemClickListener;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.platform.service.api.ui.ToastUtil2;
import app.pip.state.ResponsiveIntelligence;
import app.main.feed.common.util.FeedUtils;
import app.feed.interaction.FeedEvents;
import app.core.onefeed.report.PowerManager2;
import feed.playback.report.TLogReporter;
import app.core.resource.util.DimenUtils;
import app.feed.track.AutoTrackUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.FeedBackDTO;
import com.youku.arch.pom.item.property.RecInfoDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.feed2.content.BaseFeedDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedDislikeDialog extends BaseFeedDialog implements View.OnClickListener {
  public TextView confirmButton;
  public TextView titleView;
  public RecyclerView reasonsView;
  public TextView cancelButton;
  /**
   * Filled only on confirm, with the reason strings of the selected views. These are sent as JSON.
   */
  public ArrayList<String> selectedReasons = new ArrayList();

  /**
   * Both flags are set before dismiss is called, so dismiss can tell a button close from any other
   * close.
   */
  public boolean cancelled = false;
  public boolean confirmed = false;

  public List<FeedBackDTO> feedbacks;
  public int primaryColor;
  public int brandColor;

  public String selectedText;

  public FeedItemValue feedItem;
  public Map<String, String> trackingArgs;
  public ComponentItem pageContext;
  public ModuleComponent component;
  /**
   * Read from the page bundle in bind. It chooses which report builder createReport and
   * createTrackingArgs use.
   */
  public boolean replaceSpmC;

  public FeedDislikeDialog(Context context) {
    super(context, R.style.MoreDialog);
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    int spacing = DimenUtils.getPixelSize(getContext(), R.dimen.resource_size_12);

    selectedText = getContext().getString(R.string.negative_reason_selected);

    primaryColor = DebugConfig.getAppContext().getResources().getColor(R.color.ykn_primary_info);
    brandColor = DebugConfig.getAppContext().getResources().getColor(R.color.ykn_brand_info);
    this.setContentView(this.getLayoutInflater().inflate(R.layout.vase_feed_dislike_dialog, null));

    confirmButton = this.findViewById(R.id.feed_dislike_confirm);
    confirmButton.setOnClickListener(this);
    // setOnClickListener makes a view clickable, so disabling clicks has to come after it. The
    // button therefore starts unclickable.
    confirmButton.setClickable(false);
    titleView = this.findViewById(R.id.feed_dislike_title);
    reasonsView = this.findViewById(R.id.rv_dislike_reasons);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 2);
    reasonsView.setLayoutManager(gridLayoutManager);
    SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(spacing, spacing);
    reasonsView.addItemDecoration(spaceItemDecoration);
    // feedItem is null unless bind found item data, and then this line throws.
    feedbacks = feedItem.feedback;
    List<FeedBackDTO> realFeedbacks = feedbacks;
    // The cap keeps the first six reasons. Adapter positions 0 to 5 still index the same entries
    // in the full feedbacks list read in onClick.
    if (feedbacks != null && feedbacks.size() > 6) {
      realFeedbacks = feedbacks.subList(0, 6);
    }
    ReasonAdapter reasonAdapter = new ReasonAdapter(realFeedbacks, new DislikeReasonClickListener(this));
    reasonsView.setAdapter(reasonAdapter);
    cancelButton = this.findViewById(R.id.tv_dislike_cancel);
    cancelButton.setOnClickListener(this);

    Window window = this.getWindow();
    window.setGravity(Gravity.BOTTOM);
    // With zero decor padding and MATCH_PARENT width, the sheet spans the screen edge to edge at
    // the bottom.
    window.getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    lp.windowAnimations = R.style.AnimBottom;
    window.setAttributes(lp);

    try {
      if (confirmButton != null) {
        if (trackingArgs == null) {
          // loadTrackingArgs swallows its own failures, so trackingArgs can stay null here. It is
          // then passed on as null.
          loadTrackingArgs();
        }
        AutoTrackUtils.trackViewClickOnly(confirmButton,
            createTrackingArgs("uninterest_submit", null, "uninterest_submit", trackingArgs));
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }

    try {
      if (cancelButton != null) {
        if (trackingArgs == null) {
          loadTrackingArgs();
        }
        AutoTrackUtils.trackViewClickOnly(cancelButton,
            createTrackingArgs("uninterest_cancel", null, "uninterest_cancel", trackingArgs));
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  public final List<View> getSelectedItems() {
    // Only children currently attached to the RecyclerView are scanned. Each one needs a status
    // tag, which onBindViewHolder sets to false.
    int total = reasonsView.getChildCount();
    ArrayList<View> selectedViews = new ArrayList<>();
    for (int i = 0; i < total; i++) {
      View view = reasonsView.getChildAt(i);
      boolean selected = (boolean) view.getTag(R.id.item_dislike_status);
      if (selected) {
        selectedViews.add(view);
      }
    }
    return selectedViews;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.feed_dislike_confirm) {
      // Without network the method shows a toast and returns. The dialog stays open and neither
      // flag is set.
      if (!DeviceUtils.isNetworkAvailable()) {
        ToastUtil2.show(v.getContext().getString(R.string.channel_feed_tips_no_network));
        return;
      }
      // If the component holds more than one item, or responsive mode is on, only this item is
      // removed. For example, a component with 3 items removes just this card, while one with a
      // single item removes the whole component.
      boolean duplicate = component.getItems() != null && component.getItems().size() > 1;
      if (ResponsiveIntelligence.isResponsiveEnabled() || duplicate) {
        FeedEvents.postRemoveItemWithAnimation(pageContext);
      } else {
        FeedEvents.postRemoveComponentWithAnimation(component);
      }

      // collect selected views
      List<View> selectedItems = getSelectedItems();

      for (View selectedItem : selectedItems) {
        String reason = null;
        if (selectedItem != null) {
          // The position tag is the adapter position, so it indexes feedbacks directly. A null
          // reason is skipped.
          int position = (int) selectedItem.getTag(R.id.item_dislike_position);
          reason = feedbacks.get(position).reason;
        }
        if (reason != null) {
          selectedReasons.add(reason);
        }
      }
      if (feedItem != null) {
        RecInfoDTO recInfoDTO = feedItem.recInfo;
        if (recInfoDTO != null) {
          // The reasons list is sent as a JSON string under the key "negtiveReason", spelled as
          // the code has it. Without recInfo nothing is sent, but the dialog still closes.
          Bundle bundle = MiscUtils.newBundle("actionType", "feedback");
          bundle.putString("targetId", recInfoDTO.itemId);
          bundle.putString("targetType", recInfoDTO.itemType);
          bundle.putString("cmsAppId", recInfoDTO.cmsAppId);
          bundle.putString("negtiveReason", JSON.toJSONString(selectedReasons));
          FeedUtils.sendBundleInteract(bundle, new InteractCallback(this));
        }
      }
      // The flag must be set before dismiss so that dismiss does not also report
      // "uninterest_other".
      confirmed = true;
      this.dismiss();
    } else if (v.getId() == R.id.tv_dislike_cancel) {
      cancelled = true;
      this.dismiss();
    }
  }

  @Override
  public void show() {
    super.show();
    TLogReporter.reportVolumeShow(null, null,
        createReport("uninterest_wholepage", null, "uninterest_wholepage"), null);
  }

  /**
   * 绑定当前条目，并取出所属组件、条目数据及上报配置
   * @param componentItem 当前条目
   * @return dislike dialog
   */
  public FeedDislikeDialog bind(ComponentItem componentItem) {
    // A null componentItem leaves every field unchanged. Returning this allows bind(...).show().
    if (componentItem != null) {
      this.pageContext = componentItem;
      this.component = pageContext.getComponent();
      this.feedItem = FeedUtils.getItemFeedValue(componentItem);
      this.replaceSpmC = componentItem.getPageContext().getBundle().getBoolean("replaceSpmC", false);
    }
    return this;
  }

  public final void loadTrackingArgs() {
    try {
      // Uses the vid at index 0 of the component and the component type as a string. Any exception
      // leaves trackingArgs unchanged.
      this.trackingArgs = DebugModule.buildFeedParams(FeedUtils.getVidAt(component, 0), String.valueOf(component.getType()));
    } catch (Exception exception) {
      // empty
    }
  }

  @Override
  public void dismiss() {
    if (!cancelled && !confirmed) {
      TLogReporter.reportVolumeClick(createReport("uninterest_other", null, "uninterest_other"));
    }
    super.dismiss();
  }

  public ReportExtend createReport(String arg1, String arg2, String arg3) {
    // The second argument is ignored; null is passed in its place to both builders.
    return replaceSpmC ? PowerManager2.buildFeedExtend(feedItem, DebugModule.getCoordinatePosition(pageContext), arg1, null, arg3)
        : DebugModule.getEntityReportExtendWith(pageContext, arg1, null, arg3);
  }

  public Map<String, String> createTrackingArgs(String arg1, String arg2, String arg3, Map<String, String> arg4) {
    return replaceSpmC ? DebugModule.buildReportParams(PowerManager2.buildFeedExtend(feedItem, DebugModule.getCoordinatePosition(pageContext), arg1, null, arg3), feedItem.extend, arg4) :
      DebugModule.buildItemSpmParamsWith(feedItem, arg1, null, arg3, arg4);
  }

  public static class ReasonViewHolder extends RecyclerView.ViewHolder {
    public TextView reasonText;

    public ReasonViewHolder(View itemView) {
      super(itemView);
      reasonText = (TextView) itemView;
    }
  }

  public static class ReasonAdapter extends RecyclerView.Adapter {
    public List<FeedBackDTO> feedbacks;
    public OnReasonClickListener listener = null;

    public ReasonAdapter(List<FeedBackDTO> feedbacks, OnReasonClickListener listener) {
      this.feedbacks = feedbacks;
      this.listener = listener;
    }

    @Override
    public int getItemCount() {
      // A null list gives zero rows.
      return feedbacks != null ? feedbacks.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ReasonViewHolder rvh = (ReasonViewHolder) holder;
      FeedBackDTO feedback = feedbacks.get(position);
      rvh.reasonText.setText(feedback.getTitle());
      // Resetting the status tag on every bind makes a recycled view start unselected, and
      // getSelectedItems can always read it.
      rvh.itemView.setTag(R.id.item_dislike_position, position);
      rvh.itemView.setTag(R.id.item_dislike_status, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View rootView = MiscUtils.inflate(parent, R.layout.vase_feed_dislike_dialog_item, parent, false);
      RecyclerView.ViewHolder viewHolder = new ReasonViewHolder(rootView);
      rootView.setOnClickListener(new ReasonItemClickListener(this));
      return viewHolder;
    }

    public static interface OnReasonClickListener {

    }
  }

  /**
   * Every cell gets right and bottom offsets only. onCreate passes the same spacing for both.
   */
  public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int verticalSpacing;
    public int horizontalSpacing;

    public SpaceItemDecoration(int horizontalSpacing, int verticalSpacing) {
      this.horizontalSpacing = horizontalSpacing;
      this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      outRect.right = horizontalSpacing;
      outRect.bottom = verticalSpacing;
    }
  }
}
