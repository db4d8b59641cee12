/*
 * A linear-layout bubble that tears itself down when tapped: dismiss clears its children, detaches
 * the view held in the static instance field from its parent, and removes the stored scroll
 * listener from the page fragment's RecyclerView. Private helpers derive tracking values from
 * itemValue and trackingInfo: a dmpid, an item id cut from the report's scmD, the spm, and a small
 * JSON of recommendation fields. The public fields are filled by callers, and the helpers fall
 * back to empty values while those fields are unset.
 */
package app.feed.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.util.AdUtils2;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.pom.item.property.RecInfoDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;

public class FeedBubbleView extends LinearLayoutCompat implements View.OnClickListener {
    protected FeedBubbleView(Context context) {
        super(context);
    }

    /**
     * Static slot shared by every FeedBubbleView; removeFromParent detaches whatever view is
     * stored here, which need not be the view whose dismiss was called.
     */
    public static FeedBubbleView instance;
    public ModuleComponent pageHelper;
    public RecyclerView.OnScrollListener scrollListener;
    public FeedItemValue itemValue;
    public ComponentItem trackingInfo;

    /**
     * Children are cleared first, then the stored instance is detached, and finally the scroll
     * listener is removed if both pageHelper and scrollListener are set.
     */
    public void dismiss(){
        removeAllViews();
        removeFromParent();
        if (null!= pageHelper && null!=scrollListener){
            pageHelper.getPageContext().getFragment().getRecyclerView().removeOnScrollListener(scrollListener);
        }
    }

    /**
     * Does nothing when no instance is stored or its parent is not a ViewGroup.
     */
    public static void removeFromParent() {
        if (null== instance){
            return;
        }
        if (null!= instance.getParent() && instance.getParent() instanceof ViewGroup){
            ((ViewGroup) instance.getParent()).removeView(instance);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Empty string when trackingInfo, its tracking JSON or the dmpid key is missing; a key that is
     * present with a null value yields null.
     */
    private String getDmpid(){
        String dmpId = "";
        if (null!= trackingInfo){
            JSONObject tracking = AdUtils2.getTrackingJson(trackingInfo);
            if (null!= tracking){
                if (tracking.containsKey("dmpid")){
                    dmpId = tracking.getString("dmpid");
                }
            }
        }
        return dmpId;
    }

    /**
     * Strips the type prefix from scmD: video_123 splits into an empty string and 123, giving 123;
     * show_45 gives 45; any other value drops everything up to its first underscore (abc_def gives
     * def), unless that underscore is the last character. A split with more than two parts, such
     * as video_1video_2, keeps the value whole.
     */
    private String getItemId(){
        String itemId = "";
        if (null!= itemValue && null!= itemValue.action
                && null!= itemValue.action.report
                && !TextUtils.isEmpty(itemValue.action.report.scmD)){
            String scmd = itemValue.action.report.scmD;
            if (scmd.startsWith("video_")){
                String[] it = scmd.split("video_");
                if (it!=null && it.length == 2){
                    scmd = it[1];
                }
            }else if (scmd.startsWith("show_")){
                String[] it = scmd.split("show_");
                if (it!=null && it.length == 2){
                    scmd = it[1];
                }
            }else if (scmd.contains("_")){
                int start = scmd.indexOf("_") + 1;
                if (start < scmd.length()){
                    scmd = scmd.substring(start);
                }
            }
            itemId = scmd;
        }
        return itemId;
    }

    /**
     * Returns the report's spm as stored, which may be null, or an empty string when there is no
     * report.
     */
    private String getSpm(){
        String spm = "";
        if (null!= itemValue && null!= itemValue.action
                && null!= itemValue.action.report){
            spm = itemValue.action.report.spm;
        }
        return spm;
    }

    /**
     * Produces {} when there is no recInfo; otherwise the JSON holds itemId from getItemId plus
     * the record's itemType and cmsAppId.
     */
    private String getRecInfoParams() {
        JSONObject recInfo = new JSONObject();
        if (null != itemValue && null != itemValue.recInfo) {
            RecInfoDTO rinfo = itemValue.recInfo;
            recInfo.put("itemId", getItemId());
            recInfo.put("itemType", rinfo.itemType);
            recInfo.put("cmsAppId", rinfo.cmsAppId);
            return recInfo.toJSONString();
        }
        return recInfo.toJSONString();
    }

}
