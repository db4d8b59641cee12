/*
 * Serializable bean that holds an advert slot's switch, identifier, mode and position, with plain
 * getters and setters and a multi-line toString for inspection.
 */
package com.youku.arch.pom.component.property;

import java.io.Serializable;

public class AdvertConfig  implements Serializable {
    public boolean enabled;
    public String  advertId;
    public String advertMode;
    public int index;

    public String getAdvertId() {
        return advertId;
    }

    public String getAdvertMode() {
        return advertMode;
    }


    public int getIndex() {
        return index;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public void setAdvertMode(String advertMode) {
        this.advertMode = advertMode;
    }



    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        // Builds four "label is value" lines joined by newlines, with no trailing newline; a fresh
        // instance prints enabled is false, advertId is null, advertMode is null and index is 0.
        return new StringBuilder("enabled is ")
                .append(enabled).append("\n")
                .append("advertId is ").append(advertId).append("\n")
                .append("advertMode is ").append(advertMode).append("\n")
                .append("index is ").append(index).toString();
    }

}
