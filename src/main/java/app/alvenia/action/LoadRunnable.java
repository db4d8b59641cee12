/*
 * Posted by dispatchAction after a synchronous refresh, it hands the load type saved from the
 * request's u back to the request's a.
 */
package app.alvenia.action;

import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;

public class LoadRunnable implements Runnable {

    public final GaiaX.m_2 target;
    public final LoadType loadType;

    public LoadRunnable(GaiaXOPHelper owner, final GaiaX.m_2 target, final LoadType loadType) {
        this.target = target;
        this.loadType = loadType;
    }

    @Override
    public void run() {
        target.a(loadType);
    }

}
