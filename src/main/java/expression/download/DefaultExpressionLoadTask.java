/*
 * Reads the bundled laifeng_default_emoji.json asset and hands its text to the same parser used
 * for downloaded expression data.
 */
package expression.download;

import app.live.task.BaseLoadTask;
import app.live.util.LiveUtils;

public final class DefaultExpressionLoadTask extends BaseLoadTask {
   public void run() {
      String content = LiveUtils.readAssetAsString("laifeng_default_emoji.json");
      LiveUtils.parseExpressionData(content);
   }
}
