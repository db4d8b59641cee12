/*
 * Prepares a worker engine by evaluating scripts in order. First comes a PHAEnvironment assignment
 * built from the page, followed by an empty global function, then the script from
 * ActivityProvider, and last the runtime's preload content when it is not empty. Only after all of
 * these does it count down initLatch, so code waiting on the latch runs against a fully set-up
 * environment.
 */
package pha.jsworker;

import android.text.TextUtils;

import java.util.Objects;

import common.util.script.ActivityProvider;
import pha.EnvironmentBuilder;
import pha.PhaRuntime;
import pha.PreloadScript;
import pha.page.PageInfo;

public class JsEnvInitTask implements Runnable {
    public final BaseActivity2 engine;

    public JsEnvInitTask(BaseActivity2 context) {
        this.engine = context;
    }

    @Override
    public void run() {
        BaseActivity2 context = this.engine;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PHAEnvironment=").append(EnvironmentBuilder.build(context.page).toJSONString()).append(";");

        stringBuilder.append("function  __pha_global_prevent_gc_function__() {}");
        this.engine.evaluate(stringBuilder.toString());

        BaseActivity2 worker = this.engine;
        worker.evaluate(ActivityProvider.getScript());
        BaseActivity2 worker2 = this.engine;
        PageInfo page = worker2.page;
        Objects.requireNonNull(page);

        PreloadScript script = PhaRuntime.getInstance().getPreload();
        if (script != null) {
            String content = script.getContent();
            if (!TextUtils.isEmpty(content)) {
                worker2.evaluate(content);
            }
        }
        PageInfo page2 = this.engine.page;
        Objects.requireNonNull(page2);

        // If any evaluate call throws, this count-down is never reached.
        this.engine.initLatch.countDown();
    }
}
