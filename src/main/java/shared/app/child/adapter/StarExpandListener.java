package shared.app.child.adapter;

import com.youku.detailchild.dto.CartoonStarVo;
import com.youku.detailchild.star.StarIntroHolder2;
import com.youku.detailchild.widget.ExpandTextView;

/**
 * Set on a star intro's ExpandTextView: on a toggle the view saves the new state into starVo and
 * refreshes the holder's adapter.
 */
public class StarExpandListener implements ExpandTextView.ExpandChangeListener {
    public final StarIntroHolder2 holder;
    public final CartoonStarVo starVo;

    public StarExpandListener(StarIntroHolder2 holder, CartoonStarVo starVo) {
        this.holder = holder;
        this.starVo = starVo;
    }
}
