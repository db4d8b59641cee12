package com.youku.phone.detail;

public class MixDetailSeriesCacheFragment extends com.youku.phone.detail.DetailBaseFragment {
    public Object adapter;
    public boolean definitionPanelShown;
    public android.widget.RelativeLayout headerContainer;
    public Object layoutManager;
    public boolean listInitialized;
    public Object pageType;
    public app.download.cache.MixSeriesCachePresenter presenter;
    public com.youku.widget.XRecyclerView recyclerView;
    public boolean seriesPanelShown;
    public String source;
    public Object sourceName;
    public android.view.View streamOptionView;
    public android.widget.TextView taskCountView;
    public android.view.View tipsLayout;
    public android.widget.TextView tipsTextView;
    public android.widget.TextView titleView;
    public void requestVip(int p0, String p1, String p2) {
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
    private String settingSummary;
    public void setSettingSummary(String p0) {
        this.settingSummary = p0;
    }
    public void showCleanCacheTips(boolean p0) {
    }
    public void showContent() {
    }
    public void showDefinitionOption(boolean p0) {
    }
    public void showDownloadAll(boolean p0) {
    }
    public void showError(Object p0, boolean p1) {
    }
    public void showError(String p0, boolean p1) {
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
    }
    public void onCacheStarted(int p0, android.view.View p1, com.youku.phone.detail.data.SeriesVideo p2, int p3, String p4) {
    }
    public void showVipDialog(int p0, String p1, String p2) {
    }
}
