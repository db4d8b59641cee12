package com.youku.arch.v2.pom.property;

import java.io.Serializable;
import java.util.List;

/**
 * One index position of a page ("indexPositionResult" entry): its position tag and the materials
 * placed there, each carrying its value as a JSON string.
 */
public class MaterialInfo implements Serializable {

    private String positionTag;
    private List<MaterialInfoListBean> materialInfoList;

    public String getPositionTag() {
        return positionTag;
    }

    public void setPositionTag(String positionTag) {
        this.positionTag = positionTag;
    }

    public List<MaterialInfoListBean> getMaterialInfoList() {
        return materialInfoList;
    }

    public void setMaterialInfoList(List<MaterialInfoListBean> materialInfoList) {
        this.materialInfoList = materialInfoList;
    }

    public static class MaterialInfoListBean implements Serializable {

        private String materialValue;

        public String getMaterialValue() {
            return materialValue;
        }

        public void setMaterialValue(String materialValue) {
            this.materialValue = materialValue;
        }
    }
}
