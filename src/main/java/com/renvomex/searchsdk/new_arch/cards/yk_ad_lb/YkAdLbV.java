/*
 * The ad card's view casts its whole render view to ViewGroup and uses it as the ad container, so
 * the card's root layout must be a ViewGroup.
 */
package com.renvomex.searchsdk.new_arch.cards.yk_ad_lb;

import android.view.View;
import android.view.ViewGroup;

import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.youku.arch.v2.pom.BasicItemValue;

public class YkAdLbV extends CardBaseView<YkAdLbP> implements YkAdLbContract.View<BasicItemValue, YkAdLbP> {

    public YkAdLbV(View view) {
        super(view);
    }

    @Override
    public ViewGroup getAdContainer() {
        return (ViewGroup) getRenderView();
    }
}
