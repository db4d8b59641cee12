/*
 * Runnable that carries a tip string onto the UI thread; when it runs, it passes the string to the
 * owner's top view, but only if that view exists at that moment.
 */
package app.player.smalltop2;

/**
 * 封装异步任务，提供传参能力
 */
public class ShowTipTask implements Runnable {
    public final String tip;
    public final SmallPlayerTopPlugin owner;

    public ShowTipTask(SmallPlayerTopPlugin owner, String tip) {
        this.owner = owner;
        this.tip = tip;
    }

    @Override
    public void run() {
        SmallPlayerTopPlugin2 smallPlayerTopPlugin2 = owner.topView;
        if (smallPlayerTopPlugin2 != null) {
            smallPlayerTopPlugin2.setZalvaVoText(tip);
        }

    }
}
