/*
 * Presenter for the reserve card: it feeds an item's SearchResultProgramReserveDTO to the view and
 * toggles the reservation when the button is tapped. initView shows or hides the root view, skips
 * items already rendered and reports render exceptions. A click reads the DTO that the view stored
 * as the button's tag, then adds or cancels through PlayerUtils depending on ReserveDTO.isReserve.
 * Success callbacks flip isReserve on that same DTO and post updateReserveState to the UI thread;
 * failures post a toast.
 */
package com.renvomex.searchsdk.new_arch.cards.program_reserve;

import android.text.TextUtils;
import android.view.View;

import search.util.SearchUtils;
import common.collection.ListUtils;
import app.core.arch.item.ComponentItem;
import youku.player.util.PlayerUtils;
import app.main.middleware.provider.biz.reservation.ReservationCallback;
import app.main.middleware.provider.biz.reservation.ReservationCancelCallback;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.dto.ReserveDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramReserveDTO;
import com.youku.arch.view.IService;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 综合视频搜索 节目卡片
 */

public class ProgramInfoReserveCardP extends CardBasePresenter<ProgramInfoReserveCardContract.Model, ProgramInfoReserveCardContract.View, ComponentItem> implements ProgramInfoReserveCardContract.Presenter<ProgramInfoReserveCardContract.Model, ComponentItem> {

    public ProgramInfoReserveCardP(String pageName, String containerName,
                          View rootView, IService service,  String tag) {
        super(pageName, containerName, rootView, service, tag);
    }

    @Override
    public void initView(ComponentItem data) {
        // An item with no property hides the card but keeps its space, since INVISIBLE is used
        // rather than GONE, and mDataID is left as it was.
        if (data.getProperty() == null) {
            mView.getRenderView().setVisibility(View.INVISIBLE);
            return;
        }

        // Restores a card hidden by an earlier empty item before the duplicate check, so
        // visibility is corrected even when rendering is skipped.
        if (mView.getRenderView().getVisibility() == View.INVISIBLE) {
            mView.getRenderView().setVisibility(View.VISIBLE);
        }

        SearchResultProgramReserveDTO dataValue = (SearchResultProgramReserveDTO) data.getProperty();
        // mDataID holds the hashCode of the last rendered item, with -1 meaning none yet; binding
        // the same item again returns here without re-rendering.
        if (mDataID != -1 && mDataID == data.hashCode()) {
            return;
        }
        // Stored before render, so an item whose render throws is not retried on the next bind of
        // the same item.
        mDataID = data.hashCode();
        try {
            mView.render(dataValue);
        } catch (Exception e) {
            // The stack trace is written into a string and reported with the item's trackInfoStr,
            // so a render failure is logged here instead of propagating.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            try {
                e.printStackTrace(pw);
                SearchUtils.reportRenderError(dataValue.trackInfoStr, sw.toString());
            } finally {
                pw.close();
            }
        }
    }

    /**
     * 预约按钮点击
     */
    @Override
    public void onReserveClick(View view) {
        // Returns at once when ListUtils.canClick() reports false, so a tap at that moment does
        // nothing.
        if (!ListUtils.canClick()) {
            return;
        }
        // The DTO comes from the tag that the view's setReserve puts on the button container; the
        // null tag set when there is no reserve data fails the instanceof check.
        final Object object = view.getTag(R.id.item_entity);
        if (object instanceof SearchResultProgramReserveDTO) {
            SearchResultProgramReserveDTO searchResultProgramReserveDTO = (SearchResultProgramReserveDTO) object;
            ReserveDTO mReserveInfo = searchResultProgramReserveDTO.reserve;
            // A reserve with no id is ignored. isReserve chooses the direction: true cancels,
            // false adds.
            if (mReserveInfo != null && !TextUtils.isEmpty(mReserveInfo.id)) {
                if (mReserveInfo.isReserve) {
                    reservationCancel(mReserveInfo);
                } else {
                    reservationAdd(mReserveInfo);
                }
            }
        }
    }

    /**
     * 添加预约
     */
    private void reservationAdd(final ReserveDTO reserveDTO) {
        // A null equitMap sends an empty string in place of vmpCode.
        PlayerUtils.reservationAddForPromotion(mContext, "SHOW", reserveDTO.id, "soku", false,
                "53", reserveDTO.equitMap == null? "": reserveDTO.equitMap.vmpCode,
                new ReservationCallback() {
                    @Override
                    public void onAddReservationSuccess(boolean isSuccess, String id, String queueID, String resultCode, String resultMsg) {
                        // Mutates the same DTO held in the button's tag, so the next click takes
                        // the cancel branch; the view update is posted to the UI thread.
                        reserveDTO.isReserve = true;
                        mData.getPageContext().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.updateReserveState(reserveDTO);
                            }
                        });
                    }

                    @Override
                    public void onAddReservationFail(String id, String queueID, String resultCode, String faultCode, String resultMsg) {
                        // On failure isReserve stays unchanged and only the toast is shown.
                        showErrorTips();
                    }
                });
    }

    /**
     * 取消预约
     */
    private void reservationCancel(final ReserveDTO reserveDTO) {
        PlayerUtils.reservationCancelForPromotion(mContext, "SHOW", reserveDTO.id, true, "53", new ReservationCancelCallback() {
            @Override
            public void onCancelReservationSuccess(boolean isSuccess, String id, String queueID, String resultCode) {
                // Mirrors the add path: clearing isReserve makes the next click add again.
                reserveDTO.isReserve = false;
                mData.getPageContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.updateReserveState(reserveDTO);
                    }
                });
            }

            @Override
            public void onCancelReservationFail(String id, String queueID, String resultCode, String resultMsg) {
                showErrorTips();
            }
        });
    }

    private void showErrorTips(){
        // Posted through the page context so the toast appears on the UI thread whichever thread
        // the callback ran on.
        mData.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                ListUtils.showToast("预约状态获取失败");
            }
        });
    }
}
