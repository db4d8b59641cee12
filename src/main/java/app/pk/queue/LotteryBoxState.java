/*
 * Holder for a PK view's lottery-box data: the context, the current box list and the dialog that
 * shows them. Only the context is set at construction.
 */
package app.pk.queue;

import android.content.Context;

import com.youku.live.laifengcontainer.wkit.component.pk.bean.LotteryBox;
import com.youku.live.laifengcontainer.wkit.component.pk.dialog.PkLotteryBoxDialog;

import java.util.List;

public class LotteryBoxState {

    public Context context;
    public List<LotteryBox> lotteryBoxes;
    public PkLotteryBoxDialog lotteryDialog;

    public LotteryBoxState(Context context) {
        this.context = context;
    }
}
