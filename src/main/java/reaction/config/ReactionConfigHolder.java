package reaction.config;

import com.youku.player2.plugin.multiscreenreaction.dto.ReactionBean;
import com.youku.player2.plugin.multiscreenreaction.dto.ReactionConfig;

import e.o.p_2;

public class ReactionConfigHolder {

    public p_2<ReactionConfig> configLiveData;

    /**
     * volatile is required for the double-checked locking in getInstance. Without it, another
     * thread could see a partly constructed instance.
     */
    public volatile static ReactionConfigHolder instance;

    public ReactionConfigHolder() {
        configLiveData = new p_2<>();
    }

    public static ReactionConfigHolder getInstance(){
        if (instance == null) {
            synchronized (ReactionConfigHolder.class) {
                if (instance == null) {
                    instance = new ReactionConfigHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Returns "" when no config or reaction is held. A null bizKey is returned as is.
     */
    public String getBizKey() {
        if (configLiveData == null || configLiveData.d() == null) {
            return "";
        }
        ReactionBean reaction = configLiveData.d().getReaction();
        if (reaction == null) {
            return "";
        }
        return reaction.bizKey;
    }

}
