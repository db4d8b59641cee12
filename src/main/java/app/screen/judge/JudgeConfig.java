/*
 * Holds the screen-judge tuning values as static fields with built-in defaults, which refresh
 * overwrites from the static ConfigSource. SingleColorJudge and PlayerBitmapJudge read the upload
 * limits, the single-color threshold and the node-count threshold directly from these fields.
 */
package app.screen.judge;

public class JudgeConfig {

    public static ConfigSource source ;
    // 1、配置
    public interface ConfigSource {
        /** The config value of key, or defaultValue. */
        String getConfig(String key, String defaultValue);
    }
    // 2、更新
    public static void refresh() {

        // refresh needs source to be set. The switches are read first, so if this fails, no value
        // is updated.
        closeJudgeSwitch = source.getConfig("closeJudge", "1");
        // Both switches keep whatever string the source returns, with no check that it is "0" or
        // "1".
        closeCustomBitmapJudgeSwitch = source.getConfig("closeCustomBitmapJudge", "1");

        // 以下为判定相关频控
        try {
            // 判定后延迟关闭时间
            checkDelay = Long.parseLong(source.getConfig("checkDelay", "5000"));
        } catch (NumberFormatException e) {
            // Each numeric value falls back to its built-in default when the string does not
            // parse. A null from the source also throws NumberFormatException, so both "5s" and
            // null set checkDelay to 5000.
            checkDelay = 5000L;
        }
        try {
            // 判定上报图片条数，底层容器
            imgUploadPermitHit = Integer.parseInt(source.getConfig("imgUploadPermitHit", "20"));
        } catch (NumberFormatException e) {
            imgUploadPermitHit = 20;
        }
        try {
            // 判定上报图片条数，播放器容器
            playerImgUploadPermitHit = Integer.parseInt(source.getConfig("playerImgUploadPermitHit", "3"));
        } catch (NumberFormatException e) {
            playerImgUploadPermitHit = 3;
        }
        // 上报（采用图片）条数
        try {
            permitHit = Integer.parseInt(source.getConfig("permitHit", "5"));
        } catch (NumberFormatException e) {
            permitHit = 5;
        }
        // 确认图片是纯色图
        try {
            // A percentage: SingleColorJudge reports a single-color page when the most common
            // sampled color reaches it.
            errorSingleColorRate = Integer.parseInt(source.getConfig("errorSingleColorRate", "93"));
        } catch (NumberFormatException e) {
            errorSingleColorRate = 93;
        }
        // view 个数判定一个页面显示完整
        try {
            // The number of visible views judgeViewGroup must count before it treats the page as
            // displayed.
            hasDisplayNodeCount = Integer.parseInt(source.getConfig("hasDisplayNodeCount", "15"));
        } catch (NumberFormatException e) {
            hasDisplayNodeCount = 15;
        }

        if (logEnabled) {
            try {
            } catch (Throwable e) {
            }
        }
    }

    // 关闭判定开关,"1"表示关闭，"0"表示打开
    public static String closeJudgeSwitch = "1";
    public static String closeCustomBitmapJudgeSwitch = "1";
    // 判定后延迟关闭时间
    public static long checkDelay = 5000L;
    // 上报图片条数，底层容器
    public static int imgUploadPermitHit = 20;
    // 上报图片条数，播放器容器
    public static int playerImgUploadPermitHit = 3;
    // 上报（采用图片）条数
    public static int permitHit = 5;
    // 确认图片是纯色图
    public static int errorSingleColorRate = 93;
    // view 个数判定一个页面显示完整
    public static int hasDisplayNodeCount = 15;
    public static boolean logEnabled;
}
