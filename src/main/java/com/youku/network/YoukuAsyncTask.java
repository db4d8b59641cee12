/*
 * Runs a subclass's doInBackground on a shared pool thread and delivers the outcome on the main
 * thread. execute moves the task from PENDING to RUNNING, calls onPreExecute on the calling
 * thread, stores the params in mWorker and submits mFuture. When the future completes, done wraps
 * the result or the cancellation in an AsyncTaskResult and posts it to sHandler, which calls
 * onPostExecute and marks the task FINISHED. An instance can be executed only once.
 */
package com.youku.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.core.middleware.service.task.NamedThreadPool;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class YoukuAsyncTask<Params, Progress, Result> {
    /**
     * Shared by every task: 5 core threads and at most 10, with extra idle threads dropped after
     * 60 s; a SynchronousQueue keeps no backlog, so each submission needs an idle thread or a new
     * one.
     */
    public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR;
    public static final InternalHandler sHandler;
    public volatile Status status = Status.PENDING;
    /**
     * Callable that mFuture runs on a pool thread; mParams must be set before submission, and
     * execute does that.
     */
    public final WorkerRunnable<Params, Result> mWorker = new WorkerRunnable<Params, Result>() {
        @Override
        public Result call() throws Exception {
            // 10 is Process.THREAD_PRIORITY_BACKGROUND, so the work yields to the UI thread.
            android.os.Process.setThreadPriority(10);
            return YoukuAsyncTask.this.doInBackground(mParams);
        }
    };
    /**
     * done runs on whichever thread finishes or cancels the future, not on the main thread, so it
     * only posts a message.
     */
    public final FutureTask<Result> mFuture = new FutureTask<Result>(mWorker) {
        @Override
        public void done() {
            Object result = null;
            try {
                result = get();
            } catch (InterruptedException e) {
            } catch (ExecutionException e) {
                // A throw from doInBackground is rethrown on the completing thread instead of
                // being delivered to the handler, and nothing is posted.
                throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
            } catch (CancellationException e) {
                // The null literal reaches the varargs parameter as the array itself, so data is
                // null; the cancelled branch of the handler never reads it.
                YoukuAsyncTask.sHandler.obtainMessage(3, new AsyncTaskResult(YoukuAsyncTask.this, null)).sendToTarget();
                return;
            } catch (Throwable t) {
                throw new RuntimeException("An error occured while executing doInBackground()", t);
            }
            // An interrupted get falls through with result still null and is posted as a normal
            // result; because result is typed Object, it is wrapped as a one-element data array
            // and read back as data[0].
            YoukuAsyncTask.sHandler.obtainMessage(1, new AsyncTaskResult(YoukuAsyncTask.this, result)).sendToTarget();
        }
    };

    static {
        new LinkedBlockingQueue<>(5);
        new AtomicInteger(1);
        THREAD_POOL_EXECUTOR = new NamedThreadPool("YoukuAsyncTask", 5, 10, 60L, TimeUnit.SECONDS, new SynchronousQueue<>());
        // The handler is bound to the main looper, whichever thread first loads this class.
        sHandler = new InternalHandler();
    }

    /**
     * Only PENDING may start: ordinal 1 is RUNNING and ordinal 2 is FINISHED.
     */
    public final YoukuAsyncTask<Params, Progress, Result> execute(Params... params) {
        if (status != Status.PENDING) {
            int ordinal = status.ordinal();
            if (ordinal == 1) {
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            }
            if (ordinal == 2) {
                throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }
        // Status changes before onPreExecute, so a second execute from inside onPreExecute is
        // refused.
        status = Status.RUNNING;
        onPreExecute();
        mWorker.mParams = params;
        // Handing the task to the executor makes the earlier mParams write visible to the worker
        // thread.
        THREAD_POOL_EXECUTOR.execute(mFuture);
        return this;
    }

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    public void onPreExecute() {
    }

    public void onProgressUpdate(Progress... values) {
    }

    public static class InternalHandler extends Handler {
        public InternalHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            AsyncTaskResult result = (AsyncTaskResult) msg.obj;
            switch (msg.what) {
                case 1: // result
                    YoukuAsyncTask task = result.task;
                    // Only the first element goes to onPostExecute, and FINISHED is set after that
                    // callback returns.
                    Object data = result.data[0];
                    ThreadPoolExecutor threadPoolExecutor = YoukuAsyncTask.THREAD_POOL_EXECUTOR;
                    task.onPostExecute(data);
                    task.status = Status.FINISHED;
                    return;
                case 2: // progress
                    // Progress messages pass the whole data array through as varargs.
                    result.task.onProgressUpdate(result.data);
                    return;
                case 3: // cancelled
                    // Cancellation only null-checks the task; no callback runs and the status
                    // stays RUNNING.
                    Objects.requireNonNull(result.task);
                    return;
                default:
                    return;
            }
        }
    }

    public static class AsyncTaskResult<Data> {
        public final YoukuAsyncTask task;
        public final Data[] data;

        public AsyncTaskResult(YoukuAsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    public abstract static class WorkerRunnable<Params, Result> implements Callable<Result> {
        public Params[] mParams;

        public WorkerRunnable() {
        }
    }

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }

}
