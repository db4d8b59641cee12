package app.core.planet.player.comment.data;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Stores each reported send (or its failure) on the data holder. */
public class ResultObserver implements Observer<MaterialResult> {
    public final CommentDataHolder holder;

    public ResultObserver(CommentDataHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(MaterialResult result) {
        holder.lastResult = result;
    }

    @Override
    public void onError(Throwable e) {
        holder.lastError = e;
    }

    @Override
    public void onComplete() {
    }
}
