package com.youku.gaiax.container.birdge;

/**
 * How a page's native cards are bridged to AlveNia cards: the template namespace to look them up
 * in, whether native cards are converted at all, and the page's callback config.
 */
public class GaiaXBridgeCardProcessorConfig {

    private String nameSpace;
    private boolean needNativeToAlvenia = true;
    private BaseConfig configCallBack;

    public String getNameSpace() {
        return nameSpace;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public boolean isNeedNativeToAlvenia() {
        return needNativeToAlvenia;
    }

    public void setNeedNativeToAlvenia(boolean needNativeToAlvenia) {
        this.needNativeToAlvenia = needNativeToAlvenia;
    }

    public BaseConfig getConfigCallBack() {
        return configCallBack;
    }

    public void setConfigCallBack(BaseConfig configCallBack) {
        this.configCallBack = configCallBack;
    }

    /**
     * A page's bridging callbacks; a page that keeps the default bridging subclasses it as is.
     */
    public static class BaseConfig {
    }
}
