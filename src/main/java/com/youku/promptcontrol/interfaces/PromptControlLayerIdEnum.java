package com.youku.promptcontrol.interfaces;

/**
 * Layer ids known to the prompt control. LAYER_ID_CUSTOM carries whatever id was set last.
 */
public enum PromptControlLayerIdEnum {
    LAYER_ID_CUSTOM("");

    private String value;

    PromptControlLayerIdEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
