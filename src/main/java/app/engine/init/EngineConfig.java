/*
 * Holds the tag and context that EngineInitializer.init reads.
 */
package app.engine.init;

import android.content.Context;

/**
 * Engine 初始化模块配置
 */
public class EngineConfig {

    public String tag;


    public Context context;

}
