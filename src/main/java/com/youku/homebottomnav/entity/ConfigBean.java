package com.youku.homebottomnav.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * One tab of the home bottom bar as the config service sends it: its type and label, where it
 * leads, its badge and its special (rocket) icons.
 */
public class ConfigBean implements Serializable {
    public String type;
    public String typeName;
    public String spm;
    public String arg1;
    public String schemaUrl;
    public String lottieSourceUrl;
    /** The tab's own icons, selected and unselected, light and dark. */
    public String clickIcon;
    public String clickIconDark;
    public String unClickIcon;
    public String unClickIconDark;
    public String androidClickRouteFullClassName;
    public int menuIndex;
    public PendantBean pendant;
    public SpecialInfoBean specialInfo;
    public ExtInfoBean extInfo;

    public String getType() {
        return type;
    }

    public String getSpm() {
        return spm;
    }

    /**
     * The badge of a tab. Equal badges hash alike, so the hash can stand for "the badge already
     * shown". A tab that the server sends without a badge gets an empty one, whose type the
     * tab's click and selection compare: so the type is never null.
     */
    public static class PendantBean implements Serializable {
        public String pendantType = "";
        public int number;
        public int validity;
        public String deliveryRuleIds;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PendantBean)) {
                return false;
            }
            PendantBean that = (PendantBean) o;
            return number == that.number && validity == that.validity
                    && Objects.equals(pendantType, that.pendantType)
                    && Objects.equals(deliveryRuleIds, that.deliveryRuleIds);
        }

        @Override
        public int hashCode() {
            return Objects.hash(pendantType, number, validity, deliveryRuleIds);
        }
    }

    /** Icons and animations of a tab in its special state; status 1 turns the state on. */
    public static class SpecialInfoBean implements Serializable {
        public int status;
        public String lottieA;
        public String lottieADark;
        public String lottieB;
        public String lottieBDark;
        public String unClickedIcon;
        public String unClickedIconDark;
        public String clickedIconA;
        public String clickedIconADark;
        public String clickedIconB;
        public String clickedIconBDark;
        /** Transition animations: A2B from the home icon to the rocket, B2A back. */
        public String lottieA2B;
        public String lottieA2BDark;
        public String lottieB2A;
        public String lottieB2ADark;
    }

    /** Extra look of the label: colorGradient lists the colors of its text gradient. */
    public static class ExtInfoBean implements Serializable {
        public String colorGradient;
    }
}
