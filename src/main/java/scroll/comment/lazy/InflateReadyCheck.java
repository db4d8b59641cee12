package scroll.comment.lazy;

/**
 * 需要保证 onInflated 之前的逻辑(数据完备)执行完之后再允许 onInflated 执行时，实现此接口
 */
public interface InflateReadyCheck {
    /**
     * Returns true only once the data needed before onInflated has been fully prepared.
     */
    boolean isReady();
}
