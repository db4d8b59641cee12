/*
 * Bundles what the judge needs from its host: the application, a config source, the executor for
 * callbacks, a debug hook and on/off flags. Only application is fixed at construction.
 */
package app.screen.judge;

import android.app.Application;

import java.util.concurrent.Executor;

/*
* 1、上下文信息
* 2、callbackExecutor
 */
public final class JudgeOptions {
    public final Application application; // final 修饰，且不能修改的字段
    public JudgeConfig.ConfigSource listener;
    public Executor callbackExecutor;
    public JudgeDebugHook hookCallback;

    // debug 配置
    public boolean debugEnabled;

    // 配置信息
    public boolean enabled = true;

    public JudgeOptions(Application application) {
        this.application = application;
    }
}
