/*
 * Loads the circle feed page by page. load and reload build the request parameters, the preloader
 * returns a response, and handleResponse parses it on the DOM thread into a node tree that
 * createModules filters and turns into host modules. Page 1 rebuilds the modules, while later
 * pages go through applyNodeMore and bind into the existing ones. The session string runs in a
 * loop: fillPageParams resets it on page 1 and findTargetNode replaces it from each response.
 * mLoadingSate is set to 1 when a load starts, to 0 after a parsed response and to 2 in
 * LoadFailureTask.
 */
package app.circle.loader;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.home.arch.request.ResponseCallback;
import app.core.arch.page.PageHost;
import shared.platform.arch.core.loader.BasePageLoader;
import app.video.circle.log.LogTag;
import app.video.circle.log.Logger2;
import app.video.data.util.JsonUtils;
import app.video.feed.pack.base.data.config.FeedPackConfig;
import app.login.params.CommonParams;
import app.login.circle.loader.HotVideoPageView;
import app.unic.util.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.kubus.Event;
import com.youku.socialcircle.data.FreqControlBean;
import com.youku.socialcircle.data.SquareTab;
import com.youku.uikit.net.CommonPreloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CirclePageLoader extends BasePageLoader {

  /**
   * Paging token sent with every request. It becomes the text of an empty JSON object on page 1 or
   * when null. findTargetNode then overwrites it from the response, with null if the response has
   * no session key.
   */
  public String session;

  public CirclePageLoader(PageHost host, String tag) {
    super(host);
    this.tag = tag;
  }

  /**
   * Used only to identify this loader in logRequestState output.
   */
  public String tag;

  /**
   * Builds one diagnostic line from the loader state, plus the request data params and the
   * response code, message and source when each is present, and logs it under the given type. This
   * document uses 1101 for failed loads and 1102 for successful responses with no children.
   */
  public static void logRequestState(CirclePageLoader self, String type, IResponse response, IRequest request) {
    StringBuilder sb = new StringBuilder();
    sb.append("tag:" + self.tag + ", ");
    sb.append("loadingPage:" + self.mLoadingPage + ", refresh:" + (!self.hasExtraData()) + ", ");
    sb.append("");
    if (request != null) {
      sb.append(", ").append("request:[");
      if (request.getDataParams() != null && !request.getDataParams().isEmpty()) {
        sb.append("requestDataParams:");
        sb.append(request.getDataParams().toString());
      }
      sb.append("]");
    }
    if (response != null) {
      sb.append(", ").append("response:[");
      sb.append("retCode:").append(response.getRetCode()).append(", ");
      sb.append("retMsg:").append(response.getRetMessage()).append(", ");
      sb.append("source:").append(response.getSource());
      sb.append("]");
    }
    Logger2.getLogger(LogTag.class).log(type, sb.toString());
  }

  // 当前定位tab
  public int selectedIndex = -1;

  /**
   * Supplies the fallback nodeKey when findTargetNode finds none in the request params.
   */
  public SquareTab squareTab;

  /**
   * Both the base check and hasNextPage must pass, so paging stops once hasNextPage is false.
   */
  @Override
  public boolean canLoadNextPage() {
    return super.canLoadNextPage() && hasNextPage();
  }

  /**
   * Runs on the DOM thread from handleResponse. Frequency-capped cards are filtered on every page.
   * Only page 1 also resolves backup nodes, groups feed-pack components and recreates the modules.
   * A null node returns without touching the loading state.
   */
  @Override
  public void createModules(Node node, int pageIndex) {
    if (node != null) {
      // 本地卡片过滤（频控）
      if (JsonUtils.isNodeAvailable(node)) {
        // Walks three levels: page nodes, their sections, then each section's items. Filtered
        // items and emptied sections are collected first and removed afterwards, so no list
        // changes while it is being iterated.
        for (Node pageNode : node.children) {
          if (JsonUtils.isNodeAvailable(pageNode)) {
            List<Node> emptyPageNodes = null;
            for (Node sectionNode : pageNode.children) {
              if (JsonUtils.isNodeAvailable(sectionNode)) {
                // 过滤频控
                List<Node> removeNodes = null;
                if (JsonUtils.isNodeAvailable(sectionNode)) {
                  for (Node it : sectionNode.children) {
                    boolean freqControl = false;
                    // Only items of type 3501 that carry a freqControl object are capped; every
                    // other item is kept.
                    if (it != null && it.data != null && it.type == 3501
                        && it.data.containsKey("freqControl")) {
                      JSONObject freqControlDataObj = it.data.getJSONObject("freqControl");
                      if (freqControlDataObj != null) {
                        FreqControlBean freqControl1 = JSON.parseObject(freqControlDataObj.toJSONString(), FreqControlBean.class);
                        if (freqControl1 != null) {
                          boolean check = true;
                          if (freqControl1.isCountControl()) {
                            String countCache = CommonParams.getString(freqControl1.buildFreqControlToken(), "0");
                            // The item is dropped once the stored show count reaches the cap. With
                            // count 3 the counter goes 1, 2, 3 over three loads, and on the fourth
                            // load 3 >= 3 removes the item. A stored value that is empty or not
                            // all digits counts as under the cap.
                            check = !(!TextUtils.isEmpty(countCache) && TextUtils.isDigitsOnly(countCache) && Integer.parseInt(countCache) >= freqControl1.count);
                          }
                          if (!check) {
                            freqControl = true;
                          } else {
                            // Each load that keeps the item raises its stored counter by one,
                            // restarting at 1 if the stored text is not numeric. This also runs
                            // for beans without count control whenever the token is not empty.
                            String token = freqControl1.buildFreqControlToken();
                            if (!TextUtils.isEmpty(token)) {
                              String cache = CommonParams.getString(token, "0");
                              CommonParams.putString(token, String.valueOf((!TextUtils.isEmpty(cache) && TextUtils.isDigitsOnly(cache)) ? Integer.parseInt(cache) + 1 : 1));
                            }
                          }
                        }
                      }
                    }
                    if (freqControl) {
                      if (removeNodes == null) {
                        removeNodes = new ArrayList<>();
                      }
                      removeNodes.add(it);
                    }
                  }
                }
                // A section whose children were all filtered out no longer counts as available, so
                // it is queued for removal from its page.
                if (removeNodes != null && removeNodes.size() > 0) {
                  sectionNode.children.removeAll(removeNodes);
                  removeNodes.size();
                  if (!JsonUtils.isNodeAvailable(sectionNode)) {
                    if (emptyPageNodes == null) {
                      emptyPageNodes = new ArrayList<>();
                    }
                    emptyPageNodes.add(sectionNode);
                  }
                }
              }
            }
            if (emptyPageNodes != null && emptyPageNodes.size() > 0) {
              pageNode.children.removeAll(emptyPageNodes);
            }
          }
        }
      }
      // 如果是非首页加载,直接添加到原来的Module上
      if (pageIndex == 1) {
        // 根据关闭时间决定移除带backup的节点，或移除backup指向的节点
        if (JsonUtils.isNodeAvailable(node)) {
          // Only the first page node whose data has a backup key is considered. Depending on
          // timing, either that node or the sibling whose id equals its backup value is removed,
          // so only one of the pair stays.
          Node backupNode = null;
          String backupId = "";
          for (Node pageNode : node.children) {
            if (pageNode != null && pageNode.data != null && pageNode.data.containsKey("backup")) {
              int videoFlag = HotVideoPageView.videoFlag;
              long last_01_time = CommonParams.getFirstShowTime();
              String last_02_time_string = CommonParams.getString("recommend_join_circle_close_time", "0");
              // Any stored close time other than the text 0 must parse as a long; otherwise
              // Long.parseLong throws NumberFormatException.
              long last_02_time = "0".equals(last_02_time_string) ? 0 : Long.parseLong(last_02_time_string);

              long now_time = System.currentTimeMillis();
              boolean showTip = false;
              // A recorded close time decides alone: the tip shows once more than startTimeMillis
              // has passed since closing. With no close time and no first-show time, the tip
              // shows. With a first-show time, it shows if that time is more than startTimeMillis
              // ago or less than one day (86,400,000 ms) ago.
              if (last_02_time != 0) {
                if ((now_time - last_02_time) > HotVideoPageView.startTimeMillis) {
                  showTip = true;
                }
              } else if (last_01_time == 0) {
                showTip = true;
              } else if ((now_time - last_01_time) > HotVideoPageView.startTimeMillis || (now_time - last_01_time) < ((long) 24) * 60 * 60 * 1000) {
                showTip = true;
              }
              // When the tip is hidden, the node carrying the backup key is removed. When it is
              // shown, the backup value names the sibling to remove instead.
              if (!showTip) {
                backupNode = pageNode;
              } else {
                backupId = pageNode.data.getString("backup");
              }
              break;
            }
          }
          // The backup value must be a decimal long that matches a sibling's id; if no sibling
          // matches, nothing is removed.
          if (backupNode == null && !TextUtils.isEmpty(backupId)) {
            if (JsonUtils.isNodeAvailable(node) && !TextUtils.isEmpty(backupId)) {
              long id = Long.parseLong(backupId);
              for (Node pageNode : node.children) {
                if (pageNode != null && pageNode.id == id) {
                  backupNode = pageNode;
                  break;
                }
              }
            }
          }
          if (backupNode != null) {
            node.children.remove(backupNode);
          }
        }

        // 获取feedpack配置实例
        FeedPackConfig.getInstance();
        // 将feedpack包后续的组件收进子列表，注入到主组件中
        Node mainPackNode = null;
        List<Node> feepackList = null;
        boolean flag = false;
        int componentPackCount = 0;
        int componentIndex = 0;
        // Groups feed-pack components in the section of type 11008. The first feed-pack-type
        // component whose type-3 descendant has a feedPack with componentPackCount above 0 becomes
        // the main entry. The following feed-pack-type components are moved into its
        // feedPackListKey list, while components of other types stay where they are. The loop
        // breaks after storing the list, so only the first pack is grouped.
        if (JsonUtils.isNodeAvailable(node)) {
          Node sectionNode = JsonUtils.findChildByType(node, 11008);
          if (JsonUtils.isNodeAvailable(sectionNode)) {
            List<Node> componentNodeList = sectionNode.getChildren();
            for (int i = 0; i < componentNodeList.size(); i++) {
              Node componentNode = componentNodeList.get(i);
              if (componentNode == null || !FeedPackConfig.feedPackTypes.contains(componentNode.type)) {
                continue;
              }
              // Until a pack has started, each feed-pack-type component is only checked as a
              // possible pack head and is never moved.
              if (!flag || componentIndex > componentPackCount) {
                Node imgNode = JsonUtils.findDescendant(componentNode, 3);  // 寻找feedPack信息
                if (imgNode != null && imgNode.data != null && imgNode.data.containsKey("feedPack") && imgNode.data.getJSONObject("feedPack") != null) {
                  JSONObject feedPackInfo = imgNode.data.getJSONObject("feedPack");
                  if (feedPackInfo != null && feedPackInfo.getIntValue("componentPackCount") > 0) {
                    flag = true;
                    componentPackCount = feedPackInfo.getIntValue("componentPackCount");
                    mainPackNode = imgNode;
                    componentIndex = 0;
                  }
                }
                continue;
              }
              if (feepackList == null) {
                feepackList = new ArrayList<>(componentPackCount);
              }
              // Removing an item shifts the later ones left, so i steps back to visit the next
              // item at the same index.
              componentNodeList.remove(componentNode);  // 删除主列表的node
              i--;
              feepackList.add(componentNode);
              componentIndex++;
              // The list is stored when the count is reached or when the moved component was the
              // last one. Example: with A, B, C, D and A declaring count 2, B and C move into A's
              // list and D stays.
              if (componentIndex == componentPackCount || i == componentNodeList.size() - 1) {
                mainPackNode.data.put("feedPackListKey", feepackList);
                break;
              }
            }
          }
        }
        // The modules are built before the first-load event is posted with the whole node tree as
        // its data.
        mHost.initProperties(node);
        mHost.createModules(node.getChildren());
        Event event = new Event("kubus://social_circle/notification/on_first_load_success");
        event.data = node;
        if (mHost != null && mHost.getPageContext() != null && mHost.getPageContext().getEventBus() != null) {
          mHost.getPageContext().getEventBus().post(event);
        }
      } else {
        // Later pages bind into the modules that page 1 created instead of replacing them.
        applyNodeMore(node);
      }
      // Ends the loading state on the UI thread, passing whether the first module has any child.
      this.mHost.getPageContext().runOnUIThreadLocked(new Runnable() {
        @Override
        public void run() {
          setLoadingState(true, mHost != null && !CollectionUtils.isEmpty(mHost.getModules()) && ((IModule) mHost.getModules().get(0)).getChildCount() > 0, null);
        }
      });
    }

  }

  /**
   * No request is passed, so findTargetNode gets an empty params map and falls back to squareTab
   * and selectedIndex.
   */
  @Override
  public void handleLoadSuccess(IResponse response, int pageIndex) {
    handleResponse(response, pageIndex, null);
  }

  @Override
  public void load(Map<String, Object> requestParams) {
    mLoadingSate = 1;
    int dataCount = mHost.getChildCount();
    // The full-page loading view appears only while the host has no data; paging keeps the current
    // content visible.
    if (dataCount == 0) {
      mLoadingViewManager.onLoading();
    }
    // 数据加载
    final int pageIndex = requestParams.get("index") != null ? (int) requestParams.get("index") : mLoadingPage;
    if (pageIndex <= 1) {
      // 第一页优先使用缓存
      requestParams.put("cache", true);
      // Stored as a Long because CircleRequestBuilder unboxes it with a long cast, which fails on
      // an Integer. The cache entry likewise must be a Boolean.
      requestParams.put("requestStrategy", 2L);
    }
    requestParams = fillPageParams(requestParams, pageIndex);
    final IRequest request = mHost.createRequest(requestParams);
    if (request != null) {
      // If createRequest returns null, no callback runs and mLoadingSate stays 1.
      CommonPreloader.Holder.INSTANCE.preload(request, cacheEnabled, new ResponseCallback() {
        @Override
        public void onFilter(IResponse response) {
          if (mCallback instanceof ResponseCallback) {
            ((ResponseCallback) mCallback).onFilter(response);
          }
        }

        @Override
        public void onResponse(final IResponse response) {
          MiscUtils.createLogBuilder("onResponse: 数据请求完毕").append(mCallback).toString();
          // pageIndex is captured, so the result goes to the page that was requested. A success
          // goes to handleResponse, which moves the work to the DOM thread.
          if (response == null || !response.isSuccess()) {
            // 加载失败
            mHost.getPageContext().runOnUIThread(new LoadFailureTask(CirclePageLoader.this, response, request));
          } else {
            // 加载成功
            handleResponse(response, pageIndex, request);
          }
        }
      });
    }
  }

  /**
   * Passed to the preloader as its cache flag, separate from the per-request cache parameter.
   */
  public boolean cacheEnabled = false;

  @Override
  public void loadNextPage() {
    if (!isLoading()) {
      // Raises the page to at least 2, so a next-page load never goes out as page 1, which would
      // force cache use, reset the session and rebuild the modules.
      if (mLoadingPage <= 1) {
        mLoadingPage = 2;
      }
      super.loadNextPage();
    }
  }

  /**
   * With no modules there is nothing to bind to, so the page is dropped.
   */
  public void applyNodeMore(Node node) {
    if (CollectionUtils.isEmpty(mHost.getModules())) {
      return;
    }

    // An unavailable node turns off the root module's more flag, which ends paging.
    if (!JsonUtils.isNodeAvailable(node)) {
      IModule module = JsonUtils.getRootModule(mHost);
      if (module != null && module.getProperty() != null) {
        module.getProperty().setMore(false);
      }
      return;
    }

    // A level-1 node binds its children into the root module. A level-0 node matches each
    // component to the module of the same type and skips types that have no module.
    if (node.level == 1) {
      IModule module = JsonUtils.getRootModule(mHost);
      if (module != null) {
        module.getProperty().setMore(node.more);
        JsonUtils.bindChildren(module, node.getChildren());
      }
    } else if (node.level == 0) {
      for (Node componentNode : node.getChildren()) {
        IModule module = JsonUtils.getModuleByType(mHost, componentNode.getType());
        if (module == null) {
          continue;
        }
        if (module.getProperty() != null) {
          module.getProperty().setMore(componentNode.more);
        }
        JsonUtils.bindChildren(module, componentNode.getChildren());
      }
    }
  }

  /**
   * A null map is replaced by a new one, so callers must use the returned map. pageNo is put as an
   * int and page as text.
   */
  public Map<String, Object> fillPageParams(Map<String, Object> requestParams, int pageIndex) {
    if (requestParams == null) {
      requestParams = new HashMap<String, Object>(2);
    }
    // Example: page 1 sends the text {} as session. If that response's last section holds session
    // abc, page 2 sends abc.
    if (pageIndex == 1 || session == null) {
      session = new JSONObject().toJSONString();
    }
    requestParams.put("session", session);
    requestParams.put("pageNo", pageIndex);
    requestParams.put("page", "" + pageIndex);
    return requestParams;
  }

  public void handleResponse(final IResponse response, final int pageIndex, final IRequest request) {
    // A remote page-1 response queues the module clear ahead of the parse task, so the rebuild
    // starts from empty. A cached page-1 response queues no clear here.
    if (pageIndex == 1 && "remote".equals(response.getSource())) {
      mHost.getPageContext().runOnDomThread(new ClearModulesTask(this));
    }
    // mCallback hears of the response before parsing. A node that fails isValidNode goes to
    // handleLoadFailure.
    mHost.getPageContext().runOnDomThread(new Runnable() {
      @Override
      public void run() {
        if (mCallback != null) {
          mCallback.onResponse(response);
        }
        JSONObject rootJson = response.getJsonObject();
        Map<String, Object> requestParams = request != null ? request.getDataParams() : new HashMap<String, Object>(2);
        Node node = findTargetNode(rootJson, requestParams);
        if (!isValidNode(node)) {
          handleLoadFailure(response);
        } else {
          createModules(node, pageIndex);
          mLoadingSate = 0;
          if (node == null || node.getChildren() == null || node.getChildren().isEmpty()) {
            logRequestState(CirclePageLoader.this, "1102", response, request);
          }
        }
      }
    });
  }

  @Override
  public void reload() {
    // Does nothing while a load is running. Otherwise it restarts at page 1 with cache on and the
    // Long strategy that CircleRequestBuilder expects.
    if (!isLoading()) {
      mLoadingPage = 1;
      mLoadingSate = 1;
      HashMap<String, Object> params = new HashMap<String, Object>(3);
      MiscUtils.putParams(params, "cache", Boolean.TRUE, 1, "index");
      params.put("requestStrategy", 2L);
      load(params);
    }
  }

  /**
   * For a level -1 root of tabs, picks one child: first by the nodeKey from params or squareTab,
   * then by selectedIndex, then the first child. Session is then read from the chosen node.
   */
  public Node findTargetNode(JSONObject response, Map<String, Object> params) {
    Node node = DebugModule.parseNodeFromJson(response);
    Node childNode = null;
    // 设置了selectedNodeKey，优先匹配selectedNodeKey
    if (JsonUtils.isNodeAvailable(node) && node.level == -1) {
      String selectedNodeKey = (String) params.get("nodeKey");
      if (TextUtils.isEmpty(selectedNodeKey)) {
        if (this.squareTab != null) {
          selectedNodeKey = this.squareTab.getNodeKey();
        }
      }
      if (!TextUtils.isEmpty(selectedNodeKey)) {
        for (Node it : node.getChildren()) {
          if (it.getData() != null && TextUtils.equals(selectedNodeKey, it.getData().getString("nodeKey"))) {
            childNode = it;
            break;
          }
        }
      }
      // Example: with three tabs and no matching nodeKey, selectedIndex 1 picks the second tab,
      // while -1 or 5 picks the first.
      if (childNode == null) {
        if (selectedIndex >= 0 && selectedIndex < node.getChildren().size()) {
          childNode = node.getChildren().get(selectedIndex);
        } else {
          childNode = node.getChildren().get(0);
        }
      }
      node = childNode;
    }
    // Only the last section's session is read. A last section without data leaves session
    // unchanged, and one without the key sets it to null.
    if (JsonUtils.isNodeAvailable(node) && node.level == 0) {
      // find last page info
      int sectionSize = node.getChildren().size();
      Node lastNode = node.getChildren().get(sectionSize - 1);
      if (lastNode.data != null) {
        session = lastNode.data.getString("session");
      }
    }
    if (node != null && node.level == 1) {
      if (node.data != null) {
        session = node.data.getString("session");
      }
    }
    return node;
  }

  /**
   * Returns true for every node, including null, so handleResponse sends each parsed node to
   * createModules unless a subclass overrides this.
   */
  public boolean isValidNode(Node node) {
    return true;
  }
}
