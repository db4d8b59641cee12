package app.core.flags.comment.data.service.report;

import app.core.flags.comment.data.net.ReportCaller;
import app.core.flags.comment.data.service.report.request.ReportObservable;
import app.core.flags.comment.data.service.report.request.ReportRequestFactory;
import app.core.flags.comment.menu.ReportCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The comment report service (one per app, made lazily under LOCK): its requests come from
 * apiHolder.api (a ReportRequestFactory) and run through caller.
 */
public class ReportService implements ReportApi {
    public static volatile ReportService instance;
    public static final Object LOCK = new Object();

    public final ReportCaller caller = new ReportCaller();
    public final ApiHolder apiHolder = new ApiHolder();

    /** Holds the request factory. */
    public static class ApiHolder {
        public Object api = new ReportRequestFactory();
    }

    @Override
    public void report(long targetId, long reportedId, int reportType, int source, String params, ReportCallback callback) {
        ReportObservable observable = new ReportObservable((ReportRequestFactory) apiHolder.api, targetId, reportedId,
                reportType, source, params);
        caller.execute(Observable.create(observable), new ResultObserver(callback));
    }

    /** Tells the callback whether the report was taken. */
    public static class ResultObserver implements Observer<Boolean> {
        public final ReportCallback callback;

        public ResultObserver(ReportCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Boolean success) {
            if (callback != null) {
                callback.onReported(success != null && success);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (callback != null) {
                callback.onError(e);
            }
        }

        @Override
        public void onComplete() {
        }
    }
}
