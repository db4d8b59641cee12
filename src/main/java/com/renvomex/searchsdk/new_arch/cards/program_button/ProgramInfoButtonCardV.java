/*
 * Shows the card's buttons in a LinearLayout filled through a ChildViewRecycler. Its
 * ProgramButtonAdapter gets the button list, language, a flag and the presenter's watch progress.
 * Binding gives each button equal weight and a margin before every button after the first, and
 * binds and clicks are forwarded to the presenter.
 */
package com.renvomex.searchsdk.new_arch.cards.program_button;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import search.ui.adapters.ProgramButtonAdapter;
import app.ui.group.ChildAdapter;
import app.ui.group.ChildViewRecycler;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.ButtonDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramButtonDTO;

public class ProgramInfoButtonCardV extends CardBaseView<ProgramInfoButtonCardContract.Presenter> implements ProgramInfoButtonCardContract.View<SearchResultProgramButtonDTO, ProgramInfoButtonCardContract.Presenter> {

    private final LinearLayout llProgramButtonContainer;
    private ChildViewRecycler mProgramButtonViewGroupPool;
    private ProgramButtonAdapter mButtonGroupPoolAdapter;

    public ProgramInfoButtonCardV(View contentView) {
        super(contentView);

        View rootView = contentView;
        llProgramButtonContainer = (LinearLayout) rootView.findViewById(R.id.ll_program_button_card);

        // Pool and adapter are created once per view and reused across renders; render only
        // replaces the adapter data and refreshes.
        mProgramButtonViewGroupPool = ChildViewRecycler.obtain(llProgramButtonContainer);
        mButtonGroupPoolAdapter = new ProgramButtonAdapter(contentView.getContext());
        mProgramButtonViewGroupPool.adapter = mButtonGroupPoolAdapter;
    }

    @Override
    public void render(SearchResultProgramButtonDTO programButtonDTO) {

        // An empty button list hides the container, so no previous buttons stay visible.
        if (ListUtils.isEmpty(programButtonDTO.buttonArrayDTO)) {
            llProgramButtonContainer.setVisibility(View.GONE);
            return;
        }

        llProgramButtonContainer.setVisibility(View.VISIBLE);

        // getWatchProgress must already hold the new span; initView assigns it before calling
        // render.
        mButtonGroupPoolAdapter.setData(programButtonDTO.buttonArrayDTO,
                programButtonDTO.languageDTO,
                programButtonDTO.hasYouku,
                mPresenter.getWatchProgress(),
                new ProgramButtonAdapter.ButtonActionListener() {
                    @Override
                    public void onBindView(ChildAdapter.ChildHolder holder, int index, ButtonDTO buttonDTO) {
                        if (holder.itemView == null) {
                            return;
                        }

                        // Equal weights share the space evenly. With three buttons, indexes 1 and
                        // 2 get the leftMargin, giving two gaps and equal shares of the rest.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.weight = 1;
                        if (index > 0) {
                            params.leftMargin = ResCacheUtil.getInstance().dimenOffset6;
                        }

                        holder.itemView.setLayoutParams(params);

                        mPresenter.onButtonBindView(holder.itemView, index, buttonDTO);
                    }

                    @Override
                    public void onButtonClick(View itemView, ButtonDTO buttonDTO) {
                        // The clicked ButtonDTO is not passed on; the presenter receives the whole
                        // program DTO captured at render time.
                        mPresenter.onButtonClick(itemView, programButtonDTO);
                    }
                });
        mProgramButtonViewGroupPool.refresh();
    }

    @Override
    public void updateLiveReserveState(ButtonDTO buttonDTO) {
        // Refreshing the pool redraws every button from its current ButtonDTO, which the
        // presenter's receiver has already changed in place.
        if (mProgramButtonViewGroupPool != null) {
            mProgramButtonViewGroupPool.refresh();
        }
    }
}
