/*
 * Holds an AEC client that is assigned from outside and released on destroy, if one was set.
 */
package app.audio.aec;

import app.login.interaction.speech.base.ComponentLifecycle;
import com.alibaba.mind.nlsaec.AecClient;

public class AecProcessor implements ComponentLifecycle {

    public AecClient aecClient;

    @Override
    public void destroy() {
        if (aecClient != null) {
            aecClient.release();
        }
    }

}
