package app.core.sport.components.lunbo.live.config;

/**
 * Sound of the sport banner's live players: muted unless the component turns the voice on
 * (isOpenVoice); shared by all banner players.
 */
public class MuteConfig {
    public static volatile boolean muted = true;
}
