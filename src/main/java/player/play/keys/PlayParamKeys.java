/*
 * Lists twelve string keys for player parameters, kept as a shared public array in a fixed order.
 */
package player.play.keys;

public class PlayParamKeys {
    public static final String[] paramKeys = { //播放器参数键
            "openType",
            "arouseRefer",
            "isArouse",
            "playFirst",
            "arouseTraceId",
            "upsExtras",
            "upsExt",
            "upsExtMap",
            "headerExtras",
            "enableLaifengSei",
            "play_ability",
            "reqAudioId"
    };
}
