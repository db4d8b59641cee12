package com.hihonor.android.magicx.intelligence.suggestion.common.enumrate;

/**
 * Stand-in for the Honor intelligence suggestion SDK's feature names (the key a feature switch is
 * asked by).
 */
public enum FeatureEnum {
    FEEDBACK_EVENT("feedback_event");

    private final String value;

    FeatureEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
