/*
 * Handles the result of a cancel-reservation request and reverses what SokuButtonHelper$3 does on
 * success. A successful cancel clears reserveDTO.isReserve and puts buttonDTO back in its
 * reservable state with funcType 12, choosing visionType and label from reserveDTO.contentType. It
 * also sets the tracking info to unselected. Both outcomes reach listener through its
 * onAddReservationFail and onAddReservationSuccess methods.
 */
package com.renvomex.searchsdk.new_arch.utils;

import android.view.View;

import app.text.expand.SearchButtonHelper;
import app.main.middleware.provider.biz.reservation.ReservationCancelCallback;

import com.renvomex.searchsdk.new_arch.dto.ButtonDTO;
import com.renvomex.searchsdk.new_arch.dto.ReserveDTO;
import com.renvomex.searchsdk.new_arch.dto.TrackInfo;

public class SokuButtonHelper$4 implements ReservationCancelCallback {
    public final SearchButtonHelper.ReservationCallback listener;
    public final View anchorView;
    public final ReserveDTO reserveDTO;
    public final ButtonDTO buttonDTO;


    public SokuButtonHelper$4(SearchButtonHelper helper, ReserveDTO reserve, ButtonDTO buttonDTO, SearchButtonHelper.ReservationCallback weakReference, View anchorView) {
        this.reserveDTO = reserve;
        this.buttonDTO = buttonDTO;
        this.listener = weakReference;
        this.anchorView = anchorView;
    }
    @Override
    public void onCancelReservationFail(String contentId, String contentType, String errorCode, String errorMessage) {
        if (this.listener != null) {
            this.listener.onAddReservationFail(this.anchorView, this.buttonDTO);
        }
    }
    @Override
    public void onCancelReservationSuccess(boolean isSuccess, String contentId, String contentType, String message) {
        reserveDTO.isReserve = false;
        this.buttonDTO.funcType = 12;
        // contentType "SHOW" gives visionType 6 and its own label; any other value, null included,
        // gives visionType 3 and "预约关注".
        this.buttonDTO.visionType = "SHOW".equals(this.reserveDTO.contentType) ? 6 : 3;
        this.buttonDTO.displayName = "SHOW".equals(this.reserveDTO.contentType) ? "\ue660\u9884\u7ea6" : "预约关注";
        this.buttonDTO.updateTrackInfoStr(new ButtonDTO.TrackInfoCallBack() {
            @Override
            public void updateTrackInfo(TrackInfo trackInfo) {
                // "0" undoes the "1" set when a reservation succeeds.
                trackInfo.selected = "0";
                trackInfo.itemId = reserveDTO.id;
            }
        });
        if (this.listener != null) {
            this.listener.onAddReservationSuccess(this.anchorView, this.buttonDTO);
        }
    }
}
