/*
 * Registers the recommend card under component type 10021, which is also its only custom item type
 * and the view type in every layout config it returns. The create methods wrap the given Node in
 * the matching component, component value and item value objects. onGetZalnoRixConfig picks a JSON
 * layout config by display mode.
 */
package app.recommend;

import android.net.Uri;

import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.detail.factory.BaseComponentFactory;
import app.detail.switches.DetailFeatureSwitches;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.detail.constant.PageMode;
import com.youku.detail.dto.recommend.RecommendComponentValue;
import com.youku.detail.dto.recommend.RecommendItemValue;
import com.youku.newdetail.cms.framework.component.DetailRecommendReasonComponent;

public class RecommendComponentProvider extends BaseComponentFactory {
	public RecommendComponentProvider() {
		super();
	}

	@Override
	public Integer[] getCustomItemTypes() {
		// Must stay in step with getComponentType and the type fields inside the JSON configs
		// below.
		return new Integer[]{
				10021
		};
	}

	@Override
	public int getComponentType() {
		return 10021;
	}

	@Override
	public ModuleComponent onCreateComponent(PageMode mode, int type,
											 ModuleCreateInfo<Node> createInfo) {
		// Built from the create info's context and node; mode and type are ignored, as in the two
		// value factories below.
		return new DetailRecommendReasonComponent(createInfo.context, createInfo.node);
	}

	@Override
	public ComponentValue onCreateComponentValue(PageMode mode, int type,
												 Node node) {
		return new RecommendComponentValue(node);
	}

	@Override
	public ItemValue onCreateItemValue(PageMode mode, int type, Node node) {
		return new RecommendItemValue(node);
	}

	@Override
	public String onGetZalnoRixConfig(PageMode mode, Uri uri) {
		// Simple detail mode is checked before elder mode, so it wins when both are on.
		boolean simpleMode = DetailFeatureSwitches.isSimpleDetailMode();
		if(simpleMode) {
			// Uses the scrolling recommend model, presenter and view with
			// recommend_scroll_card_ly.
			return "{\"type\":10021,\"tag\":\"10021\",\"desc\":\"为你推荐\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\",\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\"}},\"viewTypes\":[{\"type\":10021,\"model\":\"com.youku.newdetail.cms.card.recommendscroll.mvp.RScrollModel\",\"present\":\"com.youku.newdetail.cms.card.recommendscroll.mvp.RScrollPresenter\",\"view\":\"com.youku.newdetail.cms.card.recommendscroll.mvp.RScrollView\",\"layoutID\":\"recommend_scroll_card_ly\",\"params\":{}}]}";
		} else if(ServiceFacade.isElderMode()) {
			// Same model, view and layout as the default config, differing only in the elder-mode
			// presenter.
			return "{\"type\":10021,\"tag\":\"10021\",\"desc\":\"为你推荐\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":[{\"type\":10021,\"model\":\"com.youku.newdetail.cms.card.recommendreason.mvp.RecommendReasonModel\",\"present\":\"com.youku.newdetail.cms.card.recommendreason.mvp.RecommendReasonElderModePresenter\",\"view\":\"com.youku.newdetail.cms.card.recommendreason.mvp.RecommendReasonView\",\"layoutID\":\"recommend_reason_card_ly\",\"params\":{}}]}";
		} else {
			// Default: the regular recommend reason presenter with recommend_reason_card_ly; all
			// three configs use a single layout with dim_1 margins on every side.
			return "{\"type\":10021,\"tag\":\"10021\",\"desc\":\"为你推荐\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":[{\"type\":10021,\"model\":\"com.youku.newdetail.cms.card.recommendreason.mvp.RecommendReasonModel\",\"present\":\"com.youku.newdetail.cms.card.recommendreason.mvp.RecommendReasonPresenter\",\"view\":\"com.youku.newdetail.cms.card.recommendreason.mvp.RecommendReasonView\",\"layoutID\":\"recommend_reason_card_ly\",\"params\":{}}]}";
		}
	}
}
