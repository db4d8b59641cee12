/*
 * Lets image views rewrite the final image url for a given width and height by delegating to
 * PhenixUtil.getFinalImageUrl.
 */
package app.lormedor.cache;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.phone.phenix.PhenixUtil;

public class LormedorUrlInspector implements TUrlImageView.FinalUrlInspector {

    public LormedorUrlInspector() {
        super();
    }

    @Override
    public String inspectFinalUrl(String url, int width, int height) {
        return PhenixUtil.getInstance.getFinalImageUrl(url, width, height);
    }
}
