package app.core.community.post.domain.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer of the community requests that keeps its subscription, so it can be disposed; the
 * subclass takes the values and the error.
 */
public abstract class BaseObserver implements Observer<Object> {

    public Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onComplete() {
    }

    /** Stops listening to the request. */
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
