/*
 * Tells the ad card whether video playback must be interrupted, working from the owning carousel
 * item's flags. Playback is allowed only when the card is selected and attached, no vb ad shows,
 * canAdPlay holds and the fragment is absent or visible. In that case the carousel is told to stop
 * and false is returned.
 */
package c.a.a.a.a.lunbo;

import app.log3.Logger2;

import banner.ad.card.Interruptible;

import java.util.Locale;

public class InterruptChecker implements Interruptible {

    public final LunboItemBricksAdInner owner;

    public InterruptChecker(LunboItemBricksAdInner owner) {
        this.owner = owner;
    }

    @Override
    public boolean interrupt() {
        boolean fragmentHidden = true;
        // A null fragment counts as visible, so a missing fragment never blocks playback.
        if (owner.fragment == null || owner.fragment.isFragmentVisible()) {
            fragmentHidden = false;
        }

        boolean shouldPlay = false;
        boolean cannotPlay = !owner.canAdPlay();
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("LunboItemBricksAdInner", String.format(Locale.CHINA,
                    "interrupt %d: !mIsCardSelected %b || !mIsCardAttached %b || mIsVbAdShow %b || !canAdPlay %b || !fragmentVisible %b",
                    owner.adItem.getType(),
                    !owner.cardSelected,
                    !owner.cardAttached,
                    owner.vbAdShowing,
                    cannotPlay, fragmentHidden));
        }

        LunboItemBricksAdInner ctx = owner;
        shouldPlay = ctx.cardSelected && ctx.cardAttached && !ctx.vbAdShowing && !cannotPlay && !fragmentHidden;
        // The carousel stop is sent only when playback is allowed.
        if (shouldPlay) {
            owner.dispatchKubusEvent("kubus://home/lunbo/stop");
        }
        return !shouldPlay;
    }
}
