package app.media.player.service.postprocess;

/**
 * How one post-processing type runs for one codec: its mode ("2" is applied by the client), the
 * algorithm to set on the filter and its extra settings.
 */
public class PostProcessMode {
    public String mode;
    public String algorithm;
    public String extend;
}
