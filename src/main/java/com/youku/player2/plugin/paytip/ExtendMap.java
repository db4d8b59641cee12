package com.youku.player2.plugin.paytip;

import java.util.Objects;

/**
 * The player's state sent with the pay-info request: current and supported definitions, Wi-Fi,
 * category, push-to-TV state, the player source and preview mode.
 */
public class ExtendMap {
    private String now_definition;
    private String supported_definitions;
    private String wifi_state;
    private String category_id;
    private String isPushTVScene;
    private String pushTVStatus;
    private String clientSpecified;
    private boolean previewMode;

    public String getNow_definition() {
        return now_definition;
    }

    public void setNow_definition(String now_definition) {
        this.now_definition = now_definition;
    }

    public String getSupported_definitions() {
        return supported_definitions;
    }

    public void setSupported_definitions(String supported_definitions) {
        this.supported_definitions = supported_definitions;
    }

    public String getWifi_state() {
        return wifi_state;
    }

    public void setWifi_state(String wifi_state) {
        this.wifi_state = wifi_state;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getIsPushTVScene() {
        return isPushTVScene;
    }

    public void setIsPushTVScene(String isPushTVScene) {
        this.isPushTVScene = isPushTVScene;
    }

    public String getPushTVStatus() {
        return pushTVStatus;
    }

    public void setPushTVStatus(String pushTVStatus) {
        this.pushTVStatus = pushTVStatus;
    }

    public String getClientSpecified() {
        return clientSpecified;
    }

    public void setClientSpecified(String clientSpecified) {
        this.clientSpecified = clientSpecified;
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ExtendMap that = (ExtendMap) o;
        return previewMode == that.previewMode && Objects.equals(now_definition, that.now_definition)
                && Objects.equals(supported_definitions, that.supported_definitions)
                && Objects.equals(wifi_state, that.wifi_state) && Objects.equals(category_id, that.category_id)
                && Objects.equals(isPushTVScene, that.isPushTVScene) && Objects.equals(pushTVStatus, that.pushTVStatus)
                && Objects.equals(clientSpecified, that.clientSpecified);
    }

    @Override
    public int hashCode() {
        return Objects.hash(now_definition, supported_definitions, wifi_state, category_id, isPushTVScene,
                pushTVStatus, clientSpecified, previewMode);
    }
}
