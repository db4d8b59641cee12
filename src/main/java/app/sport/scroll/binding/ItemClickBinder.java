/*
 * Binds a horizontal-scroll item's titles and sends taps to the item's action. bindTitle reads the
 * title and subtitle from the display info it is given and writes them into the view's titles
 * widget. onClick instead reads the itemInfo field, which must be assigned before any click
 * arrives.
 */
package app.sport.scroll.binding;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.action.ActionRouter2;
import app.sport.scroll.data.ItemDisplayInfo;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;
import com.youku.resource.widget.PhoneCommonTitlesWidget;
import com.youku.sport.components.sporthorizontalscrollitem.presenter.ContainerPresenter;
import com.youku.sport.components.sporthorizontalscrollitem.view.HorizontalScrollItemView;

public class ItemClickBinder implements View.OnClickListener {
    public final Context context;
    public final ContainerPresenter containerPresenter;
    public final IService service;
    public ItemDisplayInfo itemInfo;

    public ItemClickBinder(Context context, ContainerPresenter containerPresenter, IService service) {
        this.context = context;
        this.containerPresenter = containerPresenter;
        this.service = service;
    }

    /**
     * 绑定标题和副标题
     */
    public final void bindTitle(HorizontalScrollItemView view, ItemDisplayInfo creator) {
        String title = null;
        if (creator.item != null) {
            title = creator.item.title;
        }
        PhoneCommonTitlesWidget titlesWidget = view.titlesWidget;
        if (titlesWidget != null) {
            titlesWidget.setTitle(title);
        }

        // 允许换行时不处理副标题
        if (!creator.isNewlineEnabled()) {
            String subTitle = null;
            if (creator.item != null) {
                subTitle = creator.item.subtitle;
            }
            if (view.titlesWidget != null) {
                // The old subtitle is read before it is replaced so that the two can be compared
                // below.
                String current = view.titlesWidget.getSubtitle();
                view.titlesWidget.setSubtitle(subTitle);
                view.titlesWidget.setNeedShowSubtitle(!TextUtils.isEmpty(subTitle));

                // 副标题是否为空发生变化时重新布局
                if (!HorizontalScrollItemView.skipRelayout
                        && TextUtils.isEmpty(current) != TextUtils.isEmpty(subTitle)) {
                    view.titlesWidget.requestLayout();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        BasicItemValue item = itemInfo.item;
        // A null item passes a null action on to the router.
        Action action = item != null ? item.action : null;
        ActionRouter2.handleAction(service, action);
    }
}
