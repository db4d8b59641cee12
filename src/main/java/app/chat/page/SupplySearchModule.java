/*
 * Module that loads supplementary search cards related to a chosen item and inserts them next to
 * that item. onRecommendNodeChanged stores the source item, posts a removal event and restarts the
 * loader. createRequest then builds a search request from the container's parameters, caller
 * flags, a per-page refresh counter, the item's ids and the module's supplySearchDTO.
 * SupplyModuleLoader parses the response on the DOM thread. It either adds items inside the source
 * component, for type 1102, or inserts new components after it, past any trailing related cards
 * that findInsertIndex skips. The node and request fields carry state between these steps.
 */
package app.chat.page;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.common.api.account.LoginHelper;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.media.arch.core.loader.BaseModuleLoader;
import app.common.helpers.MiscUtils;
import common.collection.ListUtils;
import app.log3.Logger2;
import cms.callback.ResponseListener;
import search.request2.MultiRequestBuilder;
import search.ut.SearchTrackUtils;
import app.search.sdk.chat.page.HomePageContentDelegate;

public class SupplySearchModule extends SearchGenericModule implements HomePageContentDelegate {
	public static final String TAG = "s";
	/**
	 * Holds the last request built by createRequest; request() sends this stored one to the page
	 * container instead of its argument.
	 */
	public IRequest request;
	/**
	 * The source item set by onRecommendNodeChanged; createRequest reads its ids, and the loader
	 * uses it to place the results.
	 */
	public ComponentItem node;

	public SupplySearchModule(IContext pageContext, Node node) {
		super(pageContext, node);
	}

	@Override
	public void initLoader() {
		mModuleLoader = new SupplyModuleLoader(this);
		setRequestBuilder(MultiRequestBuilder.Holder.instance);
	}

	@Override
	public void request(IRequest request, ResponseListener loadTip) {
		if (getPageContext() != null && getPageContext().getPageContainer() != null) {
			// When a page container exists, the container sends the stored request; otherwise the
			// base module sends the given one.
			getPageContext().getPageContainer().request(this.request, loadTip);
		} else {
			super.request(request, loadTip);
		}
	}

	@Override
	public IRequest createRequest(Map pendingURIEntity) {
		// 补充请求参数
		Map<String, Object> extParams;
		if (getPageContext() != null && getPageContext().getPageContainer() != null
				&& getPageContext().getPageContainer() instanceof SearchResultPageContainer) {
			// With IdentitySearchContainer, this is the pendingURIEntity map itself, so the puts
			// below write into the caller's map.
			extParams = ((SearchResultPageContainer) getPageContext().getPageContainer()).generateSearchParams(pendingURIEntity);
		} else {
			extParams = new HashMap<>();
		}

		if (LoginHelper.isHonorWhite()) {
			extParams.put("appCaller", "honor_white");
			extParams.put("packageType", LoginHelper.isHonorPackage() ? "1" : "0");
		} else {
			extParams.put("appCaller", "youku-search-sdk");

		}
		extParams.put("appScene", "supply_search");
		extParams.put("searchFrom", "11");
		// The counter is kept in the page context under the key aaid_refreshCount. The first call
		// stores 1 and each later call stores the previous value plus 1; a non-Integer value
		// starts it again at 1.
		int refreshCount = 1;
		if (getPageContext() != null) {
			String keyRefreshCount = String.format("%s_%s", SearchTrackUtils.aaid, "refreshCount");
			Object refreshCountObj = getPageContext().getConcurrentMap().get(keyRefreshCount);
			if (refreshCountObj instanceof Integer) {
				refreshCount = (int) refreshCountObj + 1;
			}
			// Without a page context, 1 is sent and nothing is stored.
			getPageContext().getConcurrentMap().put(keyRefreshCount, refreshCount);
		}

		extParams.put("refreshCount", refreshCount);
		// 关联组件的参数

		if (node != null && node.getProperty() != null && node.getProperty().data != null) {
			// A type-1027 item sends its showId, and any other type sends its docId, both under
			// the single key showid.
			extParams.put("showid", node.getProperty().data.getString(node.getType() == 1027 ? "showId" : "docId"));

			extParams.put("vid", node.getProperty().data.getString("vid"));
		}

		if (getProperty() != null && getProperty().rawJson != null) {
			JSONObject paramJson = getProperty().rawJson.getJSONObject("data");
			if (paramJson != null) {
				// String.valueOf turns a missing supplySearchDTO into the text null rather than
				// leaving the key out.
				String addonParams = String.valueOf(paramJson.getJSONObject("supplySearchDTO"));
				extParams.put("searchMoreAppendInfo", addonParams);
			}
		}
		request = MultiRequestBuilder.Holder.instance.buildSrp(extParams);
		return request;
	}

	/**
	 * 节点变化
	 */
	public void onRecommendNodeChanged(ComponentItem sourceNode) {
		if (sourceNode == null || sourceNode.getComponent() == null || sourceNode.getModule() == null) {
			return;
		}
		// Type-1051 components never trigger a supplementary search.
		if (sourceNode.getComponent().getType() == 1051) {
			return;
		}
		// At least one of showId, vid or docId is enough.
		boolean showIdPresent = sourceNode.getProperty() != null
				&& sourceNode.getProperty().data != null
				&& (sourceNode.getProperty().data.containsKey("showId")
				|| sourceNode.getProperty().data.containsKey("vid")
				|| sourceNode.getProperty().data.containsKey("docId"));

		boolean rawJsonPresent = false;
		if (getProperty() != null && getProperty().rawJson != null) {
			JSONObject data = getProperty().rawJson.getJSONObject("data");
			rawJsonPresent = data != null && data.containsKey("supplySearchDTO");
		}

		// Both conditions are needed; otherwise node keeps its old value and nothing reloads.
		if (!(showIdPresent && rawJsonPresent)) {
			return;
		}
		// The node is stored before the reload, so createRequest and handleLoadSuccess both see
		// the new source.
		node = sourceNode;
		MiscUtils.postEvent("EVENT_REMOVE_INSTANCE_RECOMMEND_COMPONENT", getPageContext().getEventBus());

		mModuleLoader.reset();
		mModuleLoader.reload();
	}

	public class SupplyModuleLoader extends BaseModuleLoader {
		public SupplyModuleLoader(SupplySearchModule loadHost) {
			super(loadHost);
		}

		@Override
		public void handleLoadSuccess(final IResponse respData, final int fromWhere) {
			// Parsing and insertion run on the DOM thread, and any exception there is logged with
			// its message.
			mHost.getPageContext().runOnDomThread(new Runnable() {
				@Override
				public void run() {
					try {
						int dataListIndex = 0;
						Node node = DebugModule.parseNodeFromJson(respData.getJsonObject());
						if (ListUtils.isEmpty(node.getChildren())) {
							return;
						}
						// Only the first response child is inserted, although beforeDOMCreate
						// receives all of them.
						Node newNode = node.getChildren().get(dataListIndex);

						if (SupplySearchModule.this.getContainer() != null) {
							SupplySearchModule.this.getContainer().beforeDOMCreate(node.getChildren(), mHost);
						}
						if (SupplySearchModule.this.node != null) {
							// The index just after the source item is used only on the item path,
							// for type 1102.
							int insertTargetIndex = SupplySearchModule.this.node.getIndex() + 1;
							// A missing component gives type 0, which takes the component-insert
							// path.
							int componentType = (SupplySearchModule.this.node == null
									|| SupplySearchModule.this.node.getComponent() == null) ? 0
									: SupplySearchModule.this.node.getComponent().getType();
							// Type 1102 gets the results as items inside the source component; any
							// other type gets them as new components in this module.
							if (componentType == 1102) {
								appendComponents(insertTargetIndex, newNode);
							} else {
								int moduleInsertIndex = findInsertIndex(SupplySearchModule.this.node.getComponent());
								addModules(moduleInsertIndex, newNode);
							}
						}

						if (SupplySearchModule.this.getContainer() != null) {
							// afterDOMCreate receives the module's component list as it is after
							// insertion.
							SupplySearchModule.this.getContainer().afterDOMCreate(mHost.getComponents(), mHost);
						}

					} catch (Exception e) {
						Logger2.logError(MiscUtils.newStringBuilder("supply search add card fail, ").append(e.getMessage()).toString());
					}
				}
			});
		}

		/**
		 * Every grandchild of resultNode becomes an item at the same index, so later ones land before
		 * earlier ones. An out-of-range index appends at the end.
		 */
		public void appendComponents(int index, Node resultNode) {
			// 构建item的component
			ComponentItem currentNode = SupplySearchModule.this.node;
			if (currentNode == null || currentNode.getComponent() == null) {
				return;
			}
			ModuleComponent currentComponent = currentNode.getComponent();
			for (Node eachNode : resultNode.getChildren()) {
				for (Node realNode : eachNode.getChildren()) {
					ModuleCreateInfo createInfo = new ModuleCreateInfo(mHost.getPageContext());
					createInfo.node = realNode;
					createInfo.type = ((Node) createInfo.node).getType();
					try {
						// The index is checked again for each item, because each insert raises the
						// child count.
						int adjustIndex = index >= 0 && index <= currentComponent.getChildCount() ? index : currentComponent.getChildCount();
						ComponentItem item = currentComponent.createItem(createInfo);
						currentComponent.addItem(adjustIndex, item, true);
					} catch (Exception e) {
						Logger2.logErrorWithTag(TAG, "create component fail", e.getMessage());
					}
				}
			}
			try {
				// A single refresh after all inserts resyncs the adapter's item count with its
				// data; a failure to schedule it is logged.
				SupplySearchModule.this.mPageContext.runOnDomThreadLocked(new ComponentRefreshTask(this, currentComponent));
			} catch (Exception e) {
				Logger2.logError(e.getMessage());
			}
		}

		 /**
		  * Each child of node becomes a component at the same index, so later children land before
		  * earlier ones. For example, inserting X and then Y at 3 leaves Y at 3 and X at 4.
		  */
		 public void addModules(int index, Node node) {
			for (Node eachNode : node.getChildren()) {
				ModuleCreateInfo createInfo = new ModuleCreateInfo(mHost.getPageContext());
				createInfo.node = eachNode;
				createInfo.type = ((Node) createInfo.node).getType();
				try {
					ModuleComponent component = mHost.createComponent(createInfo);
					// An index out of range appends at the end; a child that fails is logged, and
					// the rest are still added.
					int adjustIndex = index >= 0 && index <= mHost.getChildCount() ? index : mHost.getChildCount();
					mHost.addComponent(adjustIndex, component, true);
				} catch (Exception e) {
					Logger2.logErrorWithTag(TAG, "create component fail", e.getMessage());
				}
			}
		}

	}

	/**
	 * 查找位置：跳过紧随其后的相关卡片
	 */
	public int findInsertIndex(ModuleComponent sourceComponent) {
		List<Integer> skipTypes = Arrays.asList(
				1035,
				1052,
				1106,
				1107,
				1009,
				1039

		);
		// The search starts right after the source component.
		int insertIndex = sourceComponent.getIndex() + 1;
		// Listed types are skipped. A 1039 is skipped only when a 1009 follows it, and that 1009
		// is skipped on the next pass. For example, with the source at 4 and types 1035, 1039,
		// 1009, 2000 at indexes 5 to 8, the result is 8. A 1039 with no 1009 after it stops the
		// search before the 1039.
		for (boolean shouldContinue = true; shouldContinue; ) {
			if (skipTypes.contains(getComponentType(insertIndex))) {
				if (getComponentType(insertIndex) != 1039) {
					insertIndex++;
					continue;
				}

				int nextType = getComponentType(insertIndex + 1);
				if (nextType == 1009) {
					insertIndex += 1;
					continue;
				}

				shouldContinue = false;
			} else {
				shouldContinue = false;
			}
		}

		return insertIndex;
	}

	/**
	 * Returns 0 for an index out of range or an empty slot; 0 is not a skip type, so
	 * findInsertIndex stops there.
	 */
	public final int getComponentType(int index) {
		int result = 0;
		if (index >= 0 && index < getChildCount()) {
			ModuleComponent item = (ModuleComponent) mComponents.get(index);

			if (item != null) {
				return item.getType();
			}
		}
		return result;
	}

}
