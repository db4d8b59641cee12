/*
 * Removes its item animator when a config switch is on. The switch is read once and cached in a
 * static field, so later instances reuse that value without reading config again.
 */
package com.youku.newdetail.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import app.common.helpers.MiscUtils;
import app.detail.switches.DetailFeatureSwitches;

import com.youku.widget.YKRecyclerView;

public class DetailRecyclerView extends YKRecyclerView {

  public DetailRecyclerView(Context context) {
    this(context, null);
  }

  public DetailRecyclerView(Context context, AttributeSet attrs) {
    // Passes -1 as the default style to the three-argument constructor.
    this(context, attrs, -1);
  }

  public DetailRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // 开关值读取一次后缓存
    Boolean clearAnim = DetailFeatureSwitches.clearRecycleAnimEnabled;
    // A null cache triggers a config read, with "1" as the default, and stores the result. Any
    // non-null cached value is used as it is, so config changes after the first read are not seen.
    if (clearAnim != null ? clearAnim.booleanValue()
        : (DetailFeatureSwitches.clearRecycleAnimEnabled =
            MiscUtils.getConfigBoolean("detail_enable_clear_recycle_anim", "enable_clear", "1")).booleanValue()){
      setItemAnimator(null);
    }

  }
}
