/*
 * A top-level trace for one scene: it decides sampling from the scene registry, or queues itself
 * until the registry is enabled.
 */
package app.clue;

import com.youku.phone.clue.ScenesController;

import app.common.helpers.MiscUtils;

public class RootTrace extends Clue {

    public RootTrace(String sceneName, ClueProps props) {
        super(sceneName, null);
        this.sceneName = sceneName;
        if (this instanceof FakeTrace) return;
        props.copy();
        resolveSampling();

    }

    @Override
    public void resolveSampling() {
        if (!ScenesRegistry.enabled.get()) {
            ScenesRegistry.pendingTraces.offer(this);
            return;
        }

        // The sampled field takes the scene's whitelist flag, while the local below decides only
        // reportable; START and END are emitted only when both are true.
        sampled = ScenesRegistry.checkWhite(this.sceneName);
        boolean sampled = true;
        // A process drawn into the global sample, or the wholeLine switch, makes every trace
        // reportable and skips the per-scene draw.
        if (ScenesRegistry.sampled || ClueConfig.wholeLine) {
            if (ClueConfig.debug) {
                MiscUtils.logDebug(this.sceneName, " hit! Whole Line", "Clue.Scenes");
            }
        } else {
            Boolean isWhite = ScenesRegistry.checkWhite(this.sceneName);
            sampled = isWhite != null && isWhite;
            if (sampled) {
                // With hitPermit 50, the values 0 to 49 pass, so about 5% of traces in a
                // whitelisted scene are reportable.
                int random = RandomUtil.randomInt(1000);
                String sceneName = this.sceneName;
                ScenesController scenesController = ScenesRegistry.scenes.get(sceneName);
                sampled = scenesController != null && random < scenesController.hitPermit ;
            }

        }
        this.reportable = sampled;
    }

    @Override
    public String generateId() {
        // Gives, for example, "home__<millis>__37"; the suffix is 0 to 99.
        return name + "__" + System.currentTimeMillis() + "__" + RandomUtil.randomInt(100);
    }


}
