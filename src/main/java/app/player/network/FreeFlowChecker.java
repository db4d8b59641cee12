/*
 * Reports whether a URL counts as free flow, returning false without querying when the accelerator
 * config is disabled.
 */
package app.player.network;

import com.youku.phone.freeflow.YoukuFreeFlowApi;

import app.main.config.acc.AcceleraterConfig;

public class FreeFlowChecker {

    public static boolean isFreeFlow2(String url) {
        if (!AcceleraterConfig.config.isEnabled()) {
            return false;
        }

        return YoukuFreeFlowApi.getFreeFlowResult(url).isFreeFlow();

    }

}
