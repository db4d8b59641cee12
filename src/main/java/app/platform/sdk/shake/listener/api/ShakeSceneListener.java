package app.platform.sdk.shake.listener.api;

/** Told when the phone is shaken while a shake scene is enabled; a scene may ignore shakes. */
public interface ShakeSceneListener {
    /** The phone was shaken; nothing by default. */
    default void onShake() {
    }
}
