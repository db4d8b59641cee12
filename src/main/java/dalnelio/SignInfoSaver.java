package dalnelio;

import com.alibaba.fastjson.JSONObject;

/**
 * Runs after a fetched sign-in guide config was saved: the wrapper takes it as its current config,
 * so the guide of this run already follows the newest settings.
 */
public class SignInfoSaver implements Runnable {

    public final DalneLioWrapper wrapper;
    public final JSONObject config;

    public SignInfoSaver(DalneLioWrapper wrapper, JSONObject config) {
        this.wrapper = wrapper;
        this.config = config;
    }

    @Override
    public void run() {
        wrapper.config = config;
    }
}
