package com.youku.detail.dto.introduction;

import java.io.Serializable;

/**
 * What a ranking page link carries about where it was opened from: the spm and scm parts of the
 * report, the track info and the entity; sent as JSON.
 */
public class RankUriBean implements Serializable {

    /** The component the link was opened from. */
    public static class TrackInfoBean implements Serializable {
        public String fathercomponent_id;
        public String component_id;
        public String source;

        public void setFathercomponent_id(String fathercomponentId) {
            this.fathercomponent_id = fathercomponentId;
        }

        public void setComponent_id(String componentId) {
            this.component_id = componentId;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }

    public String scmA;
    public String scmB;
    public String scmC;
    public String scmD;
    public String spmA;
    public String spmB;
    public String spmC;
    public String spmD;
    public TrackInfoBean trackInfo;
    public String entityType;
    public String entityId;

    public void setScmA(String scmA) {
        this.scmA = scmA;
    }

    public void setScmB(String scmB) {
        this.scmB = scmB;
    }

    public void setScmC(String scmC) {
        this.scmC = scmC;
    }

    public void setScmD(String scmD) {
        this.scmD = scmD;
    }

    public void setSpmA(String spmA) {
        this.spmA = spmA;
    }

    public void setSpmB(String spmB) {
        this.spmB = spmB;
    }

    public void setSpmC(String spmC) {
        this.spmC = spmC;
    }

    public void setSpmD(String spmD) {
        this.spmD = spmD;
    }

    public void setTrackInfo(TrackInfoBean trackInfo) {
        this.trackInfo = trackInfo;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }
}
