package com.youku.phone.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.widget.XRecyclerView;

import app.download.cache.MixSeriesCachePresenter;
import app.download.list.MixCacheSeriesAdapter;

/**
 * The cache panel of a show (DetailSeriesCacheFragment puts it in its child container): the
 * episodes that MixSeriesCachePresenter asks the server for, each with its cache state from the
 * download manager. The presenter reads the ids from the host activity's intent and drives the
 * views through the fields and show methods below.
 */
public class MixDetailSeriesCacheFragment extends com.youku.phone.detail.DetailBaseFragment {
    public MixCacheSeriesAdapter adapter;
    public boolean definitionPanelShown;
    /** The header of the list (the VIP banner); the presenter adds it to the list. */
    public RelativeLayout headerContainer;
    public Object layoutManager;
    public boolean listInitialized;
    public MixSeriesCachePresenter presenter;
    public XRecyclerView recyclerView;
    public boolean seriesPanelShown;
    /** Where the panel was opened from (detail, download, search, player), as the presenter has it. */
    public String source;
    /** The definition option of the player's panel; this page has none. */
    public android.view.View streamOptionView;
    public android.widget.TextView taskCountView;
    public android.view.View tipsLayout;
    public android.widget.TextView tipsTextView;
    public View loadingView;
    public TextView errorView;
    public TextView settingSummaryView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mix_detail_series_cache_fragment, container, false);
        titleView = rootView.findViewById(R.id.mix_series_cache_title);
        taskCountView = rootView.findViewById(R.id.mix_series_cache_task_count);
        settingSummaryView = rootView.findViewById(R.id.mix_series_cache_setting_summary);
        recyclerView = rootView.findViewById(R.id.mix_series_cache_list);
        loadingView = rootView.findViewById(R.id.mix_series_cache_loading);
        errorView = rootView.findViewById(R.id.mix_series_cache_error);
        tipsLayout = rootView.findViewById(R.id.mix_series_cache_tips);
        tipsTextView = rootView.findViewById(R.id.mix_series_cache_tips_text);
        headerContainer = new RelativeLayout(inflater.getContext());
        // A failed load offers a retry: the panel's attributes are asked for again, which then
        // loads the list.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null && v.isClickable()) {
                    presenter.streamLabels = null;
                    presenter.requestPanelAttributes();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        presenter = new MixSeriesCachePresenter(getActivity().getIntent(), this, detailData);
        presenter.detailPanelController = playerHelper;
        source = presenter.source;
        presenter.requestPanelAttributes();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.dismissDialogs();
            // The presenter's late answers are dropped once it has no fragment.
            presenter.fragment = null;
            presenter.selection.fragment = null;
        }
        super.onDestroyView();
    }

    public void requestVip(int p0, String p1, String p2) {
        showCacheDialog(p0, p1, p2);
    }
    private String formatName;
    public void setFormatName(String p0) {
        this.formatName = p0;
    }
    private String languageName;
    public void setLanguageName(String p0) {
        this.languageName = p0;
    }
    private String languageText;
    public void setLanguageText(String p0) {
        this.languageText = p0;
    }
    private boolean selectMode;
    public void setSelectMode(boolean p0) {
        this.selectMode = p0;
    }
    public void setSettingSummary(String p0) {
        if (settingSummaryView != null) {
            settingSummaryView.setText(p0);
        }
    }
    public void showCleanCacheTips(boolean p0) {
        if (tipsLayout != null) {
            tipsLayout.setVisibility(p0 ? View.VISIBLE : View.GONE);
        }
    }
    public void showContent() {
        showLoading(false);
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
    public void showDefinitionOption(boolean p0) {
    }
    public void showDownloadAll(boolean p0) {
    }
    public void showError(Object p0, boolean p1) {
        showError(p0 == null ? null : String.valueOf(p0), p1);
    }
    /** The list could not be shown: the tips (else the default text), with a retry when allowed. */
    public void showError(String p0, boolean p1) {
        showLoading(false);
        recyclerView.setVisibility(View.GONE);
        errorView.setText(TextUtils.isEmpty(p0) ? getString(R.string.mix_series_cache_error) : p0);
        errorView.setClickable(p1);
        errorView.setVisibility(View.VISIBLE);
    }
    public void showFormatPanel(boolean p0) {
    }
    public void showDefinitionPanel(boolean p0) {
        this.definitionPanelShown = p0;
    }
    public void showSeriesPanel(boolean p0) {
        this.seriesPanelShown = p0;
    }
    public void showLanguageOption(boolean p0) {
    }
    public void showLanguagePanel(boolean p0) {
    }
    public void showLoading(boolean p0) {
        if (loadingView != null) {
            loadingView.setVisibility(p0 ? View.VISIBLE : View.GONE);
        }
    }
    public void onCacheStarted(int p0, android.view.View p1, com.youku.phone.detail.data.SeriesVideo p2, int p3, String p4) {
    }
    public void showVipDialog(int p0, String p1, String p2) {
        showCacheDialog(p0, p1, p2);
    }
}
