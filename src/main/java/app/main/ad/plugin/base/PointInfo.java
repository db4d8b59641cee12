package app.main.ad.plugin.base;

import com.youku.oneadsdk.model.point.FloatAdLocInfo;

import java.util.List;

/** The places in a video where scene (fusion) ads may be requested: one FloatAdLocInfo each. */
public class PointInfo {
    public List<FloatAdLocInfo> locInfoList;
}
