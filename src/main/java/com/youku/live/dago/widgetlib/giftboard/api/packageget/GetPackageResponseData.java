package com.youku.live.dago.widgetlib.giftboard.api.packageget;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of mtop.youku.live.package.get: the props in the user's package.
 */
public class GetPackageResponseData implements Serializable {
    public List<Prop> props;
    /** The package got new props the user has not seen yet. */
    public boolean hasRedMark;

    /** One prop kind in the package: how many are left, its ids, its validity and how it shows. */
    public static class Prop implements Serializable {
        public long gid;
        public long propId;
        public long sequence;
        public int remainderCount;
        /** Start and end of validity, in milliseconds; null when unlimited. */
        public Long validStartTime;
        public Long validEndTime;
        public String propEffect;
        public PropShowInfo propShowInfo;
    }

    public static class PropShowInfo implements Serializable {
        public String propName;
        public String price;
        public PropViewInfo propViewInfo;
    }

    public static class PropViewInfo implements Serializable {
        public String middleIcon;
    }
}
