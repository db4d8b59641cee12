/*
 * Renders one tab label in a horizontal tab strip and decides what a click does. The label shows
 * the tab name, or is hidden when the name is empty. It is bold and selected only when the parent
 * series component's selected position equals this item's index. Detail tabs navigate directly on
 * click, and other tabs hand the click to the presenter. Each render also sends an exposure track
 * event, guarded by mDataDto so that a repeated render of an equal DTO does not send it again.
 */
package com.renvomex.searchsdk.new_arch.cell.quick_look_video_tab_item;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import search.util.SearchUtils;
import search.ut.SearchTrackManager;
import search.ut.SearchTrackUtils;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.core.stats.StatsReporter;
import app.core.arch.item.ComponentItem;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.cell.tab.TabItemContract;
import com.renvomex.searchsdk.new_arch.cell.tab.TabItemP;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.SearchResultTabDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultTabSeriesDTO;
import com.renvomex.searchsdk.new_arch.dto.TrackInfo;
import com.youku.arch.v2.view.AbsPresenter;

import java.util.Map;

public class QuickLookVideoTabItemV extends CardBaseView<TabItemP> implements
    TabItemContract.View<SearchResultTabDTO, TabItemP> {

  private TextView itemTitle;

  public QuickLookVideoTabItemV(View view) {
    super(view);
    itemTitle = (TextView) view.findViewById(R.id.tab_item_text);
  }

  /**
   * Hash of the last DTO whose exposure was handled. render compares it with dto.hashCode() and
   * starts at 0.
   */
  private int mDataDto = 0;

  @Override
  public void render(final SearchResultTabDTO dto, final ComponentItem data) {
    itemTitle.setTextColor(ListUtils.getTextColor());
    if (!TextUtils.isEmpty(dto.tabName)) {
      itemTitle.setVisibility(View.VISIBLE);
      itemTitle.setText(dto.tabName);
    } else {
      itemTitle.setVisibility(View.GONE);
    }

    // Selection styling only applies to in-place tabs whose parent component holds a
    // SearchResultTabSeriesDTO. All other tabs are shown unselected with a normal typeface.
    if (!dto.isJumpDetail && data.getComponent()
        .getProperty() instanceof SearchResultTabSeriesDTO) {
      if (((SearchResultTabSeriesDTO) data.getComponent().getProperty()).getSelectPosition()
          == data.getIndex()) {
        itemTitle.setSelected(true);
        itemTitle.setTypeface(null, Typeface.BOLD);
      } else {
        itemTitle.setSelected(false);
        itemTitle.setTypeface(null, Typeface.NORMAL);
      }
    } else {
      itemTitle.setSelected(false);
      itemTitle.setTypeface(null, Typeface.NORMAL);
    }

    itemTitle.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Detail tabs skip the presenter and navigate through the DTO's action, and only when
        // ListUtils.isNavigable() is true. The return happens either way, so the in-place tab
        // switch never runs for them.
        if (dto.isJumpDetail) {
          if (ListUtils.isNavigable()) {
            Action.nav(dto.action, mContext);
          }
          return;
        }
        mPresenter.onItemClick(dto, data);
      }
    });
    String event = "default_click_only";
    // Click-tracking params are built from this DTO and rebound on every render, so a recycled
    // label never keeps an earlier tab's params.
    AbsPresenter.bindAutoTracker(itemTitle, SearchUtils.buildTrackMap(dto),
        event);

    int hash = dto.hashCode();

    // The hash is stored before the null checks below. A DTO without action.report.trackInfo is
    // therefore marked as seen and is not checked again on later renders.
    if (mDataDto != hash) {
      mDataDto = dto.hashCode();
      if (dto.action != null && dto.action.report != null
          && dto.action.report.trackInfo != null) {
        String trackInfoNew = dto.action.report.trackInfo
            .toJSONString();
        String k = GlobalConfig2.channel;
        // Normalized to "", so relatedsearch_k is set below only when the activity holds a
        // non-empty value.
        String key_relatedSearchUpString = TextUtils.isEmpty(
            NewArchSearchResultActivity.key_relatedSearchUpString) ? ""
            : NewArchSearchResultActivity.key_relatedSearchUpString;
        String spm = dto.action.report.spm;
        String scm = dto.action.report.scm;
        String arg1 = dto.action.report.arg1;
        TrackInfo trackInfo = new TrackInfo(true);
        trackInfo.aaid = SearchTrackUtils.aaid;
        trackInfo.engine = SearchTrackUtils.engine;
        trackInfo.k = k;
        trackInfo.track_info = trackInfoNew;
        if (!TextUtils.isEmpty(key_relatedSearchUpString)) {
          trackInfo.relatedsearch_k = key_relatedSearchUpString;
        }
        // The base args come from the TrackInfo fields. spm and scm from the report are then put
        // on top, and putMiveFen and putTestAb add further shared entries.
        Map<String, String> args =trackInfo.generateArgsWidthTrackInfo();
        args.put("spm", spm);
        args.put("scm", scm);
        SearchTrackUtils.putMiveFen(args);
        SearchTrackUtils.putTestAb(args);
        String pageName = SearchTrackManager.getInstance()
            .getPageName(mContext);
        // Event id 2201 is sent under the page name resolved for this context, with the report's
        // arg1.
        StatsReporter.sendTrack(pageName, 2201, arg1, "", "", args);
      }
    }
  }
}
