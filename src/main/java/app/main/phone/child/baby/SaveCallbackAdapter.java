package app.main.phone.child.baby;

import app.main.phone.child.baby.callback.SaveCallback;
import t.d.b.e_2;
import t.d.b.i_2;

/** Tells the save callback once the save request has finished. */
public class SaveCallbackAdapter implements e_2 {

    private final SaveCallback callback;

    public SaveCallbackAdapter(SaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        callback.onComplete();
    }
}
