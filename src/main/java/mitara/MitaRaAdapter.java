/*
 * Adapts a list of movie-series entries for a RecyclerView in one of three layouts: a single big
 * poster card when the list holds exactly one item, compact text rows when layoutMode is 2, or
 * resource rows otherwise. onCreateViewHolder picks the layout and holder from the view type and
 * the item count. onBindViewHolder hands each position to that holder's bindData, passing the
 * adapter itself as the click listener, so onClick gets back the ComponentItem each holder stored
 * as the view tag. Every holder highlights its row through isCurrentVideo, which compares the item
 * with curPlayingVideoId (set by onDetailPayload) and the code from getLangCode. Holders then mark
 * locally available entries, off the main thread when the async download-info switch is on, and
 * report exposure last.
 */
package mitara;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.detail.anim.ConfigManager2;
import app.detail.anim.MarkRenderer;
import app.detail.anim.adapter.DetailBaseAdapter;
import app.core.detail.cms.card.common.listener.ItemClickListener;
import detail.common.util.DetailViewUtils;
import detail.common.util.PosterView;
import app.core.detail.cms.card.common.view.ResourceBinder;
import app.detail.switches.DetailFeatureSwitches;
import detail.util.DetailTaskExecutor;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import app.data.ActionBean2;
import app.anthology.AnthologyMarkSource.Mark2;
import app.anthology.AnthologyMarkSource.Mark2.MarkRange;
import app.core.dto.data.movieseries.MovieSeriesData;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.player.helpers.PlayerFeatureFlags;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.main.service.api.task.TaskScheduler;

import com.hihonor.youku.video.R;
import com.youku.detail.dto.movieseries.MovieSeriesItemValue;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.cms.card.movieseries.MovieSeriesHolder;

/**
 * 电影系列分集操作类。
 */
public class MitaRaAdapter extends DetailBaseAdapter implements View.OnClickListener {
    /**
     * Created lazily from the first parent's context in onCreateViewHolder and reused for every
     * later inflation.
     */
    public LayoutInflater inflater;
    /**
     * Video id that isCurrentVideo matches rows against; only onDetailPayload replaces it.
     */
    public String curPlayingVideoId;

    /**
     * Cached value behind getLangCode; an empty value makes the getter look it up again.
     */
    public String langCode;

    //使用布局模式
    public int layoutMode;
    /**
     * 大卡布局.
     */
    private static final int BIG_CARD_ITEM = 1;
    /**
     * Public view-type codes, used only when the list has more than one item, because a single
     * item always becomes BIG_CARD_ITEM.
     */
    public static final int RESOURCE_ITEM = 2;
    public static final int TEXT_ITEM = 3;

    /**
     * Receives every row click from onClick; when it is null, clicks only reach the debug log.
     */
    public ItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        if (dataList != null)
            return dataList.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The count check comes before layoutMode, so a one-item list gets the big card even when
        // layoutMode is 2.
        int count = getItemCount();
        if (count == 1)
            return BIG_CARD_ITEM;
        if (layoutMode == 2) {
            return TEXT_ITEM;
        }
        return RESOURCE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MovieSeriesHolder) holder).bindData(position, this);
    }

    /**
     * The tag read here is the ComponentItem that bindData set on itemView, so it only works for
     * views bound by one of the holders below.
     */
    @Override
    public void onClick(View v) {
        ComponentItem item = (ComponentItem) v.getTag();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item, v);
        }

        // Debug-only trace of the clicked slot's language, video id and title; it does not affect
        // the listener call above.
        if (DebugConfig.isDebug()) {
            MovieSeriesItemValue o = (MovieSeriesItemValue) item.getProperty();
            ActionBean2 data = o.getMitaRaData();
            Log.e("MitaRaAdapter", "电影系列===点击了==== " + "此时坑位的语言:" + o.getLangCode()+" 坑位Vid="+o.getVideoId()
                + " 坑位的视频名称:" + data.getTitle());

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the view itself while still
        // applying the parent's layout params.
        if (null == inflater) {
            inflater = LayoutInflater.from(viewGroup.getContext());
        }
        View view = null;

        MovieSeriesHolder holder = null;
        // Both checks route to the big card, so a BIG_CARD_ITEM type or a one-item list leads to
        // CompactItemHolder.
        if (viewType != BIG_CARD_ITEM && getItemCount() != 1) {
            // TEXT_ITEM only yields text rows while the feature flag is on; with the flag off,
            // layoutMode 2 still gets ResourceItemHolder.
            if (PlayerFeatureFlags.isMitaRaTextSeries() && viewType == TEXT_ITEM) {
                view = inflater.inflate(R.layout.text_movie_series_item_ly, viewGroup, false);
                holder = new TextItemHolder(view);
            } else {
                // Pad layouts inflate a separate resource-row layout but share the same holder
                // class.
                final int layoutId = DetailUtil.isPadLayout() ? R.layout.resource_yk_item_2_more_pad : R.layout.resource_yk_item_2_more;
                view = inflater.inflate(layoutId, viewGroup, false);
                holder = new ResourceItemHolder(view);
            }
        } else {
            //大卡 电影
            final int layoutId = R.layout.resource_yk_item_12_noleftmargin_more;
            view = inflater.inflate(layoutId, viewGroup, false);
            holder = new CompactItemHolder(view);
        }

        return holder;
    }

    /**
     * Text-only row: a title and an optional corner mark, with its container scaled for large-font
     * mode.
     */
    public class TextItemHolder extends MovieSeriesHolder {
        public ViewGroup container;
        public TextView titleView;
        public TextView markView;
        public TextView localIconView;


        public TextItemHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.title_id);
            container = view.findViewById(R.id.holder_container);
            localIconView = view.findViewById(R.id.local_icon_view);

            // The container is resized once at construction by the font scale, so a scale change
            // only shows on newly created holders.
            float scale = ServiceFacade.getLargeFontModeProvider().getFontScale();
            DetailViewUtils.scaleLayoutSize(container, scale);
        }

        @Override
        public void bindData(int position, View.OnClickListener listener) {
            // Tag and listener are set before the null-data check, so a row with no data still
            // forwards clicks.
            ComponentItem item = (ComponentItem) dataList.get(position);
            itemView.setTag(item);
            itemView.setOnClickListener(listener);
            // Gives the whole item the selected-style background, with a pad variant, for both
            // token states before the per-title background below.
            DetailViewUtils.setBackgroundResByToken(itemView,
                "ykn_secondaryBackground",
                DeviceUtils.isPadDevice() ? R.drawable.detail_base_simple_anthology_item_select_pad_bg : R.drawable.detail_base_simple_anthology_item_select_bg,
                DeviceUtils.isPadDevice() ? R.drawable.detail_base_simple_anthology_item_select_pad_bg : R.drawable.detail_base_simple_anthology_item_select_bg);

            MovieSeriesItemValue property = (MovieSeriesItemValue) item.getProperty();
            // A missing property or missing series data ends the bind early, leaving the title,
            // mark and exposure untouched for this row.
            MovieSeriesData data = property == null ? null : property.getMitaRaData();
            if (data == null) {
                return;
            }

            // The selected flag is set before the background and before setEpisodeDescription
            // reads it back through isSelected.
            boolean isCurrent = isCurrentVideo(MitaRaAdapter.this, item, property);
            titleView.setSelected(isCurrent);

            DetailViewUtils.setBackgroundResByToken(titleView,
                "ykn_secondaryBackground",
                isCurrent ? (DeviceUtils.isPadDevice() ? R.drawable.detail_base_simple_anthology_item_select_pad_bg : R.drawable.detail_base_simple_anthology_item_select_bg)
                    : R.drawable.simple_anthology_item_bg,
                isCurrent ? (DeviceUtils.isPadDevice() ? R.drawable.detail_base_simple_anthology_item_select_pad_bg : R.drawable.detail_base_simple_anthology_item_select_bg)
                    : R.drawable.simple_anthology_item_bg
            );


            // An empty title becomes null, so the row shows no text.
            String text = TextUtils.isEmpty(data.getTitle()) ? null : data.getTitle();
            titleView.setText(text);

            // Local-download state is loaded by video id and language through changeChecker, the
            // adapter's shared change tracker.
            DetailViewUtils.loadDownloadInfoAsync(changeChecker, localIconView, property.getVideoId(), property.getLangCode());

            DetailViewUtils.setPrimaryInfoStatus(titleView, R.color.pic_and_title_text_color);
            // 角标处理
            final Mark2 markInfo = data.getMark();
            // The mark is shown only when it has text, has a range, and DetailUtil.hasBenefitTag
            // accepts that range's benefit key and value; every other case hides it.
            final String markText = markInfo == null ? null : markInfo.text;

            if (markInfo == null || TextUtils.isEmpty(markText)) {
                setMarkVisibility(View.GONE);
            } else {
                final MarkRange currentRange = markInfo.range;
                if (currentRange != null) {
                    if (DetailUtil.hasBenefitTag(currentRange.benefitKey, currentRange.benefitValue)) {
                        setMarkVisibility(View.VISIBLE);
                        MarkRenderer.renderMarkText(markInfo, markView);
                    } else {
                        setMarkVisibility(View.GONE);
                    }
                } else {
                    setMarkVisibility(View.GONE);
                }
            }
            // Exposure is reported only for rows that got past the null-data check.
            reportExposure(this, property);
            DetailUtils.setEpisodeDescription(itemView, data.getMark(), text, titleView.isSelected());
        }

        /**
         * markView starts null and comes from a ViewStub, so the first VISIBLE request inflates
         * the stub and keeps the TextView. A GONE request before that returns early, because the
         * stub has not been inflated and nothing is shown.
         */
        public final void setMarkVisibility(int visibility) {
            if (markView != null) {
                markView.setVisibility(visibility);
            } else {
                if (visibility == View.GONE) {
                    return;
                }
                ViewStub stub = (ViewStub) itemView.findViewById(R.id.mark_view_stub_id);
                stub.inflate();
                markView = (TextView) itemView.findViewById(R.id.pic_mark_id);
            }
        }
    }


    /**
     * Standard row drawn by ResourceBinder: titles, index, tag, badge, marks and a local label
     * appended to the title.
     */
    public class ResourceItemHolder extends MovieSeriesHolder {
        public ResourceBinder helper;

        public ResourceItemHolder(View view) {
            super(view);
            helper = new ResourceBinder(view);
        }

        @Override
        public void bindData(int position, View.OnClickListener listener) {
            final ComponentItem item = (ComponentItem) dataList.get(position);
            itemView.setTag(item);
            itemView.setOnClickListener(listener);

            // Unlike the text holder, this bind does not check the property or its data for null.
            final MovieSeriesItemValue property = (MovieSeriesItemValue) item.getProperty();
            final MovieSeriesData mitaRaData = property.getMitaRaData();

            helper.bindTitles(mitaRaData.getTitle(), mitaRaData.subTitle);

            helper.bindIndex(mitaRaData.indexText);

            helper.bindTag(mitaRaData.tag);

            // All badges are hidden before the new one is bound, so a recycled view does not keep
            // badges from its previous item.
            helper.badgeGroup.hideAll();
            helper.bindBadge(mitaRaData.badgeText, mitaRaData.badgeColor);

            // The current row gets a selected, fake-bold title and selectState.onSelected. Other
            // rows are unbolded and have the binder state reset, so recycled highlight styling is
            // cleared.
            boolean isCurrent = isCurrentVideo(MitaRaAdapter.this, item, property);
            if (isCurrent) {
                helper.titleView.setSelected(true);
                DetailViewUtils.setFakeBold(helper.titleView, true);
                selectState.onSelected();
            } else {
                helper.titleView.setSelected(false);
                DetailViewUtils.setFakeBold(helper.titleView, false);
                helper.resetState();
                selectState.onUnselected();
            }

            // Marks are rendered into the same badge group after the badge, following the hideAll
            // above.
            MarkRenderer.renderMarks(mitaRaData.getMark(), helper.badgeGroup);
            // With the switch on, the data-change check runs through TaskScheduler and the title
            // update is posted back to titleView's thread. With it off, both run inline during the
            // bind.
            if (DetailFeatureSwitches.getAsyncGetDownloadInfoEnabled()) {
                TaskScheduler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only when checkDataChangeFor reports the video id and language as
                        // locally available is the title rewritten with the local label.
                        if (checkDataChangeFor(property.getVideoId(), property.getLangCode())) {
                            if (helper != null && helper.titleView != null) {
                                helper.titleView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The local-cache config picks the styled spanned label,
                                        // using tertiary and separator colors, or the plain label
                                        // form; the async and inline paths make the same choice.
                                        if (ConfigManager2.getInstance().isLocalCacheEnabled()) {
                                            DetailUtil.setSpannedText(helper.titleView, mitaRaData.getTitle(), "本地", DetailViewUtils.getTertiaryInfoColor(), DetailViewUtils.getSeparatorColor());
                                        }else{
                                            DetailUtil.setTextWithLabel(helper.titleView, mitaRaData.getTitle(), "本地");
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            } else {
                if (checkDataChangeFor(property.getVideoId(), property.getLangCode())) {
                    if (ConfigManager2.getInstance().isLocalCacheEnabled()) {
                        DetailUtil.setSpannedText(helper.titleView, mitaRaData.getTitle(), "本地", DetailViewUtils.getTertiaryInfoColor(), DetailViewUtils.getSeparatorColor());
                    }else{
                        DetailUtil.setTextWithLabel(helper.titleView, mitaRaData.getTitle(), "本地");
                    }
                }
            }
            // Exposure is reported at the end of the bind, while the local-label task may still be
            // pending.
            reportExposure(this, property);
        }
    }

    /**
     * Static so each holder can pass its outer adapter; the result decides every holder's
     * highlight state.
     */
    public static boolean isCurrentVideo(MitaRaAdapter adapter, ComponentItem item, MovieSeriesItemValue property) {
        final boolean isCurrentVideo;
        // A missing property or video id counts as not current, so such rows are never
        // highlighted.
        if (property != null && property.getVideoId() != null) {
            // The language code comes through getLangCode, which may look it up lazily, so an
            // unset code is resolved on the first bind.
            final String langCode = adapter.getLangCode();
            isCurrentVideo = DetailUtil.matchesAudioLanguage(item,
                property.getVideoId(), adapter.curPlayingVideoId, langCode);
            if (DebugConfig.isDebug()) {
                property.getLangCode();
                property.getVideoId();
                property.getMitaRaData().getTitle();
            }
        } else {
            isCurrentVideo = false;
        }
        return isCurrentVideo;
    }

    /**
     * Single big poster card, used when the list has one item; it shows the local state in a
     * separate tip view.
     */
    public class CompactItemHolder extends MovieSeriesHolder {
        public PosterView helper;

        public CompactItemHolder(View view) {
            super(view);
            helper = new PosterView(view);
        }

        @Override
        public void bindData(int position, View.OnClickListener listener) {
            final ComponentItem item = (ComponentItem) dataList.get(position);
            itemView.setTag(item);
            itemView.setOnClickListener(listener);

            final MovieSeriesItemValue value = (MovieSeriesItemValue) item.getProperty();
            final MovieSeriesData seriesData = value.getMitaRaData();

            helper.bindTag(seriesData.tag);
            helper.bindTitle(item, seriesData.getTitle());
            helper.bindIndex(seriesData.indexText);

            // Badges are cleared before binding for the same reason as in the resource row:
            // recycled views must not keep old badges.
            helper.badgeGroup.hideAll();
            helper.bindBadge(seriesData.badgeText, seriesData.badgeColor);

            boolean isCurrent = isCurrentVideo(MitaRaAdapter.this, item, value);
            if (isCurrent) {
                helper.setSelectedState(true);
                selectState.onSelected();
            } else {
                helper.setSelectedState(false);
                // The unselected branch also clears the indicator view's selected flag on top of
                // setSelectedState(false).
                helper.indicatorView.setSelected(false);
                selectState.onUnselected();
            }
            MarkRenderer.renderMarks(seriesData.getMark(), helper.badgeGroup);

            // Without a tip view there is nowhere to show local state, so the download check is
            // skipped entirely.
            if (helper.tipView != null) {
                if (DetailFeatureSwitches.getAsyncGetDownloadInfoEnabled()) {
                    // With the switch on, the check runs as an immediate CPU task, and
                    // bindLocalState switches back to the view thread itself.
                    DetailTaskExecutor.submitTask("halfscreen_async_get_download_info",
                        TaskType.CPU, Priority.IMMEDIATE, new Runnable() {
                            @Override
                            public void run() {
                                bindLocalState(value, seriesData.getTitle());
                            }
                        });
                } else {
                    bindLocalState(value, seriesData.getTitle());
                }
            }
            reportExposure(this, value);
        }

        /**
         * Only sets the local label when isLocal is true; a non-local item leaves the tip view's
         * existing text in place.
         */
        public void showLocalTip(boolean isLocal, String title) {
            if (isLocal) {
                if (ConfigManager2.getInstance().isLocalCacheEnabled()) {
                    DetailUtil.setSpannedText(helper.tipView, title, "本地", DetailViewUtils.getTertiaryInfoColor(), DetailViewUtils.getSeparatorColor());
                }else{
                    DetailUtil.setTextWithLabel(helper.tipView, title, "本地");
                }
            }
        }

        /**
         * Runs on whichever thread calls it: the availability check happens here, and the UI
         * update runs directly only on the main thread.
         */
        public void bindLocalState(MovieSeriesItemValue value, String title) {
            final boolean isLocal = checkDataChange(value.getVideoId());
            if (DetailUtil.isMainThread()) {
                showLocalTip(isLocal, title);
            } else {
                // The view is posted to only when helper and tipView still exist; otherwise the
                // result is dropped.
                if (helper != null && helper.tipView != null) {
                    // 不在主线程时切回视图所在线程再更新
                    helper.tipView.post(new Runnable() {
                        @Override
                        public void run() {
                            showLocalTip(isLocal, title);
                        }
                    });
                }
            }
        }
    }

    /**
     * Only stores the new playing id and logs the old one; rows pick up the change the next time
     * they are bound.
     */
    @Override
    public void onDetailPayload(String videoId) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("MitaRaAdapter", new StringBuilder("[setCurPlayingVideoId] mCurPlayingVideoId = ").append(curPlayingVideoId).toString());
        }

        curPlayingVideoId = videoId;
    }

    /**
     * While langCode stays empty, every call repeats the lookup from changeChecker's activity
     * data, so the cache only holds once a non-empty value comes back.
     */
    public String getLangCode() {
        if(TextUtils.isEmpty(langCode)) {
            langCode = DetailUtil.getOpVideoId(changeChecker.getActivityData());
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("MitaRaAdapter", new StringBuilder("[getLangCode] langCode = ").append(langCode).toString());
        }
        return langCode;
    }

    /**
     * The debug log includes a stack trace so that callers changing the language code can be
     * traced.
     */
    public void setLangCode(String langCode) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("MitaRaAdapter", new StringBuilder("[setLangCode] langCode = ").append(langCode).append(" 调用栈:").append(Log.getStackTraceString(new RuntimeException())).toString());
        }

        this.langCode = langCode;
    }
}
