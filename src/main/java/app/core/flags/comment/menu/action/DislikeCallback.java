package app.core.flags.comment.menu.action;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** The outcome of a dislike request: when it failed the shown state is flipped back. */
public class DislikeCallback implements Observer<Boolean> {
    public final DislikeRequester requester;

    public DislikeCallback(DislikeRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean success) {
        if (success == null || !success) {
            requester.toggleState();
        }
    }

    @Override
    public void onError(Throwable e) {
        requester.toggleState();
    }

    @Override
    public void onComplete() {
    }
}
