package lib.shared.callback;

/** Told how a smooth quality switch ended. */
public interface QualityChangeCallback {
    void onQualitySmoothChangeFail();

    void onQualityChangeSuccess();
}
