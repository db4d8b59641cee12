package app.core.planet.player.comment.data;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** Emits the send it was made for, then completes. */
public class CreateEmitter implements ObservableOnSubscribe<MaterialResult> {
    public final MaterialResult result;

    public CreateEmitter(MaterialResult result) {
        this.result = result;
    }

    @Override
    public void subscribe(ObservableEmitter<MaterialResult> emitter) {
        emitter.onNext(result);
        emitter.onComplete();
    }
}
