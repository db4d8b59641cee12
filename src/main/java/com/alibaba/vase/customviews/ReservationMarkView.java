/*
 * Pairs a reservation button with a tip label, both found by id after inflation.
 * setReservationState switches the button text and its selected state together. The two
 * setMarkViewState overloads show the tip from either an extras map or a reserve object. When
 * there is no tip, they use INVISIBLE so the label keeps its space in the layout.
 */
package com.alibaba.vase.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.widget.StateListButton;

import java.io.Serializable;
import java.util.Map;

public class ReservationMarkView extends RelativeLayout {

    public StateListButton reservationButton;
    public TextView markView;

    public ReservationMarkView(Context context) {
        super(context);
    }

    public ReservationMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReservationMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        reservationButton = (StateListButton) findViewById(R.id.tx_reservation);
        markView = (TextView) findViewById(R.id.tx_mark);
    }

    public TextView getMarkView() {
        return markView;
    }

    /**
     * The button is returned as a TextView, the type it is read through elsewhere in this class.
     */
    public TextView getReservationView() {
        return reservationButton;
    }

    /**
     * Selected is set from the same flag as the text, so a state-list style and the label always
     * agree.
     */
    public void setReservationState(boolean isReserved) {
        if (isReserved) {
            reservationButton.setText(R.string.reservation_success);
        } else {
            reservationButton.setText(R.string.reservation_cancle);
        }
        reservationButton.setSelected(isReserved);
    }

    public void setMarkViewState(Map<String, Serializable> map) {
        // String.valueOf turns a null mapped value into "null", which is not empty, so a key
        // mapped to null shows the text "null".
        if (map != null && map.containsKey("reservationTip")
                && !TextUtils.isEmpty(String.valueOf(map.get("reservationTip")))) {
            markView.setVisibility(View.VISIBLE);
            markView.setText(String.valueOf(map.get("reservationTip")));
        } else {
            markView.setVisibility(View.INVISIBLE);
        }
    }

    public void setMarkViewState(ReserveDTO reserveData) {
        // A null object returns without touching the label, while the map overload hides the label
        // when given null.
        if (reserveData == null) {
            return;
        }
        if (!TextUtils.isEmpty(reserveData.reservationTip)) {
            markView.setVisibility(View.VISIBLE);
            markView.setText(reserveData.reservationTip);
        } else {
            markView.setVisibility(View.INVISIBLE);
        }
    }
}
