package com.youku.osfeature.boost.bean;

/** How strongly the system is asked to boost (CPU/GPU frequency) for a scene; the value is what the config carries. */
public enum BoostLevel {
    LOW(1),
    MIDDLE(2),
    HIGH(3),
    VERY_HIGH(4);

    private final int boostValue;

    BoostLevel(int boostValue) {
        this.boostValue = boostValue;
    }

    public int getBoostValue() {
        return boostValue;
    }
}
