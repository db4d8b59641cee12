package com.youku.vip.info.provider;

/**
 * Hooks the VIP info module calls out through.
 */
public class Proxy {

    /** Sends one alarm: its business type, error code and JSON data. */
    public interface AlarmProxy {
        void alarm(String bizType, String code, String bizData);
    }

    /** Names the classes of the other proxies ("app_info", "passport_info", "accs_info", ...). */
    public interface IConfigs {
        com.alibaba.fastjson.JSONObject getConfigs();
    }

    /** What the module asks of the app. */
    public interface AppInfoProxy {
        boolean isDebug();
    }

    /** The signed-in user, and the sign-in changes. */
    public interface PassportProxy {
        boolean isLogin();

        /** The signed-in user's id; empty when nobody is signed in. */
        String getUId();

        void registerListener(IPassportListener listener);

        interface IPassportListener {
            void onUserLogin();

            void onUserLogout();
        }
    }

    /** The push channel: pushed messages for the module. */
    public interface AccsProxy {
        void registerListener(IAccsListener listener);

        interface IAccsListener {
            void onData(String data);
        }
    }

    /** The web pages' JS bridge: calls of the module's plugin from a page. */
    public interface WAProxy {
        void registerListener(IWAListener listener);

        /** Makes the module's plugin callable from pages under the given name. */
        void registerPlugin(String name);

        interface IWAListener {
            /** Answers one call; false when the action is not one of the module's. */
            boolean onExecute(String action, String params, IWAResult result);
        }

        interface IWAResult {
            void success(String result);
        }
    }

    /** The gateway the module's requests go through. */
    public interface MTopProxy {
    }
}
