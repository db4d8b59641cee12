/*
 * Renders the first baby-info page, where a gender is chosen and the pager is advanced to the
 * second page. Its choice goes into the shared baby-info record in the base class, which the
 * second page later saves. It also reports exposures for its boy, girl and next nodes.
 */
package app.babyinfo.alvenia;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import c.q0.g4.util.AppUtils2;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.property.Action;
import com.youku.gaiax.GaiaX;
import com.youku.phone.child.dto.BabyInfoDTO;

import kotlin.jvm.internal.Intrinsics;

public final class BabyInfoStep1View extends BaseAlveNiaContainer {
    public View boyButton;
    public View girlButton;
    public View nextIcon;

    public BabyInfoStep1View(ViewPager viewPager, Action action, JSONObject data) {
        super(viewPager, action, data);
        // The base constructor has already begun loading the template before this line; gender is
        // reset to -1 on the shared record each time a first page is built.
        babyInfo.setGender(-1);
    }

    @Override
    public String getTemplateBiz() {
        return "yk-kid";
    }

    @Override
    public String getTemplateId() {
        return "ykc-setting-babyinfo-step1-view";
    }

    @Override
    public void onTemplateBound(GaiaX.m_2 nodeContext, View view) {
        Intrinsics.checkNotNullParameter(nodeContext, "params");
        Intrinsics.checkNotNullParameter(view, "view");
        this.boyButton = findNodeView(nodeContext, "boy-button-view");
        this.girlButton = findNodeView(nodeContext, "girl-button-view");
        this.nextIcon = findNodeView(nodeContext, "next-icon-image");
        View boyView = this.boyButton;
        Action boyAction = this.action;
        // A node missing from the template, or an absent dispatcher, gives a null view here; a
        // null action passes a null report to be tagged with the suffix.
        AppUtils2.bindExposeTracker(boyView, -1, AppUtils2.withSpmD(boyAction == null ? null : boyAction.report, "babyinfo1_boy", true), null);
        View girlView = this.girlButton;
        Action girlAction = this.action;
        AppUtils2.bindExposeTracker(girlView, -1, AppUtils2.withSpmD(girlAction == null ? null : girlAction.report, "babyinfo1_girl", true), null);
        View nextView = this.nextIcon;
        Action nextAction = this.action;
        AppUtils2.bindExposeTracker(nextView, -1, AppUtils2.withSpmD(nextAction == null ? null : nextAction.report, "babyinfo1_next", true), null);
    }

    @Override
    public void onCustomEvent(String name, JSONObject params) {
        String genderText;
        // The selected value is stored as gender text only, while the numeric gender stays -1; a
        // select-gender event without params clears the text.
        if ("select-gender".equals(name)) {
            BabyInfoDTO babyInfoDTO = babyInfo;
            if (params == null) {
                genderText = null;
            } else {
                genderText = params.getString("value");
            }
            babyInfoDTO.setGenderText(genderText);
        } else if ("finish-setting-baby-info-step1".equals(name)) {
            this.viewPager.setCurrentItem(1);
        }
    }
}
