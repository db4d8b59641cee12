/*
 * Runnable that re-enters an adapter's retryNotifyIfIdle after a posted delay.
 */
package app.detail.anim.adapter;

public class DataRefreshTask implements Runnable {

    public final DetailBaseAdapter owner;
    public DataRefreshTask(DetailBaseAdapter owner){
        this.owner = owner;
    }

    @Override
    public void run() {
       owner.retryNotifyIfIdle();
    }
}
