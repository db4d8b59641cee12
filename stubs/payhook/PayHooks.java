// Stand-in for the Alipay SDK's hook registry: the listener its pay task reports to. Nothing in
// this build's PayTask stand-in calls it.
package payhook;

import paytask.holder.PayTaskHolder;

public class PayHooks {
    public static class Registry {
        public static PayTaskHolder.PayListener payListener;
    }
}
