/*
 * Reacts to a responsive size change by placing the presenter's background drawable as a strip
 * along the bottom of the suggested area and setting it on the view again, together with the item
 * title.
 */
package lunbo.callback;

import app.core.resource.util.DimenUtils;
import app.responsive.callback.ResponsiveListener;
import app.responsive.callback.ResponsiveSize;

import com.alibaba.vase.v2.petals.lunboitem.presenter.LunboMItemPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;

public class LunboResponsiveListener implements ResponsiveListener {
	public final LunboMItemPresenter presenter;

	public LunboResponsiveListener(LunboMItemPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onResponsive(ResponsiveSize responsiveSize) {
		// Example: suggestHeight 500 with a resource_size_80 dimension of 80 gives bounds from top
		// 420 to bottom 500, spanning the full suggestWidth.
		if (presenter.backgroundDrawable != null){
			// 设置背景
			presenter.backgroundDrawable.setBounds(0,
					responsiveSize.suggestHeight - DimenUtils.getContextDimen(presenter.mView.getRenderView().getContext(), R.dimen.resource_size_80),
					responsiveSize.suggestWidth,responsiveSize.suggestHeight);
			presenter.mView.setBackgroundImage(presenter.backgroundDrawable,((presenter.mModel.getItemValue())).title);
		}
	}
}
