package app.delete.callback;

/**
 * <pre>
 *     删除
 * </pre>
 */

public interface DeleteCallback {
}
