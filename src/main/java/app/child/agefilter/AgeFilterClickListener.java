package app.child.agefilter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.child.module.ModuleReloader;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.child.song.AgeFilterModel;
import com.alibaba.vase.v2.petals.child.song.AgeFilterPresenter;
import com.alibaba.vase.v2.petals.child.song.AgeFilterView;

import kotlin.text.StringsKt;

/**
 * OnClickListener for the age filter options.
 *
 * On click:
 * 1. Reads the tapped option's age from the view's content description.
 * 2. Does nothing if that age is already shown or is not a usable value.
 * 3. Otherwise updates [AgeFilterModel.selectedAge], the view's
 *    [AgeFilterView.filterView] label, and reloads the module with
 *    [AgeChildParamProvider] carrying the new age.
 */
public final class AgeFilterClickListener implements View.OnClickListener {

    public final AgeFilterView view;

    public AgeFilterClickListener(AgeFilterView view) {
        this.view = view;
    }

    /**
     * The parameter is the tapped option and carries the age in its content description. The field
     * this.view is the filter view that owns the presenter.
     */
    @Override
    public final void onClick(View view) {
        CharSequence contentDescription = view.getContentDescription();
        AgeFilterPresenter presenter = this.view.mPresenter;
        // Without a presenter the tap is ignored.
        if (presenter != null) {
            String valueOf = contentDescription == null ? null : contentDescription.toString();
            AgeFilterView ageFilterView = presenter.mView;
            CharSequence charSequence = null;
            TextView textView = ageFilterView == null ? null : ageFilterView.getFilterView();
            if (textView != null) {
                charSequence = textView.getText();
            }
            // Skips a re-tap of the age already shown in the label, a null description, and values
            // rejected by the p check, so none of these trigger a reload.
            if (!TextUtils.equals(charSequence, valueOf) && (valueOf != null && !StringsKt.isBlank(valueOf))) {
                AgeFilterModel ageFilterModel = presenter.mModel;
                if (ageFilterModel != null) {
                    // The label is updated before the reload, so a second tap on the same age is
                    // caught by the comparison above.
                    ageFilterModel.setSelectedAge(valueOf);
                }
                AgeFilterView ageFilterView2 = presenter.mView;
                TextView textView2 = ageFilterView2 == null ? null : ageFilterView2.getFilterView();
                if (textView2 != null) {
                    textView2.setText(valueOf);
                }
                ComponentItem componentItem = presenter.mData;
                // Assumes mData is set; getModule is called on it directly.
                ModuleReloader.reloadWithParams(componentItem.getModule(), presenter.mData, new AgeChildParamProvider(valueOf));
            }
        }
    }
}
