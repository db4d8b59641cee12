/*
 * Link prompt whose scene and IDs depend on two public flags and the free-flow switch, always
 * allowed to report. foretasteShown takes priority over linkShown, and free flow on selects the
 * "_toast" variant, giving three cases for each screen mode.
 */
package app.freeflow.prompt;

import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player.freeflow3.Cellular3gTipPlugin;

/**
 * 链接提示
 */
public class LinkPrompt extends FreeFlowPrompt {

    /**
     * Both flags are set from outside; while foretasteShown is true, linkShown has no effect on
     * the scene or the IDs.
     */
    public boolean foretasteShown = false;
    public boolean linkShown = false;

    public LinkPrompt(Cellular3gTipPlugin plugin) {
        super(plugin);
    }

    @Override
    public String getSceneName() {
        return foretasteShown ? "cellular_common_play" : "cellular_link";
    }

    @Override
    public String getFullScreenId() {
        // Example: foretasteShown false, linkShown true and free flow on select the full-screen
        // "cellular_foretaste_link_toast" ID.
        if (foretasteShown) {
            if (MultiScreenUtils.isFreeFlowEnabled()) {
                return "a2h08.8165823.fullplayer.cellular_foretaste_toast";
            } else {
                return "a2h08.8165823.fullplayer.cellular_foretaste";
            }
        } else {
            if (linkShown) {
                if (MultiScreenUtils.isFreeFlowEnabled()) {
                    return "a2h08.8165823.fullplayer.cellular_foretaste_link_toast";
                } else {
                    return "a2h08.8165823.fullplayer.cellular_foretaste_link";
                }
            } else {
                if (MultiScreenUtils.isFreeFlowEnabled()) {
                    return "a2h08.8165823.fullplayer.cellular_link_toast";
                } else {
                    return "a2h08.8165823.fullplayer.cellular_link";
                }
            }
        }
    }

    @Override
    public String getSmallScreenId() {
        // Mirrors the full-screen choice with the same three cases, using the small-player IDs.
        if (foretasteShown) {
            if (MultiScreenUtils.isFreeFlowEnabled()) {
                return "a2h08.8165823.smallplayer.cellular_foretaste_toast";
            } else {
                return "a2h08.8165823.smallplayer.cellular_foretaste";
            }
        } else {
            if (linkShown) {
                if (MultiScreenUtils.isFreeFlowEnabled()) {
                    return "a2h08.8165823.smallplayer.cellular_foretaste_link_toast";
                } else {
                    return "a2h08.8165823.smallplayer.cellular_foretaste_link";
                }
            } else {
                if (MultiScreenUtils.isFreeFlowEnabled()) {
                    return "a2h08.8165823.smallplayer.cellular_link_toast";
                } else {
                    return "a2h08.8165823.smallplayer.cellular_link";
                }
            }
        }
    }

    @Override
    public boolean isPromptAllowed() {
        return true;
    }
}
