package app.core.flags.comment.data.service.report.request;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import mtopsdk.mtop.domain.MtopResponse;

/** One report request as an Observable source: emits whether the service took the report. */
public class ReportObservable implements ObservableOnSubscribe<Boolean> {
    public final ReportRequestFactory factory;
    public final long targetId;
    public final long reportedId;
    public final int reportType;
    public final int source;
    public final String params;

    public ReportObservable(ReportRequestFactory factory, long targetId, long reportedId, int reportType, int source, String params) {
        this.factory = factory;
        this.targetId = targetId;
        this.reportedId = reportedId;
        this.reportType = reportType;
        this.source = source;
        this.params = params;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        MtopResponse response = factory.execute(targetId, reportedId, reportType, source, params);
        if (response == null) {
            emitter.onError(new IllegalStateException("no answer to the report"));
            return;
        }
        emitter.onNext(response.isApiSuccess());
        emitter.onComplete();
    }
}
