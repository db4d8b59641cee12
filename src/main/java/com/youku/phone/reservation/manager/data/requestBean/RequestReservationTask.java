package com.youku.phone.reservation.manager.data.requestBean;

import com.youku.phone.reservation.manager.data.RequestTask;

/**
 * The parameters of adding or cancelling a reservation.
 */
public class RequestReservationTask extends RequestTask {
    /** The reserved content. */
    public String contentId;
}
