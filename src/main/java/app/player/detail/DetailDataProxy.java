/*
 * Forwards detail data reads and writes to the player context service named "detail_data_bridge",
 * which is looked up on first use and cached. Until that lookup returns a service, every call goes
 * to NullDetailDataService, so reads return null and writes are dropped. Each later call retries
 * the lookup.
 */
package app.player.detail;

import com.alibaba.fastjson.JSONObject;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.api.IDetailDataService;

import app.core.arch.model.ModuleComponent;

public class DetailDataProxy implements IDetailDataService {
    public PlayerContext playerContext;
    public IDetailDataService delegate;
    public IDetailDataService fallback = new NullDetailDataService();

    public DetailDataProxy(PlayerContext playerContext) {
        this.playerContext = playerContext;
    }

    @Override
    public ModuleComponent getComponentByType(int componentType) {
        // Casts the delegate's result, so the bridge must return a ModuleComponent or null for
        // this type.
        return (ModuleComponent) getDelegate().getComponentByType(componentType);
    }

    @Override
    public Object getData(String key) {
        return getDelegate().getData(key);
    }

    @Override
    public JSONObject getJsonData(String key) {
        return getDelegate().getJsonData(key);
    }

    @Override
    public void setData(String key, Object data) {
        getDelegate().setData(key, data);
    }

    @Override
    public void setJsonData(String key, JSONObject data) {
        getDelegate().setJsonData(key, data);
    }

    public final IDetailDataService getDelegate() {

        // Lazily resolve the bridge service; use a no-op implementation while it is unavailable
        if (delegate == null) {
            // The class-wide lock makes concurrent first calls perform the lookup once, and the
            // second null check skips it for threads that waited.
            synchronized (DetailDataProxy.class) {
               if (delegate == null) {
                   delegate = (IDetailDataService) playerContext.getServices("detail_data_bridge");
               }
            }
        }

        // A null lookup is not cached, so a bridge registered later is still picked up.
        return delegate == null ? fallback : delegate;
    }

    public static class NullDetailDataService implements IDetailDataService {

        @Override
        public ModuleComponent getComponentByType(int componentType) {
            return null;
        }

        @Override
        public Object getData(String key) {
            return null;
        }

        @Override
        public JSONObject getJsonData(String key) {
            return null;
        }

        @Override
        public void setData(String key, Object object) {

        }

        @Override
        public void setJsonData(String key, JSONObject object) {

        }
    }
}
