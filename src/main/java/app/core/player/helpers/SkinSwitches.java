package app.core.player.helpers;

/**
 * The player's skin switches, read once from the remote config by the first plugin that needs
 * them (null until then).
 */
public class SkinSwitches {
    /** Whether the skin path is loaded in the background ("async_get_skin_path"/"enable_async"). */
    public static Boolean asyncSkinPath;
}
