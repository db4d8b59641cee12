package com.youku.socialcircle.data;

import com.youku.uikit.base.BaseBean;

/**
 * A billboard entry of the square: the title, the action a tap opens and its report params.
 */
public class BillBoardBean extends BaseBean {
}
