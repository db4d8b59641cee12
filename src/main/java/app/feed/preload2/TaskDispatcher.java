/*
 * Runs a PreloadTask either on the main thread or inline. dispatch stores the data in the task's
 * input and then calls preload through the chosen TaskExecutor2.
 */
package app.feed.preload2;

public class TaskDispatcher {
    public static TaskDispatcher instance;

    public TaskDispatcher(TaskExecutor2 mainExecutor, TaskExecutor2 directExecutor) {
        this.mainExecutor = mainExecutor;
        this.directExecutor = directExecutor;
    }

    public final TaskExecutor2 mainExecutor;
    public final TaskExecutor2 directExecutor;


    /**
     * On first use, lazily builds one dispatcher from a MainThreadExecutor and a DirectExecutor.
     */
    public static TaskDispatcher getInstance() {
        if (instance == null) {
            instance = new TaskDispatcher(new MainThreadExecutor(), new DirectExecutor());

        }
        return instance;
    }


    public <T, R> void dispatch(final PreloadTask<T, R> task, T data, PreloadTask.PreloadCallback<R> callback, boolean ui) {
        if (task == null) {
            return;
        }
        // 1. 数据处理
        task.input = data;
        // With ui false the task runs on the caller's thread before dispatch returns. With ui true
        // it runs later on the main thread, which reads input at that point.
        if (ui) {
            // 2. 调度执行
            // 2.1 执行的线程
            // 主线程？
            mainExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    task.preload();
                }
            });
        } else {
            directExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    task.preload();
                }
            });
        }
    }
}
