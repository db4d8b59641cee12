/*
 * RecyclerView adapter for the row of recommendation tabs, and the point where loading a tab's
 * items begins when one is clicked. Each row stores its TabInfo as tag and this adapter as click
 * listener. onClick records the clicked tab on the presenter behind tabClickListener and re-shows
 * any items its loader already holds. If no request is in flight, it then starts the first-page
 * request itself or asks the loader for the next page. Selection highlighting compares each tab to
 * selectedTab by reference.
 */
package app.detail.recommend.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import detail.common.util.DetailViewUtils;
import app.detail.recommend.tab.RecommendTabLoader;
import app.detail.recommend.tab.TabRequestTask;
import detail.util.DetailTaskExecutor;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import tlog.report.TLogReporter;

import com.hihonor.youku.video.R;
import com.youku.detail.dto.recommend.RecommendComponentData;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.cms.card.anthology.TabHolder;
import com.youku.newdetail.cms.card.recommendreason.mvp.RecommendReasonContract$Model;
import com.youku.newdetail.cms.card.recommendreason.mvp.RecommendReasonPresenter$TabClickHandler;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.detail.action.bean.ReportBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendTabAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public List<RecommendComponentData.TabInfo> tabs = null;
    /**
     * Must be a RecommendReasonPresenter$TabClickHandler, since onClick casts it to that type;
     * when null, clicks other than on the selected tab do nothing.
     */
    public TabClickListener tabClickListener;
    /**
     * Compared by reference, not by isCurrent, both for highlighting and for ignoring repeat
     * clicks; onClick does not change it.
     */
    public RecommendComponentData.TabInfo selectedTab;
    public LayoutInflater inflater;

    public RecommendTabAdapter(List<RecommendComponentData.TabInfo> tabs) {
        this.tabs = tabs;
    }

    @Override
    public int getItemCount() {
        return tabs != null ? tabs.size() : 0;
    }

    /**
     * Returns the index of the first tab flagged current, or 0 when the list is null, nothing is
     * current or the list is empty; for tabs A, B (current), C it returns 1.
     */
    public int getSelectedIndex() {
        if (tabs == null) {
            return 0;
        }
        // Loops over a snapshot copy, so changes to tabs made during the loop do not affect the
        // search.
        List<RecommendComponentData.TabInfo> tabsTemp = new ArrayList<>(tabs);
        int size = tabsTemp.size();
        for (int index = 0; index < size; index++) {
            RecommendComponentData.TabInfo item = tabsTemp.get(index);
            if (item != null && item.isCurrent()) {
                return index;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TabHolder itemViewHolder = (TabHolder) holder;
        RecommendComponentData.TabInfo bindData = tabs.get(position);
        TextView tabTV = itemViewHolder.tabText;
        itemViewHolder.itemView.setTag(bindData);
        // Every row shares this adapter as listener and reads its tab back from the tag set just
        // above.
        itemViewHolder.itemView.setOnClickListener(this);
        DetailViewUtils.setTextSizeByToken(tabTV, "button_text");

        // Setting the selected state lets the selector background and color state list applied
        // below show the highlighted look.
        boolean isSelected = (bindData == selectedTab);
        tabTV.setText(bindData.getTitle());
        tabTV.setSelected(isSelected);

        ActionBean action = bindData.getAction();
        if (action != null) {
            ReportBean reportBean = action.getReport();
            DetailViewUtils.bindReport(itemViewHolder.itemView, reportBean, "all_tracker");
        }

        // Background and text colors are reapplied on every bind, so recycled rows always use the
        // tag selector resources.
        tabTV.setBackground(tabTV.getContext().getResources().getDrawable(R.drawable.detail_recommend_tag_bg_selector));
        tabTV.setTextColor(tabTV.getContext().getResources().getColorStateList(R.color.detail_recommend_tag_color));
    }

    @Override
    public void onClick(View v) {
        RecommendComponentData.TabInfo tabInfo = (RecommendComponentData.TabInfo) v.getTag();
        // A click on the tab already selected does nothing, not even a reload.
        if (tabInfo == selectedTab) {
            return;
        }
        if (tabClickListener != null) {
            RecommendReasonPresenter$TabClickHandler handler = (RecommendReasonPresenter$TabClickHandler) tabClickListener;
            // The last clicked tab is stored on the presenter even for a tab flagged current,
            // which then triggers no loading here.
            handler.this$0.mLastClickTab = tabInfo;
            if (!tabInfo.isCurrent()) {
                // The loader comes from the model's component through
                // createIsNotExistRecommendTabData, using the model's vid and showId.
                RecommendTabLoader loader = ((RecommendReasonContract$Model) handler.this$0.mModel).getIComponent()
                        .createIsNotExistRecommendTabData(tabInfo,
                                ((RecommendReasonContract$Model) handler.this$0.mModel).getVid(),
                                ((RecommendReasonContract$Model) handler.this$0.mModel).getShowId());
                // Items already loaded are shown at once, before any further page arrives.
                if (loader.tabItems.size() > 0) {
                    loader.notifyTabDataUpdated();
                }
                // A tab with no session and no further pages only gets the notification above.
                if (loader.canLoadFirst() || loader.canLoadMore()) {
                    TLogReporter.getInstance().reportTLog("播放页业务", "为你推荐",
                            MiscUtils.newBuilder("start auto load,").append(loader.describe()).toString());
                    // While a request for this loader is in flight, the click starts nothing new;
                    // the chained TabUpdateTask continues loading on its own.
                    if (!loader.requesting) {
                        // an empty tab loads its first page, a filled one its next page
                        if (loader.canLoadFirst()) {
                            // Mirrors loadNext, but the condition's "nextSession" is the tab's own
                            // session from TabInfo rather than the loader's nextSession.
                            DetailPageParams detailPageParams = new DetailPageParams(loader.vid, loader.showId, null,
                                    null, false, null, null, null);
                            DetailUtil.fillReferFromBundle(loader.component, detailPageParams);
                            TLogReporter.getInstance().reportTLog("播放页业务", "为你推荐",
                                    MiscUtils.newBuilder("load first,").append(loader.describe()).toString());
                            // With neither vid nor showId there is nothing to request, so only a
                            // debug line is printed.
                            if (TextUtils.isEmpty(loader.vid) && TextUtils.isEmpty(loader.showId)) {
                                DetailUtils.print("RecommendTabComponent", "loadFirst", "mVid mShowId is empty");
                            } else {
                                DetailPageDataRequestBuilder request = MiscUtils.createRequestBuilder(detailPageParams,
                                        true);
                                RecommendComponentData.TabInfo loaderTab = loader.tabInfo;
                                // A loader without TabInfo sends an empty session, though
                                // canLoadFirst is false for such a loader and this branch is not
                                // reached.
                                String session = loaderTab == null ? "" : loaderTab.getSession();
                                String scene = loader.component.getProperty().getScene();
                                TLogReporter.getInstance().reportTLog("播放页业务", "为你推荐",
                                        "session," + session);
                                // "scene" joins the condition map only when the component supplies
                                // one, as in loadNext.
                                HashMap condition = MiscUtils.newMap(4, "nextSession", session);
                                if (scene != null) {
                                    condition.put("scene", scene);
                                }
                                // The same task and callback as loadNext, so the first page's
                                // response flows through TabResponseCallback and TabUpdateTask.
                                DetailTaskExecutor.execute("recommend_tab_data", TaskType.CPU, Priority.IMMEDIATE,
                                        new TabRequestTask(loader, request, condition));
                            }
                        } else if (loader.canLoadMore()) {
                            loader.loadNext();
                        }
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created lazily from the first parent's context and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.recommend_reason_card_tag_item_ly,
                parent, false);
        return new TabHolder(view);
    }

    /**
     * Declares no methods; onClick depends only on the concrete handler type it casts to.
     */
    public interface TabClickListener {}
}
