/*
 * VrPlugin calls onAttach on registration; VrView reports mode and radar-angle changes.
 */
package app.vr.plugin;

/**
 * 给外部注册VR组件使用的回调，获取VR模式与雷达角度变化
 * */
public interface VrListener {

    void onAttach(VrAnchor anchor);

    void onVrModeChanged(VrAnchor anchor, boolean vrMode);

    void onAngleChanged(VrAnchor anchor, float angle);
}
