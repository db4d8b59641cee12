/*
 * Holds a public map from string keys to pairs of integers, created empty with an initial capacity
 * of 16.
 */
package com.hihonor.uikit.hwcommon.anim;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

/**
 * GradientAnimatorManager
 */

public class HwGradientAnimatorMgr {
    public Map<String, Pair<Integer, Integer>> gradientValues;

    public HwGradientAnimatorMgr() {
        gradientValues = new HashMap<String, Pair<Integer, Integer>>(16);

    }

    public void setGradientValue(float input) {
    }
}
