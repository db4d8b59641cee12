// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.api): the data of one loaded ad and the
// listener told about it. No ads are loaded here, so none is ever filled in. It travels in a Parcel
// as one serialized value; the listener stays behind.
package com.hihonor.adsdk.base.api;

import com.hihonor.adsdk.base.bean.Style;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.callback.AdListener;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseAd implements BaseExpressAd, Serializable, Parcelable {
    public static final Creator<BaseAd> CREATOR = new Creator<BaseAd>() {
        @Override
        public BaseAd createFromParcel(Parcel in) {
            return (BaseAd) in.readSerializable();
        }

        @Override
        public BaseAd[] newArray(int size) {
            return new BaseAd[size];
        }
    };

    private String requestId;
    private String adId;
    private String adUnitId;
    private String adType;
    private int subType;
    private int dataType;
    private int sequence;
    private int adFlag;
    private int closeFlag;
    private int adSpecTemplateType;
    /** 0 when the ad promotes an app download. */
    private int promotionPurpose;
    private int landingPageType;
    private String landingPageUrl;
    private String title;
    private String brand;
    private String logo;
    private final List<String> images = new ArrayList<>();
    private int imgWidth;
    private int imgHeight;
    private int orientation;
    private Style style;
    private Video video;
    private final TrackUrl trackUrl = new TrackUrl();
    private String appPackage;
    private String appVersion;
    private String developerName;
    private String homePage;
    private String introUrl;
    private String permissionsUrl;
    private String privacyAgreementUrl;
    private int pkgType;
    private int installPkgType;
    private transient AdListener adListener;

    public BaseAd() {
    }

    /** A copy of another ad's data (the SDK's event and info forms of an ad share it). */
    protected BaseAd(BaseAd source) {
        this.requestId = source.requestId;
        this.adId = source.adId;
        this.adUnitId = source.adUnitId;
        this.adType = source.adType;
        this.subType = source.subType;
        this.dataType = source.dataType;
        this.sequence = source.sequence;
        this.adFlag = source.adFlag;
        this.closeFlag = source.closeFlag;
        this.adSpecTemplateType = source.adSpecTemplateType;
        this.promotionPurpose = source.promotionPurpose;
        this.landingPageType = source.landingPageType;
        this.landingPageUrl = source.landingPageUrl;
        this.title = source.title;
        this.brand = source.brand;
        this.logo = source.logo;
        this.imgWidth = source.imgWidth;
        this.imgHeight = source.imgHeight;
        this.orientation = source.orientation;
        this.style = source.style;
        this.video = source.video;
        this.appPackage = source.appPackage;
        this.appVersion = source.appVersion;
        this.developerName = source.developerName;
        this.homePage = source.homePage;
        this.introUrl = source.introUrl;
        this.permissionsUrl = source.permissionsUrl;
        this.privacyAgreementUrl = source.privacyAgreementUrl;
        this.pkgType = source.pkgType;
        this.installPkgType = source.installPkgType;
        this.adListener = source.adListener;
        this.images.addAll(source.images);
        this.trackUrl.getClicks().addAll(source.trackUrl.getClicks());
        this.trackUrl.getCommons().addAll(source.trackUrl.getCommons());
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getAdType() {
        return adType;
    }

    public int getSubType() {
        return subType;
    }

    public int getDataType() {
        return dataType;
    }

    public int getSequence() {
        return sequence;
    }

    public int getAdFlag() {
        return adFlag;
    }

    public int getCloseFlag() {
        return closeFlag;
    }

    public int getAdSpecTemplateType() {
        return adSpecTemplateType;
    }

    public int getPromotionPurpose() {
        return promotionPurpose;
    }

    public int getLandingPageType() {
        return landingPageType;
    }

    @Override
    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getBrand() {
        return brand;
    }

    public String getLogo() {
        return logo;
    }

    @Override
    public List<String> getImages() {
        return images;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public int getOrientation() {
        return orientation;
    }

    public Style getStyle() {
        return style;
    }

    public Video getVideo() {
        return video;
    }

    public TrackUrl getTrackUrl() {
        return trackUrl;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getHomePage() {
        return homePage;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public int getPkgType() {
        return pkgType;
    }

    public int getInstallPkgType() {
        return installPkgType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
