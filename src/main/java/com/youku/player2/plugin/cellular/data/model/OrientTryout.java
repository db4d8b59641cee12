package com.youku.player2.plugin.cellular.data.model;

public class OrientTryout {
    private String buttonPrefixText;
    public void setButtonPrefixText(String p0) {
        this.buttonPrefixText = p0;
    }
    private String buttonText;
    public void setButtonText(String p0) {
        this.buttonText = p0;
    }
    private String buttonUrl;
    public void setButtonUrl(String p0) {
        this.buttonUrl = p0;
    }
    private com.youku.player2.plugin.cellular.data.model.OrientTryout.IdType idType;
    public void setIdType(com.youku.player2.plugin.cellular.data.model.OrientTryout.IdType p0) {
        this.idType = p0;
    }
    public com.youku.player2.plugin.cellular.data.model.OrientTryout.IdType getIdType() {
        return idType;
    }
    private String idValue;
    public void setIdValue(String p0) {
        this.idValue = p0;
    }
    private String tips;
    public void setTips(String p0) {
        this.tips = p0;
    }
    public String getTips() {
        return tips;
    }
    private String toastBegin;
    public void setToastBegin(String p0) {
        this.toastBegin = p0;
    }
    private String toastEnd;
    public void setToastEnd(String p0) {
        this.toastEnd = p0;
    }

    public static class IdType {
        public static final IdType ITEM_ID = of("item_id");
        public static final IdType SHOW_TYPE_ID = of("show_type_id");
        public Object name;

        private static IdType of(String name) {
            IdType type = new IdType();
            type.name = name;
            return type;
        }
    }
}
