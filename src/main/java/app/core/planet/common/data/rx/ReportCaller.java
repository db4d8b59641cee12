package app.core.planet.common.data.rx;

import io.reactivex.Observable;
import io.reactivex.Observer;

/** Connects a comment report source to the observer that keeps its outcome. */
public class ReportCaller {
    public <T> void subscribe(Observable<T> source, Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
