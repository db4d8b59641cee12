// Stand-in for the Alipay SDK's pay-task holder: only its listener type, which callers implement
// with no methods of their own.
package paytask.holder;

public class PayTaskHolder {
    public interface PayListener {
    }
}
