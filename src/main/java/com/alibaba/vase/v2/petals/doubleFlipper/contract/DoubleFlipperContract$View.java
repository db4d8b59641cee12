/*
 * View side of the double-flipper contract: it receives primary and secondary item lists, exposes
 * its two SingleFlipperView instances for click and tracking wiring, and resets its flippers or
 * whole view on request.
 */
package com.alibaba.vase.v2.petals.doubleFlipper.contract;

import com.alibaba.vase.v2.petals.doubleFlipper.view.SingleFlipperView;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.IContract$View;

import java.util.List;

public interface DoubleFlipperContract$View<P extends DoubleFlipperContract$Presenter> extends IContract$View<P> {

    void showSecondItems(List<BasicItemValue> items);

    SingleFlipperView getFirstFlipper();

    void resetFlippers();

    boolean isVisible();

    void showPrimaryItems(List<BasicItemValue> items);

    void setInterval(int interval);

    void resetView();

    SingleFlipperView getSecondFlipper();
}
