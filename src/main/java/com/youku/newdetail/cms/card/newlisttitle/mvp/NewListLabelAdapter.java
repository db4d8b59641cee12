/*
 * Shows label tabs in a list and handles their clicks. Each DetailSelectTabData is bound to an
 * inflated item. The row whose scgId equals selectedScgId gets the select background, and tabs
 * with an action report exposure. A click goes through the callback, cast to LabelCallbackImpl, to
 * its presenter. It either selects the clicked tab and reloads the presenter's list module from
 * page one with the tab's session, or, when that tab is already selected, clears the selection and
 * reloads with the presenter's default session. The presenter also writes tabs and selectedScgId,
 * and every change is followed by notifyDataSetChanged so the rows rebind.
 */
package com.youku.newdetail.cms.card.newlisttitle.mvp;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import detail.common.util.DetailViewUtils;
import app.main.detail.cms.card.newlist.title.LabelCallbackImpl;
import detail.util.CommonUtil;

import com.hihonor.youku.video.R;
import com.youku.newdetail.cms.framework.module.DetailNewListModule;
import com.youku.newdetail.data.dto.DetailSelectTabData;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.resource.widget.YKTextView;

import java.util.ArrayList;
import java.util.List;

public class NewListLabelAdapter extends RecyclerView.Adapter {
    /**
     * scgId of the highlighted tab. Null matches no row, and a tab with an empty scgId is never
     * drawn as selected, even if this field is also empty.
     */
    public String selectedScgId;
    /**
     * Final list that the presenter refills in place (clear, then addAll). getItemCount and
     * binding read it directly, so any change must be followed by a notify call.
     */
    public final List<DetailSelectTabData> tabs = new ArrayList();
    /**
     * Checked for null on each click and then cast to LabelCallbackImpl, so a non-null callback
     * must be of that type.
     */
    public final LabelCallback callback;

    public interface LabelCallback {
    }

    public NewListLabelAdapter(LabelCallback labelCallback) {
        this.callback = labelCallback;
    }

    public final class NewListLabelViewHolder extends RecyclerView.ViewHolder {
        public NewListLabelAdapter adapter;
        public View rootView;
        public YKTextView titleText;

        /**
         * The callback argument is not stored; clicks use the adapter's own callback field
         * instead.
         */
        public NewListLabelViewHolder(View view, NewListLabelAdapter newListLabelAdapter, LabelCallback labelCallback) {
            super(view);
            this.rootView = view;
            this.adapter = newListLabelAdapter;
            this.titleText = (YKTextView) view.findViewById(R.id.detail_select_label);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.tabs.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Every row inflates the same item layout; the second argument is not used.
        return new NewListLabelViewHolder(MiscUtils.inflate(viewGroup, R.layout.new_list_label_item, viewGroup, false), this, this.callback);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof NewListLabelViewHolder) {
            NewListLabelViewHolder newListLabelViewHolder = (NewListLabelViewHolder) viewHolder;
            // A null entry leaves the row's text, background and tag as they were, but the click
            // listener below is still set.
            DetailSelectTabData detailSelectTabData = this.tabs.get(position);
            if (detailSelectTabData != null) {
                newListLabelViewHolder.titleText.setText(detailSelectTabData.title);
                // The tab is stored as the row's tag so the click listener can read which tab the
                // row shows at click time, without holding a position.
                newListLabelViewHolder.rootView.setTag(detailSelectTabData);
                DetailViewUtils.setPrimaryInfoColor(newListLabelViewHolder.titleText);
                // Example: scgId "a" with selectedScgId "a" gets the select background, while "a"
                // with "b", or an empty scgId, gets the normal one.
                if (TextUtils.isEmpty(detailSelectTabData.scgId) || !detailSelectTabData.scgId.equals(newListLabelViewHolder.adapter.selectedScgId)) {
                    View view = newListLabelViewHolder.rootView;
                    view.setBackground(view.getResources().getDrawable(R.drawable.new_list_label_bg));
                } else {
                    View selectedView = newListLabelViewHolder.rootView;
                    selectedView.setBackground(selectedView.getResources().getDrawable(R.drawable.new_list_lable_select_bg));
                }
                ActionBean actionBean = detailSelectTabData.action;
                if (actionBean != null) {
                    // Exposure is reported only for tabs that carry an action.
                    DetailViewUtils.trackExposeReport(newListLabelViewHolder.rootView, actionBean.getReport(), "all_tracker");
                }
            }
        }
        // A new listener is set on every bind. It reads the tab from the view tag when clicked, so
        // it follows whatever the row was last bound to.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NewListLabelAdapter.this.callback != null) {
                    NewListLabelAdapter newListLabelAdapter = NewListLabelAdapter.this;
                    LabelCallback labelCallback = newListLabelAdapter.callback;
                    DetailSelectTabData detailSelectTabData = (DetailSelectTabData) view.getTag();
                    LabelCallbackImpl labelCallbackImpl = (LabelCallbackImpl) labelCallback;
                    // The click is ignored when the shared throttle rejects it or the row has no
                    // tab.
                    if (CommonUtil.passesDefaultThrottle() && detailSelectTabData != null) {
                        String scgId = detailSelectTabData.scgId;
                        // Takes the select branch when the tab has no scgId, the presenter has no
                        // adapter, or the tab is not the selected one. Clicking the selected tab
                        // takes the else branch and toggles it off.
                        if (TextUtils.isEmpty(scgId) || labelCallbackImpl.presenter.labelAdapter == null || !detailSelectTabData.scgId.equals(labelCallbackImpl.presenter.labelAdapter.selectedScgId)) {
                            // Select the clicked tab and reload the list with its session
                            NewListTitlePresenter newListTitlePresenter = labelCallbackImpl.presenter;
                            String selectedId = detailSelectTabData.scgId;
                            NewListLabelAdapter newListLabelAdapter2 = newListTitlePresenter.labelAdapter;
                            if (newListLabelAdapter2 != null) {
                                newListLabelAdapter2.selectedScgId = selectedId;
                                newListLabelAdapter2.notifyDataSetChanged();
                            }
                            NewListTitlePresenter newListTitlePresenter3 = labelCallbackImpl.presenter;
                            String tabSession = detailSelectTabData.session;
                            DetailNewListModule tabListModule = newListTitlePresenter3.newListModule;
                            if (tabListModule != null) {
                                // Resetting to page 1, swapping the session and marking refreshing
                                // before loadPage makes the module load the list again from its
                                // first page with the tab's session.
                                tabListModule.pageNo = 1;
                                tabListModule.cachedSession = tabSession;
                                tabListModule.refreshing = true;
                                tabListModule.loadPage(false, null);
                            }
                        } else {
                            // Clicking the selected tab again clears the selection and reloads the default session
                            NewListTitlePresenter newListTitlePresenter2 = labelCallbackImpl.presenter;
                            NewListLabelAdapter newListLabelAdapter3 = newListTitlePresenter2.labelAdapter;
                            if (newListLabelAdapter3 != null) {
                                // Null clears the highlight on every row.
                                newListLabelAdapter3.selectedScgId = null;
                                newListLabelAdapter3.notifyDataSetChanged();
                            }
                            if (DebugConfig.isDebugEnabled()) {
                                StringBuilder builder = MiscUtils.newStringBuilder("click Default session:");
                                builder.append(newListTitlePresenter2.defaultSession);
                                Logger2.logVerbose("NewListTitlePresenter", builder.toString());
                            }
                            // The default session was captured by the presenter's init. If init
                            // never captured it, this passes null as the session.
                            String defaultSession = newListTitlePresenter2.defaultSession;
                            DetailNewListModule detailNewListModule = newListTitlePresenter2.newListModule;
                            if (detailNewListModule != null) {
                                detailNewListModule.pageNo = 1;
                                detailNewListModule.cachedSession = defaultSession;
                                detailNewListModule.refreshing = true;
                                detailNewListModule.loadPage(false, null);
                            }
                        }
                        // Makes the presenter's next init rebind the tabs, even when their scgIds
                        // have not changed.
                        labelCallbackImpl.presenter.forceRefresh = true;
                    }
                }
            }
        });
    }
}
