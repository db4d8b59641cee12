/*
 * Completion for an SVGA parse started in showEmotion: stores the entity under its URL in the
 * manager's cache, then sizes, places and starts it on the view reserved for this click.
 */
package emoji.svga;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 *  描述: SVGA解析并缓存
 */
public class SvgaParseCallback implements SVGAParser.ParseCompletion {

    public final EmojiGamePluginManager manager;
    public final String lowQualityUrl;
    public final SVGAImageView launchSVGAImageView;

    public SvgaParseCallback(EmojiGamePluginManager manager, String lowQualityUrl, SVGAImageView launchSVGAImageView) {
        this.manager = manager;
        this.lowQualityUrl = lowQualityUrl;
        this.launchSVGAImageView = launchSVGAImageView;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onComplete(SVGAVideoEntity sVGAVideoEntity) {
        // A null cache, as after destroy or message 290, skips the caching, but the view is still
        // shown.
        if (manager.svgaCache != null) {
            manager.svgaCache.put(lowQualityUrl, sVGAVideoEntity);
        }
        manager.showSvgaView(launchSVGAImageView, sVGAVideoEntity);
    }
}
