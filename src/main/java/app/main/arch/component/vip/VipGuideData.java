package app.main.arch.component.vip;

import app.main.arch.component.vip.guide.VipGuideState;

/**
 * A VIP guide state that came with the guide's own data from the page response; such a guide
 * stays on a video change and refreshes, whatever its state value.
 */
public class VipGuideData extends VipGuideState {
}
