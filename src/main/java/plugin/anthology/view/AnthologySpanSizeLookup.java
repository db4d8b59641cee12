/*
 * Sizes grid cells for AnthologyView's five-column layout from each adapter item's view type, so
 * types 2, 8 and 10 pack five to a row while every other type fills a whole row.
 */
package plugin.anthology.view;

import androidx.recyclerview.widget.GridLayoutManager;

public class AnthologySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final AnthologyView view;

    public AnthologySpanSizeLookup(AnthologyView view){
        super();
        this.view = view;
    }

    /**
     * 类型 2、8、10 占一格，其余占满一行（5格）
     */
    @Override
    public int getSpanSize(int position) {
        switch ( view.adapter.anthologyItems.get(position).getViewType() ) {
            case 2:
            case 8:
            case 10:
                return 1;
            default:
                return 5;
        }
    }

}
