/*
 * Binds recommend-watch items to horizontal list cells, with one of three holder types chosen from
 * each item's type code. Creation picks a layout per type; binding loads the image, lets the
 * holder fill title and subtitle, then redraws score, mark and rank badges and reports exposure.
 * Clicks travel back through the item stored as the cell's tag to the listener. The SCG and rank
 * holders shorten titles onto two lines and append a shared icon string that the first adapter
 * loads from resources.
 */
package recommend;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.dto.recommend.RecommendData;
import app.main.detail.plugin.ComponentBindable;
import app.detail.anim.MarkRenderer;
import app.main.detail.ui.base.widget.item.DetailItemViews;
import detail.common.util.DetailViewUtils;
import detail.util.DetailUtil;
import app.discover.util.DiscoverUtil;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.youku.detail.dto.recommendwatch.RecommendWatchItemValue;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.detail.action.bean.ReportBean;

import java.util.List;

public class RecommendWatchAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    public List<RecommendWatchItemValue> items;
    private static final int  ITEM_TYPE_NORMAL = 1;
    private static final int  ITEM_TYPE_SCG = 2;
    private static final int  ITEM_TYPE_RANK = 3;
    /**
     * Receives item clicks; in this component it is the presenter.
     */
    public ComponentBindable<RecommendWatchItemValue> listener;
    public LayoutInflater inflater;
    /**
     * Picks the new or old layout for normal items only; SCG and rank items share one layout
     * either way.
     */
    public boolean useNewLayout;
    /**
     * Static and shared by all adapters: loaded once from the first adapter's resources, later
     * constructors keep the cached string.
     */
    public static String dlnaIconText;
    public RecommendWatchAdapter(Context context, ComponentBindable<RecommendWatchItemValue> listener, boolean newLayout){
        this.listener = listener;
        useNewLayout = newLayout;
        if(dlnaIconText == null){
            dlnaIconText = context.getResources().getString(R.string.detail_base_dlna_icon);
        }
    }
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Empty lists, out-of-range positions, null items and unknown type codes all map to the normal
     * holder; only type codes 10076 and 10077 select the SCG and rank holders.
     */
    @Override
    public int getItemViewType(int position) {
        if(DetailUtil.isCollectionEmpty(items) || position >= items.size()){
            return ITEM_TYPE_NORMAL;
        }
        RecommendWatchItemValue item = items.get(position);
        if(item != null){
            switch (item.type){
                case 10076:
                    return ITEM_TYPE_SCG;
                case 10077:
                    return ITEM_TYPE_RANK;
                default:
                    return ITEM_TYPE_NORMAL;
            }
        }
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Every holder type extends WatchItemViewHolder, so this cast holds for all three view
        // types.
        WatchItemViewHolder vh = (WatchItemViewHolder) holder;
        RecommendWatchItemValue itemValue = this.items.get(position);
        // The tag carries the item to onClick, which has only the clicked view.
        vh.itemView.setTag(itemValue);
        vh.itemView.setOnClickListener(this);

        RecommendData data = itemValue.getRecommendData();
        vh.views.setImage(data.imageUrl);
        if (DeviceUtils.isPad()) {
            vh.views.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        //动态生成item的数据
        try {
            // A failing bindData is only printed, so the image and badges are still bound for the
            // cell.
            vh.bindData(data);
        }catch (Exception e){
            e.printStackTrace();
        }
        //动态对角标进行赋值
        vh.views.markView.hideAll();
        if (!TextUtils.isEmpty(data.score)) {
            // Score badge text is 12 dp on pads and 10 dp elsewhere, converted to pixels.
            int scoreSize = DetailUtil.dpToPxDefault(DeviceUtils.isPad() ? 12 : 10);
            DiscoverUtil.setScoreText(vh.views.markView, data.score, scoreSize, data.scoreColor);
        }
        if (!TextUtils.isEmpty(data.score)) {
            int scoreSize = DetailUtil.dpToPxDefault(DeviceUtils.isPad() ? 12 : 10);
            DiscoverUtil.setScoreText(vh.views.markView, data.score, scoreSize, data.scoreColor);
        }
        vh.views.setScore(data.score, data.scoreColor);
        MarkRenderer.renderMark(data.getMark(), vh.views.markView);
        int rank = data.rank;
        // Rank badge only for positive ranks; zero or negative leaves it hidden.
        if (rank > 0) {
            vh.views.markView.setRank(rank);
        }
        ActionBean actionDTO = itemValue.getActionBean();
        if (actionDTO != null) {
            ReportBean report = actionDTO.getReport();
            // Exposure tracking runs only for items that carry an action with a report.
            DetailViewUtils.trackExposeReport(vh.itemView, report, "all_tracker");
        }
    }
    @Override
    public void onClick(View v){
        if(listener != null){
            RecommendWatchItemValue itemValue = (RecommendWatchItemValue)v.getTag();
            listener.onItemClick(itemValue, v);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflater is created from the first parent's context and reused for every later cell.
        if(inflater == null){
            inflater = LayoutInflater.from(parent.getContext());
        }
        View itemView;
        if(viewType == ITEM_TYPE_SCG){
            itemView = inflater.inflate(R.layout.recommend_rank_or_scg_item_ly, parent, false);
            return new ScgItemViewHolder(itemView);
        }else if(viewType == ITEM_TYPE_RANK){
            itemView = inflater.inflate(R.layout.recommend_rank_or_scg_item_ly, parent, false);
            return new RankItemViewHolder(itemView);
        }else{
            if(useNewLayout){
                itemView = inflater.inflate(R.layout.recommend_new_watch_item_ly, parent, false);
            }else {
                itemView = inflater.inflate(R.layout.recommend_watch_item_ly, parent, false);
            }
            return new WatchItemViewHolder(itemView);
        }
    }
    public static class WatchItemViewHolder extends RecyclerView.ViewHolder{
        public DetailItemViews views;
        public View background;
        /**
         * Scales the background, title and subtitle boxes by the app font scale so enlarged text
         * still fits; on pad layout it then forces all three to the computed item width, assuming
         * their parents give margin layout params.
         */
        public WatchItemViewHolder(View itemView){
            super(itemView);
            views = new DetailItemViews(itemView);
            background = itemView.findViewById(R.id.view_bkg);
            if (background != null) {
                float scale = ServiceFacade.getFontScale();
                DetailViewUtils.scaleLayoutSize(background, scale);
            }

            TextView titleTv = views.titleView;
            if(titleTv != null){
                float scale = ServiceFacade.getFontScale();
                DetailViewUtils.scaleLayoutSize(titleTv, scale);
            }
            TextView subtitleTv =views.subtitleView;
            if(subtitleTv != null){
                float scale = ServiceFacade.getFontScale();
                DetailViewUtils.scaleLayoutSize(subtitleTv, scale);
            }
            if(DetailUtil.isPadLayout()){
                int width = views.computeItemWidth(itemView.getContext());
                if(background != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) background.getLayoutParams();
                    layoutParams.width = width;
                    background.setLayoutParams(layoutParams);
                }
                if(titleTv != null){
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleTv.getLayoutParams();
                    layoutParams.width = width;
                    views.titleView.setLayoutParams(layoutParams);
                }
                if(subtitleTv != null){
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) subtitleTv.getLayoutParams();
                    layoutParams.width = width;
                    views.subtitleView.setLayoutParams(layoutParams);
                }
            }
        }
        /**
         * Splits long titles into two 5-character lines: a 12-character title becomes chars 0-4, a
         * newline, chars 5-9 and "..."; a 7-character title becomes 5 chars, newline, the
         * remaining 2; 5 or fewer are returned unchanged. An empty or null title, or an exception,
         * yields null.
         */
        public String formatTitle(RecommendData data){
            try {
                String title = data.title;
                if (!TextUtils.isEmpty(title)) {
                    int len = title.length();
                    if(len > 9){
                        title = title.substring(0, 5) + "\n" + title.substring(5, 10) + "...";
                    }else if(len > 5){
                        title = title.substring(0, 5) + "\n" + title.substring(5);
                    }
                    return title;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
        /**
         * Normal items show title and subtitle as given, each with its own colour.
         */
        public void bindData(RecommendData data){
            views.setTitleText(data.title, R.color.cw_1);
            views.setSubtitleText(data.subtitle, R.color.detail_recommend_subtitle_color);
        }
    }
    public static final class ScgItemViewHolder extends WatchItemViewHolder{
        public ScgItemViewHolder(View itemView){
            super(itemView);
        }
        @Override
        public void bindData(RecommendData data){
            views.setSubtitleText(data.subtitle, R.color.detail_recommend_subtitle_color);
            String title = formatTitle(data);
            if (!TextUtils.isEmpty(title)) {
                StringBuilder builder = MiscUtils.toBuilder(title);
                //在标题上增加dlna投屏的按钮图标
                builder.append(dlnaIconText);
                views.setTitleText(builder.toString(), R.color.cw_1);
            }
        }
    }
    public static final class RankItemViewHolder extends WatchItemViewHolder{
        public RankItemViewHolder(View itemView){
            super(itemView);
        }
        @Override
        public void bindData(RecommendData data){
            String title = formatTitle(data);
            if (!TextUtils.isEmpty(title)) {
                views.setTitleText(title, R.color.cw_1);
            }
            String subtitle = data.subtitle;
            if (TextUtils.isEmpty(subtitle)) return;
            //使用TextPaint  measure字符串宽度 不能超过副标题区域宽，处理副标题区域
            TextView subtTv = views.subtitleView;
            if(subtTv == null){
                return;
            }
            try {
                Context context = itemView.getContext();
                int width = context.getResources().getDimensionPixelSize(R.dimen.resource_size_80);
                TextPaint textPaint = subtTv.getPaint();
                float subtitleWidth = textPaint.measureText(subtitle);
                float dlnaIconWidth = textPaint.measureText(dlnaIconText);
                // Whole subtitle fits together with the icon, so it is shown untruncated.
                if (subtitleWidth + dlnaIconWidth < width) {
                    String displaySubtitle = subtitle + dlnaIconText;
                    subtTv.setText(displaySubtitle);
                    return;
                }
                char[] arr = subtitle.toCharArray();
                float totalWidth = 0f;
                float tailWidth = textPaint.measureText("...");
                String showStr = "";
                // Adds characters while text, "..." and icon stay under the width. Example: width
                // 200 px, each character 25, "..." 15, icon 20: six characters give 150+35=185 and
                // are kept, the seventh gives 210 and stops the loop.
                for (int i = 0; i < arr.length; i++) {
                    String str = new String(arr, i, 1);
                    float strWidth = textPaint.measureText(str);
                    totalWidth += strWidth;
                    if (totalWidth + tailWidth + dlnaIconWidth < width) {
                        showStr += str;
                        continue;
                    }
                    break;
                }
                // If not even one character fits, the subtitle text is left as it was.
                if (!TextUtils.isEmpty(showStr)) {
                    String displaySubtitle = showStr + "..." + dlnaIconText;
                    subtTv.setText(displaySubtitle);
                }
            }catch (Exception e){
                e.printStackTrace();
                // On any measuring error the plain subtitle is shown without icon or truncation.
                subtTv.setText(subtitle);
            }
        }
    }
}
