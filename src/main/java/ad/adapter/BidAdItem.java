/*
 * Presents a bid response (BidDTO) with its Mark through the AdItem2 interface. Content, APK and
 * template data are read from the bid's native block, and each helper returns null or -1 when a
 * level is missing. getApkInfo uses only the first APK entry, and getVideoUrl only the first
 * video. Click and exposure tracking go to AdTracker and AdReporter. Click handling passes through
 * AdUtils2 handlers in a fixed fallback order.
 */
package ad.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.android.nav.Nav;
import com.youku.arch.pom.item.property.BidDTO;
import com.youku.arch.pom.item.property.bid.ApkDTO;
import com.youku.arch.pom.item.property.bid.ContentDTO;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.ykadanalytics.YKAdReporterType;

import app.main.ad.bid.util.AdUtils2;
import ad.track.AdTracker;
import app.ad.click.AdClickHandler;
import app.main.report.core.AdReporter;

import java.util.HashMap;

public class BidAdItem extends AdItem2 {
    public final BidDTO bid;
    public final Mark mark;


    public BidAdItem(BidDTO bid, Mark mark) {
        this.bid = bid;
        this.mark = mark;
    }

    @Override
    public String getAdId() {
        return bid != null ? bid.adid : null;
    }

    @Override
    public AdvItem getAdvItem() {
        if(bid != null){
            try{
                // A JSON round trip copies the bid into the SDK's own BidDTO class. Any failure is
                // printed and null is returned.
                com.youku.android.ykadsdk.dto.BidDTO bidDTO = JSON.parseObject(JSON.toJSONString(bid), com.youku.android.ykadsdk.dto.BidDTO.class);
                // The check comes after the conversion, so an empty bid id still costs the
                // conversion but yields null.
                if(!TextUtils.isEmpty(bid.id)){
                    return AdUtils2.toAdvItem(bidDTO);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public  String getDeveloperName2(){
         return getApkInfo()!=null ? getApkInfo().app_developer_name : null;
    }

    @Override
    public  String getAppName2(){
        return getApkInfo()!=null ? getApkInfo().app_name : null;
    }

    @Override
    public  String getAppUpdateTime2(){
        return getApkInfo()!=null ? getApkInfo().app_update_time : null;
    }

    @Override
    public  String getDownloadUrl2(){
        return getApkInfo()!=null ? getApkInfo().download_url : null;
    }

    @Override
    public String getAppVersion2(){
        return getApkInfo()!=null ? getApkInfo().app_version : null;
    }

    @Override
    public String getMarkText(){
        return (mark!=null && mark.data!=null) ? mark.data.text : null;
    }

    @Override
    public String getLogoUrl() {
        return getContent()!=null ? getContent().logo_url : null;
    }

    @Override
    public String getTitle() {
        return getContent()!=null ? getContent().title : null;
    }

    @Override
    public String getSource() {
        return getContent()!=null ? getContent().source : null;
    }

    @Override
    public String getDsp() {
        return getContent()!=null ? getContent().dsp : null;
    }

    @Override
    public String getVideoUrl() {
        if(getContent()!=null && getContent().video!=null && !getContent().video.isEmpty()){
            return getContent().video.get(0)!=null ? getContent().video.get(0).url : null;
        }
        return null;
    }

    @Override
    public boolean hasDownloadApk() {
        if(bid == null){
            return false;
        }
        if(bid.mNative == null){
            return false;
        }
        // Download details count only for native templates 72 and 73. Any other template reports
        // no download, even if it has an APK entry.
        boolean isSpecialTemplate = (72==bid.mNative.native_template_id || 73==bid.mNative.native_template_id);
        if(!isSpecialTemplate){
            return false;
        }
        if(getApkInfo()==null){
            return false;
        }
        return !TextUtils.isEmpty(getDownloadUrl2());
    }


    @Override
    public boolean isSpecialTemplate() {
        // Only template 72 is special; 73 allows downloads but is not special.
        return getTemplateId() == 72;
    }

    @Override
    public void showPermissionInfo(Context context) {
        if(context != null){
            if (!TextUtils.isEmpty(getApkInfo()!=null?getApkInfo().app_permission_info:null)){
                AdClickHandler.showTextDialog(context, "权限详情",getApkInfo() != null?getApkInfo().app_permission_info:null);
            }
        }
    }

    @Override
    public void openPrivacyPage(Context context) {
        if(context != null){
            if (!TextUtils.isEmpty(getApkInfo()!=null?getApkInfo().app_privacy_url:null)){
                Nav nav = new Nav(context);
                nav.l = true;
                nav.k(getApkInfo() != null?getApkInfo().app_privacy_url:null);
            }
        }
    }

    @Override
    public void handleClick(Context context) {
        if(context == null){
            return;
        }
        // isSpecialMode uses the same template-72 test as isSpecialTemplate, and getTemplateId
        // gives -1 when the native block is missing.
        boolean isSpecialMode = (getTemplateId()==72);
        if(bid != null){
            if(bid.mNative != null){
                // Click tracking needs the native block; the click handlers below still run
                // without it. The dsp falls back to an empty string when content is missing.
                HashMap<String, String> trackInfo = new HashMap<>();
                trackInfo.put("impid",bid.impid);
                trackInfo.put("ad_dsp_src",bid.mNative.content!=null?bid.mNative.content.dsp:"");
                AdTracker.trackClick(bid.adid, bid.mNative.curl,trackInfo);
            }
            // Handlers are tried in order: tryHandleClick, then tryHandleSpecialClick.
            // handleDefaultClick runs only if both return false.
            if(!AdUtils2.tryHandleClick(context, bid)){
                if(!AdUtils2.tryHandleSpecialClick(context, bid, null)){
                    AdUtils2.handleDefaultClick(context, bid, isSpecialMode, null);
                }
            }
        }
    }

    @Override
    public void reportView(Context context) {
        if(bid!=null && bid.mNative!=null){
            //曝光上报
            HashMap<String, String> trackInfo = new HashMap<>(1);
            // One map carries the dsp to both reports. The vurl list goes to exposure tracking and
            // the surl list to the immediate exposure report.
            trackInfo.put("ad_dsp_src",getContent()!=null?getContent().dsp:"");
            AdTracker.trackExposure(bid.adid, bid.mNative.vurl,trackInfo);

            //即时曝光上报
            AdReporter.instance.report(bid.adid, bid.mNative.surl,
                    YKAdReporterType.IMMEDIATELY_EXPOSE, trackInfo);
        }
    }


    public final ApkDTO getApkInfo(){
        // Returns the first APK entry, or null when content is missing or the list is null or
        // empty.
        if(getContent()!=null && getContent().apk!=null && getContent()!=null && !getContent().apk.isEmpty()){
            return getContent().apk.get(0);
        }
        return null;
    }

    public final ContentDTO getContent(){
        return (bid!=null && bid.mNative!=null) ? bid.mNative.content : null;
    }

    public final int getTemplateId(){
        if(bid!=null && bid.mNative!=null){
            return bid.mNative.native_template_id;
        }
        return -1;
    }
}
