package app.vr.plugin;

/**
 * VR组件标识，回调时传给监听者
 * */
public interface VrAnchor {

}
