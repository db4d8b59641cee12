/*
 * A Weex div that attaches a BaseActivity2 gesture handler, with motion streak enabled, when it is
 * created, and passes the motionStreak template prop on to that handler.
 */
package com.youku.interact.weex.component;

import app.weex.core.WeexInstance;
import common.interact.gesture.motion.streak.view.BaseActivity2;

import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXDiv;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * 扩展Weex Div inherit by WXDiv
 * 扩展MotionEvent 和 MotionEvent图层渲染能力
 */
public class ExtendDiv extends WXDiv {
  public ExtendDiv(WeexInstance instance,
                   WXVContainer parent,
                   BasicComponentData basicComponentData) {
    super(instance, parent, basicComponentData);
    // The handler is stored in the inherited mGesture field, where the prop setter below looks for
    // it.
    BaseActivity2 gesture = new BaseActivity2(this, instance.context);
    mGesture = gesture;
    gesture.enableMotionStreak = true;
  }

  @WXComponentProp(name = "motionStreak")
  public void setMotionStreak(Boolean motionStreak) {
    // The instanceof check skips the prop if mGesture is null or holds another handler type, so
    // the cast never throws.
    if (mGesture != null && mGesture instanceof BaseActivity2) {
      ((BaseActivity2) mGesture).motionStreak = motionStreak;
    }
  }
}
