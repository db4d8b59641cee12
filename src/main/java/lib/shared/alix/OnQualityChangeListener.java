package lib.shared.alix;

/** Told how a smooth quality switch of the engine ended. */
public interface OnQualityChangeListener {
    void onQualitySmoothChangeFail();

    void onQualityChangeSuccess();
}
