package app.core.common.state.registry;

/**
 * The quality of the network the app plays over, as last measured: a code the loading view turns
 * into its tip. Kept in the {@link StateRegistry} under {@link #key}.
 */
public class QualityState {
    public static final String key = "wifi_quality";

    public Integer qualityCode;

    public QualityState(Integer qualityCode) {
        this.qualityCode = qualityCode;
    }
}
