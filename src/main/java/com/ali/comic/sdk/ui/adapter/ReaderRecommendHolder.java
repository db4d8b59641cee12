/*
 * Shows a ComicFooterBean's recommendations in a nested RecyclerView, hiding the whole item when
 * the list is empty. Each bound recommendation reports its own exposure once per position, tracked
 * through the footer bean's flags. The block as a whole sends one expose request after each
 * setData. Tapping a recommendation reports a click and opens its action.
 */
package com.ali.comic.sdk.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import shared.comic.core.reader.ui.state.ReleaseCallback;
import app.common.helpers.MiscUtils;
import shared.comic.core.base.request.ExposeCallback;
import shared.comic.core.base.stats.StatisticsReporter;

import com.ali.comic.baseproject.data.entity.StatisticsParam;
import com.ali.comic.baseproject.third.ConfigManager;
import com.ali.comic.sdk.data.entity.BaseComic;
import com.ali.comic.sdk.data.entity.ComicFooterBean;
import com.ali.comic.sdk.ui.adapter.base.BaseExposeAbleHolder;
import com.ali.comic.sdk.ui.adapter.base.BaseViewHolder;
import com.ali.comic.sdk.ui.custom.ComicItemView;
import com.hihonor.youku.video.R;

import extra.net.request.RequestHelper;

import java.util.HashMap;
import java.util.List;

public class ReaderRecommendHolder extends BaseExposeAbleHolder {

    /**
     * Binds each BaseComic to a ComicItemView, with the outer holder handling clicks.
     */
    public class RecommendAdapter extends RecyclerView.Adapter {
        public List<BaseComic> comics ;

        public RecommendAdapter(List<BaseComic> comics) {
            this.comics = comics;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Items inflate with the outer holder's context, which onClick later casts to
            // Activity.
            return new RecommendItemHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.comic_reader_recommend_item_layout, parent, false), context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecommendItemHolder itemHolder = (RecommendItemHolder) holder;
            // Skips bind when the holder or list is missing or the position is out of range.
            if(itemHolder == null || comics == null || comics.size() <= position){
                return;
            }
            BaseComic baseComic = comics.get(position);
            ComicItemView comicItemView = itemHolder.comicItemView;
            if(comicItemView != null && baseComic != null){
                comicItemView.setCover(baseComic.getLogoUrl());
                comicItemView.setSubTitle(baseComic.getSubTitle());
                comicItemView.setTitle(baseComic.getName());
                // The tag carries the comic so onClick can recover it.
                comicItemView.setTag(baseComic);
                comicItemView.setOnClickListener(ReaderRecommendHolder.this);

                // pos indexes recommendList rather than comics; setData points both at the same
                // list. Once position 2 is reported, setExpose(2) stops repeats for it.
                int pos = itemHolder.getPosition();
                if(footerBean != null && !footerBean.hasExpose(pos)
                        && recommendList != null && !recommendList.isEmpty()
                        && recommendList.get(pos) != null
                        && recommendList.get(pos).getAction() != null
                        && recommendList.get(pos).getAction().getReportExtend() != null) {
                    StringBuilder scm = new StringBuilder();
                    StringBuilder spm = new StringBuilder();
                    StringBuilder trackInfo = new StringBuilder();
                    // Each tracking field gets a trailing semicolon.
                    scm.append(recommendList.get(pos).getAction().getReportExtend().getScm()).append(";");
                    spm.append(recommendList.get(pos).getAction().getReportExtend().getSpm()).append(";");
                    trackInfo.append(recommendList.get(pos).getAction().getReportExtend().getTrackInfo()).append(";");
                    StatisticsParam statisticsParam = new StatisticsParam();
                    statisticsParam.setArg1("showContent");
                    statisticsParam.setPageName("Page_comic_reader");
                    statisticsParam.setScm(scm.toString());
                    statisticsParam.setSpm(spm.toString());
                    statisticsParam.setTrackInfo(trackInfo.toString());
                    StatisticsReporter.reportExpose(statisticsParam);
                    footerBean.setExpose(pos);
                }
            }
        }

        @Override
        public int getItemCount() {
            return (comics == null ? 0 : comics.size());
        }
    }

    public class RecommendItemHolder extends BaseViewHolder {

        public ComicItemView comicItemView;

        public RecommendItemHolder(View view, Context context) {
            super(view, context);
        }

        @Override
        public void initViews() {
            // A root that is not a ComicItemView is hidden and comicItemView stays null, which
            // onBindViewHolder then skips.
            if(!(itemView instanceof ComicItemView)) {
                itemView.setVisibility(View.GONE);
                return;
            }
            comicItemView = (ComicItemView) itemView;
            comicItemView.setStyle(defaultType);
            comicItemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Style applied to every recommendation item.
     */
    public static final int defaultType = 0;

    public RecyclerView recyclerView;
    public List<BaseComic> recommendList;
    public ComicFooterBean footerBean;
    /**
     * Reset by each setData, so each bind allows one expose request.
     */
    public boolean exposeReported = false;

    public ReaderRecommendHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) itemView.findViewById(R.id.readerRecommendRecyclerView);
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        // Other data keeps the previous footerBean and list.
        if(data instanceof ComicFooterBean){
            footerBean = (ComicFooterBean) data;
            recommendList = footerBean.getRecommendList();
        }

        if(recommendList == null || recommendList.isEmpty()) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        RecommendAdapter recommendAdapter;
        // An existing RecommendAdapter is reused with the new list; setAdapter is called either
        // way, which rebinds the items.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if(!(adapter instanceof RecommendAdapter)) {
            recommendAdapter = new RecommendAdapter(recommendList);
        } else {
            recommendAdapter = (RecommendAdapter) adapter;
        }
        recommendAdapter.comics = recommendList;
        recyclerView.setAdapter(recommendAdapter);
        exposeReported = false;
    }

    @Override
    public void onExpose() {
        if((recommendList == null || recommendList.size() == 0)) {
            return;
        }
        if(!visible){
            return;
        }
        // Set before the request so repeated exposure callbacks do not send it again.
        if(!exposeReported){
            exposeReported = true;
            HashMap<String, String> exposeParam = MiscUtils.buildParamMap("tlsite", "youku", "viewObjectId", "10001");
            ExposeCallback exposeCallback;
            // Lazily creates the shared ExposeCallback under the class lock so concurrent callers
            // get one instance.
            synchronized (ExposeCallback.class) {
                if (ExposeCallback.instance == null) {
                    ExposeCallback.instance = new ExposeCallback();
                }
                exposeCallback = ExposeCallback.instance;
            }
            RequestHelper.sendRequest("mtop.youku.comic.component.expose.report", exposeParam, exposeCallback);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(ReleaseCallback.released){
            return;
        }
        BaseComic comic = null;
        // Only views tagged with a BaseComic, i.e. bound recommendation items, proceed.
        if(v.getTag() instanceof BaseComic){
            comic = (BaseComic) v.getTag();
        }
        if(comic == null){
            return;
        }

        if(comic.getAction() != null) {
            StatisticsReporter.reportClick(comic.getAction().getReportExtend());
        }
        // Requires the holder's context to be an Activity; openAction is called even when the
        // action is null.
        ConfigManager.openAction((Activity) context, comic.getAction());
    }
}
