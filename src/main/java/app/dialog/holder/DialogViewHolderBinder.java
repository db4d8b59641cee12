package app.dialog.holder;

import com.youku.test.dialog.TestReleaseUpdateTipsDialog;
import com.youku.test.viewholder.ItemViewHolder;

/** DialogViewHolder 绑定器 */
public class DialogViewHolderBinder implements TestReleaseUpdateTipsDialog.DialogListener {

    /** 持有者 */
    public final ItemViewHolder holder;

    /** 构造函数 */
    public DialogViewHolderBinder(ItemViewHolder holder) {this.holder = holder;}
}
