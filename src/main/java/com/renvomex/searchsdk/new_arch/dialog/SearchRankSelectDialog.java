/*
 * Shows rank entries (HotRangeListWordDTO) in a RecyclerView inside a sheet anchored to the bottom
 * of the screen, under an optional title. The caller fills rankItems, title and, optionally,
 * youkuContext before onCreate, which builds the window, binds the adapter and paints two gradient
 * backgrounds. RankAdapter binds each row through RankItemHolder.bindData. That method sets the
 * rank badge, the texts, one right-side image, an accessibility description and click tracking;
 * when youkuContext is set and the track map has "spm", it also commits stats event 2201. The
 * close button, the back key and item taps are handled by listener classes given this dialog or
 * the adapter.
 */
package com.renvomex.searchsdk.new_arch.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import search.dialog.listener.RankDialogBackKeyListener;
import search.dialog.listener.RankDialogCloseListener;
import search.dialog.listener.RankItemClickListener;
import common.collection.ListUtils;
import app.stats.StatsReporter;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.cell.hot_range_list_word.dto.HotRangeListWordDTO;
import com.renvomex.searchsdk.view.RankOrderView;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.v2.core.IContext;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import app.common.helpers.MiscUtils;
import search.ut.SearchTrackManager;
import search.ut.SearchTrackUtils;
import search.util.SearchUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchRankSelectDialog extends Dialog {

    public RankSelectListener selectListener;

    public List<HotRangeListWordDTO> rankItems;

    // 适配器
    public RankAdapter adapter;

    public Context context;

    /**
     * Optional; when null, rows still register click tracking but skip the direct stats event in
     * bindData.
     */
    public IContext youkuContext;

    //标题
    public String title;

    //视图
    public YKTextView titleView;
    public RecyclerView recyclerView;
    public LinearLayout closeLayout;
    public View bgTopView;
    public View bgView;

    public SearchRankSelectDialog(Context context) {
        super(context, R.style.SokuCacheDialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.soku_rank_select_dialog, null);
        // 关联视图
        setContentView(view);
        view.setFocusableInTouchMode(true);

        // 添加按键监听
        view.setOnKeyListener(new RankDialogBackKeyListener(this));

        // 拿到当前窗口
        final Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // Outside taps cancel; the back key goes to RankDialogBackKeyListener.
        setCanceledOnTouchOutside(true);

        // 限制窗口扩展区域
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.SokuDialogAnimBottom;
        dialogWindow.setAttributes(lp);

        // 拿到列表
        recyclerView = (RecyclerView) findViewById(R.id.rv_rank_select);
        // 标题
        titleView = (YKTextView) findViewById(R.id.tv_rank_title);
        // 背景图
        bgView = findViewById(R.id.view_rank_select_bg);
        bgTopView = findViewById(R.id.view_rank_select_bg_top);
        // 关闭按钮
        closeLayout = (LinearLayout) findViewById(R.id.tv_rank_change_close);

        // 监听关闭
        closeLayout.setOnClickListener(new RankDialogCloseListener(this));
        // 设置列表样式和适配器
        LinearLayoutManager rankLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(rankLayoutManager);
        // Same adapter rule as the list setup elsewhere: a new adapter on first create, otherwise
        // attach it if missing and refresh it with the current rankItems.
        if (adapter == null) {
            adapter = new RankAdapter(getContext());
            adapter.rankItems = rankItems;
            recyclerView.setAdapter(adapter);
        } else {
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            }
            adapter.rankItems = rankItems;
            adapter.notifyDataSetChanged();
        }

        // 设置标题
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // Horizontal three-colour tint behind the list; each colour is in #AARRGGBB form with
        // alpha 0x33, which is 51 of 255, about 20% opacity.
        GradientDrawable gradientDrawable = MiscUtils.createGradientDrawable(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        int[] colors = {Color.parseColor("#3372D6F5"), Color.parseColor("#33C8C1DD"),
            Color.parseColor("#33FF94B3")};
        gradientDrawable.setColors(colors);
        bgView.setBackground(gradientDrawable);

        // Vertical fade from fully transparent at the top to the theme's primary background
        // colour, placed over the top of the sheet.
        GradientDrawable gradientDrawableTop = new GradientDrawable();
        gradientDrawableTop.setGradientCenter(0.5f, 0.5f);
        gradientDrawableTop.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableTop.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        int[] colorsTop = {Color.parseColor("#00000000"), ListUtils.getColor("ykn_primaryBackground")};
        gradientDrawableTop.setColors(colorsTop);
        bgTopView.setBackground(gradientDrawableTop);

        // 设置无障碍
        SearchUtils.setContentDescriptions(closeLayout, "关闭弹窗");
        SearchUtils.setupAccessibility(closeLayout);
    }

    public interface RankSelectListener {
        void onRankSelected(HotRangeListWordDTO rankItem);
    }

    public class RankAdapter extends RecyclerView.Adapter {

        /**
         * 上下文
         */
        public Context context;

        // 数据集合
        public List<HotRangeListWordDTO> rankItems;

        public RankAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against parent with attachToRoot false, so the RecyclerView supplies
            // correct layout params without the row being added twice.
            View contentView = LayoutInflater.from(context).inflate(R.layout.soku_rank_select_dialog_item, parent, false);
            return new RankItemHolder(contentView);
        }

        @Override
        public int getItemCount() {
            return rankItems == null ? 0 : rankItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RankItemHolder rankItemHolder = (RankItemHolder) holder;
            // The list is non-null here, because a null list gives a count of 0. A null element
            // makes bindData return early. The click listener is replaced on every bind, so it
            // always carries the element for the current position.
            HotRangeListWordDTO rankItemDTO = rankItems.get(position);
            rankItemHolder.bindData(rankItemDTO);
            // 点击事件
            rankItemHolder.itemView.setOnClickListener(new RankItemClickListener(this, rankItemDTO));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class RankItemHolder extends RecyclerView.ViewHolder {

            // 序号
            public RankOrderView rankIcon;

            // 主标题
            public YKTextView titleView;

            // 副标题
            public YKTextView subtitleView;

            // 排名图片
            public YKImageView rankImage;

            // 排名文案
            public YKTextView rankTextView;

            public RankItemHolder(View itemView) {
                super(itemView);
                rankIcon = (RankOrderView) itemView.findViewById(R.id.rank_icon);
                titleView = (YKTextView) itemView.findViewById(R.id.title);
                subtitleView = (YKTextView) itemView.findViewById(R.id.sub_title);
                rankImage = (YKImageView) itemView.findViewById(R.id.rank_image);
                rankTextView = (YKTextView) itemView.findViewById(R.id.rank_text);
            }

            void bindData(HotRangeListWordDTO rankItemDTO) {
                if (rankItemDTO == null) {
                    return;
                }
                // 绑定数据
                if(rankItemDTO.rank > 0) {
                    rankIcon.setRankOrder(rankItemDTO.rank);
                    rankIcon.setVisibility(View.VISIBLE);
                } else {
                    rankIcon.setVisibility(View.GONE);
                }
                titleView.setText(rankItemDTO.title);
                subtitleView.setText(rankItemDTO.subtitle);
                // rightImage takes priority over rankImage because both share one image view; with
                // neither set, the view is hidden.
                if (!TextUtils.isEmpty(rankItemDTO.rightImage)) {
                    rankImage.setVisibility(View.VISIBLE);
                    rankImage.setImageUrl(rankItemDTO.rightImage);
                } else if (!TextUtils.isEmpty(rankItemDTO.rankImage)) {
                    rankImage.setVisibility(View.VISIBLE);
                    rankImage.setImageUrl(rankItemDTO.rankImage);
                } else {
                    rankImage.setVisibility(View.GONE);
                }
                rankTextView.setText(rankItemDTO.rankText);
                // The image and rank text are hidden from accessibility because their meaning is
                // folded into the row description below.
                SearchUtils.hideFromAccessibility(rankImage, rankTextView);
                String rankStr = "";
                // A direction phrase is produced only when rankText and rankImage are both set and
                // rankImage contains one of two fixed markers. For example, rankText "3" with the
                // first marker gives "下降3名"; any other image leaves the phrase empty.
                if (!TextUtils.isEmpty(rankItemDTO.rankText) && !TextUtils.isEmpty(rankItemDTO.rankImage)) {
                    if (rankItemDTO.rankImage.contains("1591793008260")) {
                        rankStr = String.format("下降%s名", rankItemDTO.rankText);
                    } else if (rankItemDTO.rankImage.contains("1591792976850")) {
                        rankStr = String.format("上升%s名", rankItemDTO.rankText);
                    }
                }
                // The rank is always included as text, so a row with rank 0 is described as "0".
                SearchUtils.setContentDescriptions(itemView, String.valueOf(rankItemDTO.rank), rankItemDTO.title, rankItemDTO.subtitle, rankStr);
                YKTrackerManager.a_2.a.k(itemView, "", SearchUtils.buildTrackMap(rankItemDTO), "default_click_only");
                // Nested holders reach the outer dialog through the adapter's getDialog to read
                // youkuContext.
                IContext context = getDialog().youkuContext;
                if (context != null) {
                    Activity activity = context.getActivity();
                    Map<String,String> map = SearchUtils.buildTrackMap(rankItemDTO);
                    HashMap hashMap = (HashMap) map;
                    // The event is sent only for a non-empty map that holds "spm". The same map
                    // instance goes through addCommonArgs and addPageArgs and is then committed as
                    // event 2201, under the page name the track manager gives for the activity.
                    if (hashMap.size() > 0 && hashMap.containsKey("spm")) {
                        SearchTrackManager trackManager = SearchTrackManager.getInstance();
                        SearchTrackUtils.addCommonArgs(map);
                        SearchTrackUtils.addPageArgs(map);
                        StatsReporter.commitEvent(trackManager.getPageName(activity), 2201, null, null, null, map);
                    }
                }
            }
        }

        /**
         * Gives code that holds only the adapter, such as the row holder, a path to the outer
         * dialog and its fields.
         */
        public SearchRankSelectDialog getDialog() {
            return SearchRankSelectDialog.this;
        }
    }
}
