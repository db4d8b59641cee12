// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): the layout's moving parts, as headers, footers and content see them.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();

    /** Moves content, header and footer to the given offset (positive: pulled down). */
    RefreshKernel moveSpinner(int spinner, boolean isDragging);

    /** Animates the spinner to the given offset. */
    RefreshKernel animSpinner(int endSpinner);

    /** Sets a state while dragging (a header uses it to switch to ReleaseToTwoLevel and back). */
    RefreshKernel setState(RefreshState state);

    /** Opens the second floor (the header fills the layout), or closes back when open is false. */
    RefreshKernel startTwoLevel(boolean open);
}
