package app.core.flags.comment.data.net;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Runs the comment services' requests off the main thread and hands their results to the main thread. */
public class ReportCaller {

    public <T> void execute(Observable<T> source, Observer<? super T> observer) {
        source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
