/*
 * Applies banner-ad events to one NFADBannerHolder, after first logging each event to the TLog
 * report service. A loaded ad view is moved into the holder's container, a click sends a tracking
 * event built from reportInfo, and a close is forwarded as an item click.
 */
package app.detail.funcad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.callback.AdInteractionListener;
import app.core.arch.item.ComponentItem;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.service.lookup.TLogReporter;

import com.youku.newdetail.cms.card.newfunction.NFADBannerHolder;

import java.util.HashMap;

public class NFADBannerCallback implements AdInteractionListener {

    public final NFADBannerHolder holder;

    public NFADBannerCallback(NFADBannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdGetSucceed(View view, float height) {
        TLogReporter.getLogReportService().reportTLog("播放页业务", "NFADBanner", "onAdGetSucceed, view:"+view + "  thread:"+Thread.currentThread().getName());
        if(view == null || holder.adContainer == null){
            return;
        }
        // If the ad already sits in this container, returning early avoids clearing and re-adding
        // it.
        if(holder.adContainer == view.getParent()){
            return;
        }

        // A view can have only one parent, and addView throws if it is still attached elsewhere,
        // so it is detached first. The cast assumes that parent is a ViewGroup.
        if(view.getParent() != null){
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Clearing first leaves exactly one ad view, which fills the container in both directions.
        holder.adContainer.removeAllViews();
        holder.adContainer.addView(view, layoutParams);
    }

    @Override
    public void onAdClick() {
        TLogReporter.getLogReportService().reportTLog("播放页业务", "NFADBanner", "onAdClick");
        // Without reportInfo there is nothing to build spm and scm from, so the click goes
        // untracked.
        if(holder.reportInfo == null){
            return;
        }
        HashMap<String, String> utParmas = new HashMap<>();
        utParmas.put("spm", holder.reportInfo.getSPMABCD());
        utParmas.put("scm", holder.reportInfo.getSCMABCD());
        ServiceFacade.utCustomEvent(holder.reportInfo.getPageName(), 2101, holder.reportInfo.getArg1(), "", "", utParmas);

    }
    @Override
    public void onAdClose() {
        TLogReporter.getLogReportService().reportTLog("播放页业务", "NFADBanner", "onAdClose");
        // The close becomes an item click for the ComponentItem stored as the itemView's tag; the
        // cast assumes the tag holds that type.
        if(holder.itemClickListener == null || holder.itemView == null || holder.itemView.getTag() == null){
            return;
        }
        holder.itemClickListener.onItemClick((ComponentItem) holder.itemView.getTag(), holder.itemView);

    }

    @Override
    public void onAdGetFailed() {
        // A failure is only logged, and the container keeps whatever it already shows.
        TLogReporter.getLogReportService().reportTLog("播放页业务", "NFADBanner", "onAdGetFailed");
    }
}
