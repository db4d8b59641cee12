package app.main.arch.component.vip.guide;

/**
 * The state of a detail page's VIP guide (the center plugin strip): 1 while the guide stays and
 * refreshes with the video; any other value removes it.
 */
public class VipGuideState {
    public int state;
}
