/*
 * Constants for the person page's network request. The gateway API name and the api version are
 * each chosen from the "newInterface" person-center config flag. Both are interface fields, so
 * each is fixed once, when its interface is initialized. The data key under which the answer is
 * read copies the api version. A map gives a text label for each component type id.
 */
package com.youku.personchannel;

import c.q0.g4.util.AppUtils2;

import java.util.HashMap;
import java.util.Map;

public interface PersonConstants {

    interface MtopApi {
        /**
         * Any exception while reading the config, or any value other than "true"
         * (case-insensitive), selects the older gateway API.
         */
        static String resolveMtopApiName() {
            boolean newInterface = false;
            try {
                String newInterfaceStr = AppUtils2.getPersonCenterConfig("newInterface", "false");
                newInterface = Boolean.parseBoolean(newInterfaceStr);
            } catch (Exception e) {
                // do nothing
            }
            if (newInterface) {
                return "mtop.youku.columbus.perhomepage.query";
            } else {
                return "mtop.youku.columbus.gateway.new.execute";
            }
        }

        /**
         * Evaluated once when MtopApi is initialized, so a later config change doesn't affect it
         * for the life of the process.
         */
        String mtopApiName = resolveMtopApiName();
    }

    interface ApiVersion {
        static String resolveApiVersion() {
            boolean newInterface = false;
            try {
                String newInterfaceStr = AppUtils2.getPersonCenterConfig("newInterface", "false");
                newInterface = Boolean.parseBoolean(newInterfaceStr);
            } catch (Exception e) {
                // do nothing
            }
            if (newInterface) {
                return "2023021600";
            } else {
                return "2019071900";
            }
        }

        /**
         * Reads the same flag as mtopApiName but separately, each when its own interface is
         * initialized.
         */
        String apiVersion = resolveApiVersion();
    }

    /**
     * Anonymous HashMap subclass filled by an instance initializer. Looking up an id that is not
     * listed returns null.
     */
    Map<Integer, String> componentNames = new HashMap<Integer, String>() {{
        put(17004, "主页头部组件");
        put(17008, "短视频下节目组件");
        put(17007, "短视频下合集组件");
        put(12999, "双列feed组件");
        put(17001, "互动下评论组件");
        put(12276, "动态tab里的短视频");
        put(12277, "动态tab里的图文卡");
        put(31596, "短视频里的合集Gaiax组件");
        put(17011, "视频下排序组件");
        put(31597, "精选下视频卡");
        put(17021, "新节目组件");
        put(17022, "新合集组件");
        put(17026, "互动下帖子组件");
    }};


    /**
     * Because DATA_KEY copies ApiVersion.apiVersion, it follows the same flag, so the key read
     * from the answer matches the version that was requested.
     */
    interface DataKeys {
        /**
         * The key the gateway answer keeps the page's data under ({data: {key: {data: root}}}):
         * the ms code, which is the api version asked for.
         */
        String DATA_KEY = ApiVersion.apiVersion;
    }

}
