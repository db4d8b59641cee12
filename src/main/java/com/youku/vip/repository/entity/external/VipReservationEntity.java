package com.youku.vip.repository.entity.external;

import java.io.Serializable;

/**
 * A reservation state change pushed to the VIP pages ("reservationUpdate"): the content and its
 * new state (0 not reserved, any other value reserved).
 */
public class VipReservationEntity implements Serializable {
    public String contentId;
    /** "3" is kept apart from the other content types. */
    public String contentType;
    public int reservationStatus;
}
