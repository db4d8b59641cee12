// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer, its base layer view): a view
// that shows one pop request.
package c.a.m.a.b.a;

import android.content.Context;
import android.widget.FrameLayout;

import com.alibaba.poplayer.layermanager.PopRequest;

public class a_2 extends FrameLayout {
    private PopRequest popRequest;

    public a_2(Context context) {
        super(context);
    }

    public PopRequest getPopRequest() {
        return popRequest;
    }

    public void setPopRequest(PopRequest popRequest) {
        this.popRequest = popRequest;
    }
}
