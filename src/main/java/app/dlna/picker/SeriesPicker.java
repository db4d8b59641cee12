/*
 * Shows the episodes of the current series in a five-column grid popup and hands the tapped one to
 * the plugin. The episode list and component id are read from the plugin's player context once, in
 * the constructor, so loadData only refreshes the adapter. Each cell shows a serial label and a
 * corner mark, whose style depends on switches set by system properties and remote config. The
 * cell whose videoId matches the video of the current cast request (or the previous one, when
 * idle) is marked selected. A tap submits the cell's index, and onItemSelected passes that
 * episode, the component id and the source string phone to plugin.onSelectSeries.
 */
package app.dlna.picker;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.Logger2;
import app.util2.Preconditions;
import app.util2.StringUtils;
import app.common.helpers.MiscUtils;
import app.dlna.proj.DlnaPlugin;
import app.tv.common.ui.widget.grid.decor.GridSpaceItemDecoration;
import app.youku.series.mark.style.MarkStyler;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.core.config.AppConfig;
import app.config.remote.core.ConfigCenter;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;
import app.tv.common.ui.popup.task.TaskHandle;
import app.tv.common.ui.popup.task.TaskResult;
import youku.player.util.PlayerUtils;

import com.hihonor.youku.video.R;
import com.youku.android.dlna_plugin.data.DlnaSeriesInfo;
import com.youku.android.dlna_plugin.view.DlnaDlg;
import com.youku.android.dlna_plugin.view.SeriesCornerView;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import java.util.ArrayList;
import java.util.Map;

public class SeriesPicker extends TaskHandle {
    /**
     * Fetched once in the constructor and never cleared in this class; it may be null, which
     * getItemCount treats as empty.
     */
    public ArrayList<DlnaSeriesInfo> seriesList;
    /**
     * Must be a DlnaPlugin.SeriesCallback, since the constructor and onItemSelected cast it to
     * reach the plugin.
     */
    public DlnaDlg.SeriesPickerCallback callback;
    /**
     * Component id taken from the player context and passed unchanged to onSelectSeries.
     */
    public long componentId;
    public GridSpaceItemDecoration itemDecoration;
    public GridLayoutManager layoutManager;
    public RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.dlna_serie_item_new, parent, false);
            SeriesViewHolder holder = new SeriesViewHolder(item);
            item.setOnClickListener(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders are kept out of reuse because the corner-mark code changes padding, text
            // size, background and visibility, and not every path resets them. A reused cell could
            // otherwise carry another episode's styling.
            holder.setIsRecyclable(false);
            DlnaSeriesInfo info = seriesList.get(position);
            String curVid = "";
            // A null entry skips both the label and the mark.
            if (info != null) {
                generateSerialNum(info, SeriesViewHolder.class.cast(holder).serialNumView);
                applyCornerMark(info, SeriesViewHolder.class.cast(holder).tagView);
            }


            // 投屏中取当前请求，空闲时取上一次的请求
            DlnaPublic.DlnaProjReq req;
            // Any state other than IDLE counts as projecting here.
            if (((DlnaProjMgr) DlnaApiBu.api().proj()).stat != DlnaPublic.DlnaProjStat.IDLE) {
                req = ((DlnaProjMgr) DlnaApiBu.api().proj()).getCurReq();
            } else {
                req = ((DlnaProjMgr) DlnaApiBu.api().proj()).prevReq;
            }
            if (req != null) {
                curVid = req.mVid;
            }

            // The match ignores case, so videoId ABC matches request vid abc; without a request,
            // curVid keeps its initial value.
            if (info != null && curVid != null && curVid.equalsIgnoreCase(info.videoId)) {
                holder.itemView.setSelected(true);
            } else {
                holder.itemView.setSelected(false);
            }

            SeriesViewHolder qualityVh = SeriesViewHolder.class.cast(holder);
            qualityVh.position = position;
        }

        @Override
        public int getItemCount() {
            return seriesList == null ? 0 : seriesList.size();
        }
    };

    public SeriesPicker(DlnaDlg.SeriesPickerCallback callback) {
        this.callback = callback;
        // Both reads happen only at construction, so later changes to the player context's series
        // data need a new picker to show.
        seriesList = DlnaSeriesInfo.getSeriesInfoList(((DlnaPlugin.SeriesCallback) callback).plugin.mPlayerContext);
        componentId = DlnaSeriesInfo.getComponentId(((DlnaPlugin.SeriesCallback) callback).plugin.mPlayerContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootView) {
        View view = inflater.inflate(R.layout.proj_picker_popup_new, rootView);

        return view;
    }

    @Override
    public void onViewCreated(LayoutInflater inflater, View rootView) {
        RecyclerView recyclerView = getRootView().findViewById(R.id.proj_picker_popup_list);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);

        // The grid is built with the application context rather than the popup's context, with
        // five columns.
        layoutManager = new GridLayoutManager(AppConfig.appInfo.mAppCtx, 5);
        itemDecoration = new GridSpaceItemDecoration(40, 5);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        // The cast requires the list's parent to be a FrameLayout; the list is shifted 20dp down.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        params.topMargin = (int) PlayerUtils.dpToPixel(20);
        recyclerView.setLayoutParams(params);
    }

    @Override
    public void onItemSelected(TaskResult result) {

        // An invalid result leaves selectedIdx at -1 and triggers nothing. Unlike the other
        // pickers, the list is kept, since loadData does not reload it.
        int selectedIdx = -1;
        if (result.isValid()) {
            Preconditions.checkArgument(result.index >= 0 && result.index < seriesList.size());
            Logger2.v(Logger2.tagOf(this), MiscUtils.newLogBuilder("selected idx: ")
                    .append(result.index)
                    .append(", definition: ").append(seriesList.get(result.index))
                    .toString());
            selectedIdx = result.index;
        }

        if (selectedIdx >= 0) {
            DlnaPlugin plugin = ((DlnaPlugin.SeriesCallback) callback).plugin;
            // Hands the chosen episode, the component id and the source string phone to the
            // plugin.
            plugin.onSelectSeries(plugin.mPlayerContext, seriesList.get(selectedIdx), componentId, "phone");
        }
    }

    @Override
    public void loadData() {
        // Only refreshes the rows, because the data was fixed in the constructor.
        adapter.notifyDataSetChanged();
    }

    public class SeriesViewHolder extends UiAppDef.SimpleViewHolder implements View.OnClickListener {
        public int position;
        public TextView serialNumView;
        public TextView tagView;

        public SeriesViewHolder(View itemView) {
            super(itemView);
            serialNumView = itemView.findViewById(R.id.dlna_serial_num);
            tagView = itemView.findViewById(R.id.dlna_series_tag);

        }

        @Override
        public void onClick(View v) {
            if (!SeriesPicker.this.canInteract()) return;

            // Drops taps whose stored position is outside the list.
            if (position < 0 || position >= seriesList.size()) return;

            TaskResult result = TaskResult.obtain();

            result.index = this.position;

            submit(result);
        }
    }

    private void generateSerialNum(DlnaSeriesInfo seriesInfo, TextView view) {
        // Uses stage as the label, falling back to title and then to a fixed placeholder only when
        // stage and videoId are both empty. For example, stage 12 shows 12, and no stage or
        // videoId with the title Trailer shows Trailer, but an empty stage with a videoId still
        // shows the empty stage.
        String seriesId = seriesInfo.stage;
        if (TextUtils.isEmpty(seriesId) && TextUtils.isEmpty(seriesInfo.videoId)) {
            seriesId = seriesInfo.title;
            if (TextUtils.isEmpty(seriesId)) {
                seriesId = "新片";
            }
        }
        view.setText(seriesId);
    }

    /**
     * 标角数据
     */
    private void applyCornerMark(DlnaSeriesInfo seriesInfo, TextView tagView) {
        Map<String, Object> markData = seriesInfo.markData;
        // The system property debug.multiscreen.svip overrides remote config; its default is 1
        // when enable_svip_corner is 1 (itself defaulting to 1) and 0 otherwise, so with neither
        // one set the SVIP corner is enabled.
        boolean svipCornerEnable = "1".equals(DatabaseHelperLogger.getSystemProperty("debug.multiscreen.svip",
                "1".equals(ConfigCenter.getInstance().getConfig(AppOCfg_multiscreen.NAMESPACE, "enable_svip_corner", "1")) ? "1" : "0"));
        if (svipCornerEnable && markData != null) {
            String color = (String) markData.get("color");
            String iconfont = (String) markData.get("iconfont");
            // The SVIP style needs the color SVIP_COLORFUL and a non-null iconfont; anything else
            // falls back to applyMark.
            if ("SVIP_COLORFUL".equals(color) && iconfont != null) {
                tagView.setPadding((int) PlayerUtils.dipToPx(tagView.getContext(), 40),
                        0,
                        (int) PlayerUtils.dipToPx(tagView.getContext(), 8),
                        (int) PlayerUtils.dipToPx(tagView.getContext(), 8));
                // An empty iconfont drops the SVIP prefix string, leaving just markText.
                String text = String.format("%s%s", TextUtils.isEmpty(iconfont) ? "" : tagView.getResources().getString(R.string.youkuplayer_svip), seriesInfo.markText);
                // The tag view must be a SeriesCornerView or this cast throws; isSvip is set true
                // here and false in applyMark.
                SeriesCornerView corner = (SeriesCornerView) tagView;
                corner.isSvip = true;
                tagView.setTextSize((int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 3.0F, tagView.getResources().getDisplayMetrics()));
                tagView.setText(text);
            } else {
                applyMark(seriesInfo, tagView);
            }
        } else {
            applyMark(seriesInfo, tagView);
        }

    }

    public final void applyMark(DlnaSeriesInfo seriesInfo, TextView tagView) {
        // Uses the same override pattern as the SVIP switch, with debug.multiscreen.vip taking
        // priority over enable_vip_new, and both defaulting to enabled.
        boolean vipCornerEnable = "1".equals(DatabaseHelperLogger.getSystemProperty("debug.multiscreen.vip",
                "1".equals(ConfigCenter.getInstance().getConfig(AppOCfg_multiscreen.NAMESPACE, "enable_vip_new", "1")) ? "1" : "0"));

        if (vipCornerEnable) {
            Map<String, Object> markData = seriesInfo.markData;
            // With the switch on but no markData, the view is left untouched.
            if (markData != null) {
                String markType = (String) markData.get("type");
                String markColor = (String) markData.get("color");
                String startColor = (String) markData.get("startColor");
                String endColor = (String) markData.get("endColor");
                String markImg = (String) markData.get("img");
                String markTextColor = (String) markData.get("textColor");
                String iconfont = (String) markData.get("iconfont");
                tagView.setText(seriesInfo.markText);
                SeriesCornerView corner = (SeriesCornerView) tagView;
                corner.isSvip = false;
                // All styling is delegated to MarkStyler using the string fields of markData; a
                // non-string value in any of them makes the casts above throw.
                MarkStyler.apply(tagView, markTextColor, markType, markColor, startColor, endColor, markImg);
            }
        } else {
            // With the switch off, a mark is shown only when markText has text, at size 9 with a
            // tinted background.
            if (StringUtils.hasText(seriesInfo.markText)) {
                tagView.setText(seriesInfo.markText);
                tagView.setVisibility(View.VISIBLE);
                tagView.setTextSize(9);

                // mutate gives this view its own drawable state, so setColor does not recolor
                // other views that share the resource.
                GradientDrawable textBg =
                        (GradientDrawable) AppConfig.appInfo.mAppCtx
                                .getResources()
                                .getDrawable(R.drawable.dlna_series_mark_bg).mutate();
                textBg.setColor(seriesInfo.markBgColor);
                tagView.setBackground(textBg);
            } else {
                // Without mark text, the tag is hidden.
                tagView.setVisibility(View.GONE);
            }
        }
    }
}
