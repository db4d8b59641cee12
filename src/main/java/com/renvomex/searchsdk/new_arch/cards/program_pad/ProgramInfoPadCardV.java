/*
 * View for the program info card: it binds title, a source icon for non-Youku sources, a one-line
 * feature text, director and a row of buttons from one program DTO, and opens the program's action
 * when the card is tapped. Buttons are drawn by a recycler over the button container whose adapter
 * is refilled on each render and rebuilt on refresh. The button row's right margin follows the
 * screen shape and is reset on every render and on configuration change.
 */
package com.renvomex.searchsdk.new_arch.cards.program_pad;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fold.util.DisplayUtils;
import search.ui.adapters.ProgramButtonAdapter;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SearchLog;
import app.ui.group.ChildAdapter;
import app.ui.group.ChildViewRecycler;
import app.home.util.HomeUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.ButtonDTO;
import com.renvomex.searchsdk.new_arch.dto.CommonTextDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramInfoDTO;
import com.renvomex.searchsdk.view.SokuRecommendsView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ProgramInfoPadCardV extends CardBaseView<ProgramInfoPadCardContract.Presenter>
                                    implements ProgramInfoPadCardContract.View<SearchResultProgramInfoDTO,ProgramInfoPadCardContract.Presenter> {

    private final LinearLayout llProgramButtonContainer;//按钮容器
    private TextView mProgramTitle;
    private TUrlImageView mProgramPlaySourceIcon;
    private SokuRecommendsView mProgramRecommendInfo;
    private TextView mProgramFeature;
    private TextView mProgramDirector;
    private ChildViewRecycler mProgramButtonViewGroupPool;//按钮容器 定制View group 池
    private ProgramButtonAdapter mButtonGroupPoolAdapter;//按钮容器 定制View Adapter pool

    public ProgramInfoPadCardV(android.view.View rootView) {
        super(rootView);
        llProgramButtonContainer = rootView.findViewById(R.id.ll_program_button_card);
        mProgramTitle = (TextView) rootView.findViewById(R.id.item_program_pad_info_title);
        mProgramPlaySourceIcon = (TUrlImageView) rootView.findViewById(R.id.item_program_pad_info_play_source_icon);
        mProgramRecommendInfo = (SokuRecommendsView) rootView.findViewById(R.id.item_program_pad_recommend_info);
        mProgramFeature = (TextView) rootView.findViewById(R.id.item_program_pad_info_feature);
        mProgramDirector = (TextView) rootView.findViewById(R.id.item_program_pad_info_director);
        // The recycler owns the container's child views and draws them through the adapter
        // assigned next; refresh() needs both in place.
        mProgramButtonViewGroupPool = ChildViewRecycler.obtain(llProgramButtonContainer);
        mButtonGroupPoolAdapter = new ProgramButtonAdapter(rootView.getContext());
        mProgramButtonViewGroupPool.adapter = mButtonGroupPoolAdapter;
    }

    @Override
    public void render(final SearchResultProgramInfoDTO programInfoDTO) {

        // The margin is recomputed on every render, not only on configuration change, so a rebound
        // card picks up the current screen shape.
        setButtonViewMarginRight();
        if (programInfoDTO.mHighlightTitle != null) {
            mProgramTitle.setVisibility(View.VISIBLE);
            mProgramTitle.setText(programInfoDTO.mHighlightTitle);
        } else {
            mProgramTitle.setVisibility(View.GONE);
        }
        showPlaySourceInfo(programInfoDTO);
        updateYearSubtype(programInfoDTO);
        showDirectorInfo(programInfoDTO);
        setButtonGroup(programInfoDTO);

        // The whole card navigates to the program's action; each render replaces the previous
        // listener.
        getRenderView().setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                Action.nav(programInfoDTO.action, view.getContext());
            }
        });
    }

    /**
     * 设置button组件区域
     */
    private void setButtonGroup(SearchResultProgramInfoDTO programInfoDTO) {
        // An empty or missing button list hides the container and returns early.
        if (ListUtils.isEmpty(programInfoDTO.buttonArrayDTO)) {
            llProgramButtonContainer.setVisibility(View.GONE);
            return;
        }
        llProgramButtonContainer.setVisibility(View.VISIBLE);
        // The watch progress passed here is the span the presenter stored just before calling
        // render, so buttons show the current progress.
        mButtonGroupPoolAdapter.setData(programInfoDTO.buttonArrayDTO, programInfoDTO.languageDTO, programInfoDTO.hasYouku, mPresenter.getWatchProgress(), new ProgramButtonAdapter.ButtonActionListener() {

            @Override
            public void onBindView(ChildAdapter.ChildHolder holder, int position, ButtonDTO dto) {
                if (holder instanceof ProgramButtonAdapter.ButtonViewHolder) {
                    if (holder.itemView == null) {
                        return;
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);

                    // Buttons fill the row, only those after the first get a left gap of
                    // dimenOffset6, and each is at least 100dp wide.
                    if (position > 0) {
                        layoutParams.leftMargin = ResCacheUtil.getInstance().dimenOffset6;
                    }
                    holder.itemView.setLayoutParams(layoutParams);
                    ((ProgramButtonAdapter.ButtonViewHolder) holder).rootLayout.setMinWidth(HomeUtils.dpToPx(ProgramInfoPadCardV.this.mContext, 100.0F));
                }
                mPresenter.onButtonBindView(holder, position, dto);
            }

            @Override
            public void onButtonClick(View v, ButtonDTO dto) {
                // A click on any button passes the whole program DTO to the presenter, not the
                // clicked button's DTO.
                mPresenter.onButtonClick(v, programInfoDTO);
            }
        });
        //设置按钮View Group的数据
        mProgramButtonViewGroupPool.refresh();
    }

    /**
     * 显示导演信息
     */
    private void showDirectorInfo(SearchResultProgramDTO item) {
        // A null item leaves the director line as it was; only an empty director hides it.
        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(item.director)) {
            mProgramDirector.setVisibility(android.view.View.GONE);
            return;
        }
        mProgramDirector.setVisibility(android.view.View.VISIBLE);
        mProgramDirector.setText(ListUtils.toText(item.director));
    }

    /**
     * 显示片源信息
     */
    private void showPlaySourceInfo(SearchResultProgramDTO data) {
        //非优酷片源且有片源图标时显示
        boolean shouldVisible = data != null
                && data.isNoYouku()
                && !TextUtils.isEmpty(data.sourceImg);

        // When hidden the icon URL is set to null instead of keeping the one from a previous bind.
        mProgramPlaySourceIcon.setVisibility(shouldVisible ? android.view.View.VISIBLE : android.view.View.GONE);
        mProgramPlaySourceIcon.setImageUrl(shouldVisible ? data.sourceImg : null);
    }

    @Override
    public void setButtonViewMarginRight() {
        if (llProgramButtonContainer == null) {
            return;
        }

        int margin = 0;
        //获取屏幕的宽和高
        int screenWidth = DisplayUtils.getScreenWidth(mContext);
        int screenHeight = DisplayUtils.getScreenHeight(mContext);
        // In landscape the margin is the width beyond a square minus twice youku_margin_left: for
        // 2560x1600 with a 24px margin it is 2560-1600-48=912; portrait gets 0.
        if (screenWidth > screenHeight) {
            margin = screenWidth - screenHeight - mContext.getResources().getDimensionPixelSize(R.dimen.youku_margin_left) * 2;
        }
        // The params are cast to ConstraintLayout's, so the container's parent must be a
        // ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llProgramButtonContainer.getLayoutParams();
        layoutParams.rightMargin = margin;
        llProgramButtonContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void updateLiveReserveState(ButtonDTO dto) {
        // The dto argument is not read; the button row is rebound from the data already on the
        // adapter.
        if (mProgramButtonViewGroupPool != null) {
            // 更新*预约*状态
            mProgramButtonViewGroupPool.refresh();
        }
    }

    /**
     * 更新节目特征信息
     */
    public void updateYearSubtype(SearchResultProgramDTO searchResultProgramDTO) {
        // A null DTO leaves the feature line as it was; a missing or empty feature text hides it.
        if (searchResultProgramDTO == null) {
            return;
        }

        CommonTextDTO featureDTO = searchResultProgramDTO.featureDTO;
        if (featureDTO == null || TextUtils.isEmpty(featureDTO.text)) {
            mProgramFeature.setVisibility(View.GONE);
            return;
        }

        String featureValue = searchResultProgramDTO.featureDTO.text;
        // Line spacing is reset and the text capped at one line without single-line mode on each
        // update.
        mProgramFeature.setLineSpacing(0, 1f);
        mProgramFeature.setSingleLine(false);
        mProgramFeature.setMaxLines(1);
        mProgramFeature.setVisibility(android.view.View.VISIBLE);
        try {
            // An unparseable color string such as "#12" makes Color.parseColor throw, and the
            // catch falls back to uncoloured text.
            if (! TextUtils.isEmpty(searchResultProgramDTO.featureDTO.color)) {
                mProgramFeature.setText(ListUtils.toColoredText(featureValue, Color.parseColor(searchResultProgramDTO.featureDTO.color)));
            } else {
                mProgramFeature.setText(ListUtils.toText(featureValue));
            }
        } catch (Exception e) {
            SearchLog.logException("update feature error ", e);
            mProgramFeature.setText(ListUtils.toText(featureValue));
        }
    }
}
