package com.youku.detail.dto.introduction;

import java.io.Serializable;

/**
 * The reservation (yu yue) of a show that is not out yet, as the intro card offers it: the
 * button's text, the line under it (with the count of reservations) and the show's vmp code.
 */
public class ReservationBean implements Serializable {
    public String reservationBtnDesc;
    /** The line under the button; "%s" in it stands for the count. */
    public String desc;
    public long count;
    public String vmpCode;

    public String getReservationBtnDesc() {
        return reservationBtnDesc;
    }

    /** The line under the button with the count put in. */
    public String getFormattedDesc() {
        if (desc == null) {
            return null;
        }
        return desc.contains("%s") ? String.format(desc, count) : desc;
    }

    public String getVmpCode() {
        return vmpCode;
    }

    /** One more reservation (the user's own), counted locally until the page reloads. */
    public static void addOneCount(ReservationBean bean) {
        if (bean != null) {
            bean.count++;
        }
    }

    public static void reduceOneCount(ReservationBean bean) {
        if (bean != null && bean.count > 0) {
            bean.count--;
        }
    }
}
