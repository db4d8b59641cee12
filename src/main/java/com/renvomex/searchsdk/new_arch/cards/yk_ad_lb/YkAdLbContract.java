/*
 * The MVP contract for an ad card whose presenter embeds a YkAdGlideView. The view must expose the
 * ViewGroup that hosts the ad. The presenter and model contracts add nothing to their base
 * interfaces.
 */
package com.renvomex.searchsdk.new_arch.cards.yk_ad_lb;

import android.view.ViewGroup;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class YkAdLbContract {

    public interface View<DTO extends BasicItemValue, P extends Presenter> extends IContract$View<P> {

        ViewGroup getAdContainer();

    }

    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    }

    public interface Model<DTO extends BasicItemValue, D extends ComponentItem> extends IContract$Model<D> {

    }
}
