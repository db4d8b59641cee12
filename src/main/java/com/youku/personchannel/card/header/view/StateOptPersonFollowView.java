/*
 * Extends the follow button with a remembered follow state and a flag recording whether any state
 * has been set yet.
 */
package com.youku.personchannel.card.header.view;

import android.content.Context;
import android.util.AttributeSet;

public class StateOptPersonFollowView extends OptFollowButton {
    public boolean state = false;
    public boolean stateSet = false;

    public StateOptPersonFollowView(Context context) {
        super(context);
    }

    public StateOptPersonFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The stored state changes only on the first call or when the value differs, but the label is
     * refreshed on every call.
     */
    public void setFollowState(boolean followed) {
        if (this.state != followed || !this.stateSet) {
            this.state = followed;
            this.stateSet = true;
        }
        super.setInitState(followed);
    }
}
