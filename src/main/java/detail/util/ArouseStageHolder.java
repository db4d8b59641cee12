/*
 * Mutable holder with one public ArouseStage field per named stage; it has no methods, so callers
 * assign and read each field directly, and unset ones stay null.
 */
package detail.util;

import com.youku.phone.ArouseStage;

public class ArouseStageHolder {
    public ArouseStage startStage;
    public ArouseStage pullStage;
    public ArouseStage slideStage;
    public ArouseStage pinStage;
    public ArouseStage fullStage;
    public ArouseStage windowStage;
    public ArouseStage closeStage;
    /** The detail page's display, first interaction and quit stages. */
    public ArouseStage displayStage;
    public ArouseStage interactiveStage;
    public ArouseStage quitStage;
}
