/*
 * Holds the current ReactionConfig in one process-wide MutableLiveData, created lazily. The
 * callbacks read the config object, change it in place and republish the same object through
 * setValue.
 */
package reaction.config;

import com.youku.player2.plugin.multiscreenreaction.dto.ReactionBean;
import com.youku.player2.plugin.multiscreenreaction.dto.ReactionConfig;

import androidx.lifecycle.MutableLiveData;

public class ReactionConfigHolder {

    public MutableLiveData<ReactionConfig> configLiveData;

    public volatile static ReactionConfigHolder instance;

    public ReactionConfigHolder() {
        configLiveData = new MutableLiveData<>();
    }

    public static ReactionConfigHolder getInstance(){
        // The volatile field makes this double-checked locking publish a fully built instance; the
        // second null check stops two threads from each creating one.
        if (instance == null) {
            synchronized (ReactionConfigHolder.class) {
                if (instance == null) {
                    instance = new ReactionConfigHolder();
                }
            }
        }
        return instance;
    }

    public String getBizKey() {
        // Returns an empty string when there is no config or no reaction; otherwise returns bizKey
        // as stored, which may itself be null.
        if (configLiveData == null || configLiveData.getValue() == null) {
            return "";
        }
        ReactionBean reaction = configLiveData.getValue().getReaction();
        if (reaction == null) {
            return "";
        }
        return reaction.bizKey;
    }

}
