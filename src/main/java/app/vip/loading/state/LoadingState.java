/*
 * Holds a single global debug flag for loading state, false by default.
 */
package app.vip.loading.state;

/**
 * 加载框状态管理
 */
public class LoadingState {

    public static boolean debug;

}
