package shared.platform.arch.page;

/**
 * A page that reports its page-view statistics when it becomes visible.
 */
public interface PageLifecycleListener {
    void updatePvStatics();
}
