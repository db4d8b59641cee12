package com.youku.media.arch.instrumentsext;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.taobao.orange.OrangeConfigImpl;

import app.config.ConfigCenter;
import app.media.instruments.log.api.adapter.LogDelegate;
import com.youku.media.arch.instruments.utils.Logger;

/** The getters through which the player's config center reads its values in this app. */
public class YoukuConfigGetterFactory {

    /** Writes the instruments' log lines to the system log at their level. */
    public static class LogDelegateImpl implements LogDelegate {
        @Override
        public void log(Logger.LogLevel level, String tag, String msg) {
            switch (level) {
                case VERBOSE:
                    Log.v(tag, msg);
                    break;
                case DEBUG:
                    Log.d(tag, msg);
                    break;
                case INFO:
                    Log.i(tag, msg);
                    break;
                case WARN:
                    Log.w(tag, msg);
                    break;
                default:
                    Log.e(tag, msg);
                    break;
            }
        }
    }

    /**
     * Reads the remote-config service; the last value delivered for a key is kept on the device
     * (one preferences file per namespace), so it still answers before the next delivery.
     */
    public static class ContextGetterFactory implements ConfigCenter.GetterFactory {
        public final Context context;

        public ContextGetterFactory(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        @Override
        public ConfigCenter.Getter create() {
            return new ConfigCenter.Getter() {
                @Override
                public String get(String namespace, String key, String defaultValue) {
                    SharedPreferences kept = context.getSharedPreferences("config_" + namespace, Context.MODE_PRIVATE);
                    String value = OrangeConfigImpl.instance.getConfig(namespace, key, null);
                    if (value == null) {
                        return kept.getString(key, defaultValue);
                    }
                    if (!value.equals(kept.getString(key, null))) {
                        kept.edit().putString(key, value).apply();
                    }
                    return value;
                }
            };
        }
    }
}
