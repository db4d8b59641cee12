package app.main.phone.child.baby.callback;

/** Told when saving the baby info has finished. */
public interface SaveCallback {
    void onComplete();
}
