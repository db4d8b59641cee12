package com.renvomex.searchsdk.new_arch.cards.filter.filter0407;

import android.widget.LinearLayout;

import com.renvomex.searchsdk.new_arch.dto.NewFilter0407DTO;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Style;

import java.util.List;

/**
 * The 0407 filter bar of the result page: the container it sits in, its filter data, the page it
 * posts events to, and showing or hiding it.
 */
public interface Filter0407Contract {

    void setParent(LinearLayout container);

    LinearLayout getParent();

    void addToParent();

    boolean isShowFilter0407();

    void setShowFilter0407(boolean showFilter0407);

    List<NewFilter0407DTO> getFilters0407();

    void setFilters0407(List<NewFilter0407DTO> filters0407);

    IContext getPageContext();

    void setPageContext(IContext pageContext);

    void showNewFilter(Style style);

    void show();

    void hide();
}
