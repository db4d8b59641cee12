package multiscreen.halfview;

/**
 * 右侧半屏弹层监听器
 *
 */
public interface HalfViewListener {

}
