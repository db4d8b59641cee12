// Stand-in for the ad animation SDK's comparator (com.alimm.anim.utils): orders timed element
// configs by start time, then by end time.
package com.alimm.anim.utils;

import com.alimm.anim.model.AnimatableTimeConfig;

import java.util.Comparator;

public class AnimatorConfigComparator implements Comparator<AnimatableTimeConfig> {
    @Override
    public int compare(AnimatableTimeConfig a, AnimatableTimeConfig b) {
        int byStart = Long.compare(a.getStartTime(), b.getStartTime());
        return byStart != 0 ? byStart : Long.compare(a.getEndTime(), b.getEndTime());
    }
}
