/*
 * Handles the result of an add-reservation request for a search button. On success it marks
 * reserveDTO as reserved and switches buttonDTO to its reserved state: funcType 13, visionType 4
 * and the label "已预约". It also sets the tracking info to selected with reserveDTO's id, then
 * passes the updated button to listener. On failure it only forwards anchorView and buttonDTO to
 * listener.
 */
package com.renvomex.searchsdk.new_arch.utils;

import android.view.View;

import app.text.expand.SearchButtonHelper;
import app.main.middleware.provider.biz.reservation.ReservationCallback;

import com.renvomex.searchsdk.new_arch.dto.ButtonDTO;
import com.renvomex.searchsdk.new_arch.dto.ReserveDTO;
import com.renvomex.searchsdk.new_arch.dto.TrackInfo;

public class SokuButtonHelper$3 implements ReservationCallback {
    public final SearchButtonHelper.ReservationCallback listener;
    public final View anchorView;
    public final ReserveDTO reserveDTO;
    public final ButtonDTO buttonDTO;


    public SokuButtonHelper$3(SearchButtonHelper helper, ReserveDTO reserve, ButtonDTO buttonDTO, SearchButtonHelper.ReservationCallback weakReference, View anchorView) {
        this.reserveDTO = reserve;
        this.buttonDTO = buttonDTO;
        this.listener = weakReference;
        this.anchorView = anchorView;
    }

    @Override
    public void onAddReservationFail(String contentId, String contentType, String source, String errorCode, String errorMessage) {
        // A null listener means the outcome is dropped, though on success the DTO changes still
        // happen first.
        if (this.listener != null) {
            this.listener.onAddReservationFail(this.anchorView, this.buttonDTO);
        }
    }

    @Override
    public void onAddReservationSuccess(boolean isSuccess, String contentId, String contentType, String source, String message) {
        this.reserveDTO.isReserve = true;
        this.buttonDTO.funcType = 13;
        this.buttonDTO.visionType = 4;
        "SHOW".equals(this.reserveDTO.contentType);
        this.buttonDTO.displayName = "已预约";
        // Marks the button's TrackInfo selected ("1") and points itemId at the reserved content.
        this.buttonDTO.updateTrackInfoStr(new ButtonDTO.TrackInfoCallBack() {
            @Override
            public void updateTrackInfo(TrackInfo trackInfo) {
                trackInfo.selected = "1";
                trackInfo.itemId = reserveDTO.id;
            }
        });
        if (this.listener != null) {
            this.listener.onAddReservationSuccess(this.anchorView, this.buttonDTO);
        }
    }

}
