/*
 * Extends the generic feed module so that it puts a title node in front of its children and keeps
 * some module data across property reloads. On every initProperties the extend map and keywords of
 * the new property are merged into fields, and the remembered values are written back when the new
 * property lacks them. handleTitleComponent then either returns early, builds a titled node whose
 * type comes from moduleTitleType, the style data and the first keyword, or falls back to a
 * spacing node. createTitleNode inserts the chosen node at index 0 and stores it in mTitleNode,
 * which keeps handleTitleComponent from adding another.
 */
package app.module.title;

import android.text.TextUtils;

import app.log3.Logger2;
import app.channel.page.ChannelPageHost;
import app.core.feed.module.constants.TitleTypes;
import app.pip.state.ResponsiveIntelligence;

import app.common.helpers.MiscUtils;
import c.a.foldscreen.FoldManager;
import app.platform.responsive.config.PipConfig;
import app.core.util.env.debug.DebugConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.module.GenericModule;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.property.TextItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TitleModule extends GenericModule<BasicModuleValue> {
    public static final String TAG = "GenericTitleModule";
    /**
     * Raw JSON form of the keywords as last seen in the module data, written back when a later
     * property has no keywords.
     */
    public JSONArray keywordJsonArray;
    public List<TextItem> keywords;
    /**
     * Source of the FIRST_MODULE_SPACE and FORCE_SHOW_FIRST_MODULE_SPACE flags; while null, both
     * read as false.
     */
    public DataAdapter mDataAdapter;
    /**
     * Extend entries gathered from every property seen so far; later keys overwrite earlier ones,
     * and this class only ever adds to it.
     */
    public Map<String, String> mExtend;
    /**
     * Either the inserted title node or an empty marker set by isNoModuleTitle; once non-null,
     * handleTitleComponent adds nothing more.
     */
    public Node mTitleNode;

    public TitleModule(IContext pageContext, Node data) {
        super(pageContext, data);
    }

    private boolean checkModuleValidate() {
        return true;
    }

    public void setDataAdapter(DataAdapter dataAdapter) {
        this.mDataAdapter = dataAdapter;
    }

    @Override // com.youku.arch.v2.core.module.GenericModule
    public void initProperties(Node data) {
        super.initProperties(data);
        // Both updates run on each property init, so these fields carry values from one property
        // to the next.
        updateExtend();
        updateKeywords();
    }

    public void updateExtend() {
        // First pull: merge the property's own extend into mExtend, creating the map lazily.
        if (getProperty() != null && getProperty().extend != null) {
            if (this.mExtend == null) {
                this.mExtend = new HashMap();
            }
            this.mExtend.putAll(getProperty().getExtend());
        }
        // Then push the accumulated map back, so a property without extend still gets earlier
        // entries; e.g. an earlier {a=1} and a new {b=2} leave both maps holding a and b.
        if (getProperty() != null && this.mExtend != null && !this.mExtend.isEmpty()) {
            if (getProperty().extend == null) {
                getProperty().extend = new HashMap();
            }
            getProperty().extend.putAll(this.mExtend);
            if (getProperty().getData() != null) {
                // The data gets a JSON round-trip copy as a JSONObject rather than the map itself,
                // so later changes to extend do not show in the data.
                getProperty().getData().put("extend", (Object) JSON.parseObject(JSON.toJSONString(getProperty().getExtend())));
            }
        }
    }

    public void updateKeywords() {
        if (getProperty() != null) {
            // Keywords present: cache the list and its raw array; keywords absent: restore the
            // cached list and, if known, the raw array.
            if (getProperty().keywords != null) {
                this.keywords = getProperty().keywords;
                // Without the "keywords" key the cached array keeps its older value.
                if (getProperty().getData() != null && getProperty().getData().containsKey("keywords")) {
                    this.keywordJsonArray = getProperty().getData().getJSONArray("keywords");
                }
            } else if (this.keywords != null) {
                getProperty().keywords = this.keywords;
                if (this.keywordJsonArray != null && getProperty().getData() != null) {
                    getProperty().getData().put("keywords", (Object) this.keywordJsonArray);
                }
            }
        }
    }

    public boolean isForceShowFirstModuleSpace() {
        Object obj;
        // Only a Boolean true counts; a null adapter, a missing key or any other value type gives
        // false.
        if (this.mDataAdapter != null && (obj = this.mDataAdapter.get("FORCE_SHOW_FIRST_MODULE_SPACE")) != null && (obj instanceof Boolean)) {
            return ((Boolean) obj).booleanValue();
        }
        return false;
    }

    public boolean hasAddFirstSpaceTitle() {
        Object obj;
        // Same rules as isForceShowFirstModuleSpace, applied to the FIRST_MODULE_SPACE key.
        if (this.mDataAdapter != null && (obj = this.mDataAdapter.get("FIRST_MODULE_SPACE")) != null && (obj instanceof Boolean)) {
            return ((Boolean) obj).booleanValue();
        }
        return false;
    }

    public boolean forceShowSpaceTitle() {
        if (getProperty() == null || getProperty().extend == null) {
            return false;
        }
        // Only the exact string "1" turns it on; "true" or a missing key does not.
        return "1".equals(getProperty().extend.get("forceShowSpaceTitle"));
    }

    @Override // com.youku.arch.v2.core.module.GenericModule
    public void createComponents(List<Node> modules) {
        if (checkModuleValidate()) {
            super.createComponents(modules);
        }
    }

    @Override // com.youku.arch.v2.core.module.GenericModule
    public void handleTitleComponent() {
        // Tab modules never get a title node.
        if (this.isTabModule) {
            return;
        }
        BasicModuleValue moduleValue = getProperty();
        // When responsive layout is supported and the pip config enables the type of the first raw
        // "nodes" entry, the module gets no title at all, not even a spacer.
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            PipConfig config4RsIn = FoldManager.getInstance().pipConfig;
            if (config4RsIn != null && moduleValue != null && moduleValue.getRawJson() != null && moduleValue.getRawJson().containsKey("nodes")) {
                JSONArray array = moduleValue.getRawJson().getJSONArray("nodes");
                if (array != null && array.size() > 0 && config4RsIn.isEnabled(array.getJSONObject(0).getIntValue("type"))) {
                    return;
                }
            }
        }
        // A true noModuleTitle style flag also stops here, after isNoModuleTitle has set its
        // marker node.
        if (isNoModuleTitle(moduleValue)) {
            return;
        }
        // A real title needs a header that is not hidden and a title that is not blank after
        // trimming; otherwise only a spacer may follow.
        if (this.mTitleNode == null && moduleValue != null && !moduleValue.isHiddenHeader && moduleValue.title != null && !TextUtils.isEmpty(moduleValue.title.trim())) {
            int type = getTitleType(moduleValue.moduleTitleType);
            // Type 14917 keeps its type; otherwise a non-null first keyword can replace it, tested
            // as calendar, then countdown, then flipper, e.g. a keyword typed "hot" gives 14916.
            if (!(type == 14917 || moduleValue.keywords == null || moduleValue.keywords.size() <= 0 || moduleValue.keywords.get(0) == null)) {
                TextItem item = moduleValue.keywords.get(0);
                if (isCalendarType(item)) {
                    type = 14904;
                } else if (isCountDownType(item)) {
                    type = 14915;
                } else if (isFlipperType(item)) {
                    type = 14916;
                }
            }
            createTitleNode(type, moduleValue.title);
            return;
        }
        if (this.mTitleNode == null) {
            createSpaceTitleNode();
        }
    }

    private boolean isCalendarType(TextItem textItem) {
        // Matches either a "CALENDAR" keyword type or an action whose value is "MOVIE_CALENDAR",
        // both compared case-insensitively.
        return (textItem != null && "CALENDAR".equalsIgnoreCase(textItem.type)) || !(textItem == null || textItem.action == null || !"MOVIE_CALENDAR".equalsIgnoreCase(textItem.action.value));
    }

    private boolean isFlipperType(TextItem textItem) {
        return textItem != null && "HOT".equalsIgnoreCase(textItem.type);
    }

    private boolean isCountDownType(TextItem textItem) {
        return textItem != null && "COUNTDOWN".equalsIgnoreCase(textItem.type);
    }

    private boolean isWeexComponent(Node node) {
        if (node == null || node.getType() < 20000 || node.getType() > 30000) {
            return false;
        }
        return true;
    }

    private boolean isWeexModule() {
        // Only the first child decides; a type from 20000 to 30000 inclusive marks the whole
        // module as Weex.
        if (getProperty() != null && getProperty().getChildren() != null && getProperty().getChildren().size() > 0 && getProperty().getChildren().get(0).getType() >= 20000 && getProperty().getChildren().get(0).getType() <= 30000) {
            return true;
        }
        return false;
    }

    private boolean isNodeFragment() {
        // True only when the page context's fragment is a ChannelPageHost; a null context or
        // fragment gives false.
        return !(getPageContext() == null || getPageContext().getFragment() == null || !(getPageContext().getFragment() instanceof ChannelPageHost));
    }

    public void createTitleNode(int componentType, String title) {
        Logger2.logErrorWithTag(TAG, MiscUtils.concat("createTitleNode: ", componentType));
        this.mTitleNode = createTitleNodeByType(componentType, title);
        // Reads mProperty directly, so callers must already have checked that the property exists;
        // a missing children list is created so the title can be inserted.
        if (this.mProperty.getChildren() == null) {
            this.mProperty.setChildren(new ArrayList());
        }
        if (this.mProperty.getChildren() != null) {
            // Index 0 puts the title ahead of every existing child node.
            this.mProperty.getChildren().add(0, this.mTitleNode);
            this.mTitleNode.setParent(this.mProperty);
        }
    }

    public void createSpaceTitleNode() {
        // No children means nothing to separate, so no spacer is added.
        if (getProperty() == null || getProperty().getChildren() == null || getProperty().getChildren().size() == 0) {
            return;
        }
        List<Node> containerList = getProperty().getChildren();
        if (containerList != null && containerList.size() > 0) {
            for (Node container : containerList) {
                // Any child whose type is in TitleTypes.types already acts as a title and cancels
                // the spacer; on a ChannelPageHost fragment, types 14016 and 14120 are not counted
                // as such.
                if ((!isNodeFragment() || (container.getType() != 14016 && container.getType() != 14120)) && TitleTypes.types.contains(container.getType())) {
                    return;
                }
            }
        }
        // With FIRST_MODULE_SPACE set, index above 0 or a forced flag gives 14903 for non-Weex
        // modules, else index 0 gets 14906; e.g. index 0 unforced: 14906; index 0 forced Weex:
        // 14906; index 2 Weex: nothing.
        if (hasAddFirstSpaceTitle()) {
            if (getContainer() != null) {
                boolean hasFirstModuleSpaceTitle = false;
                if (this.mIndex > 0) {
                    hasFirstModuleSpaceTitle = true;
                }
                if ((hasFirstModuleSpaceTitle || isForceShowFirstModuleSpace()) && !isWeexModule()) {
                    createTitleNode(14903, null);
                } else if (!hasFirstModuleSpaceTitle) {
                    createTitleNode(14906, null);
                }
            } else {
                return;
            }
        } else if (getContainer() != null && (this.mIndex != 0 || forceShowSpaceTitle()) && !isWeexModule()) {
            createTitleNode(14903, null);
        }
    }

    public int getTitleType(int type) {
        // moduleTitleType 1 maps to 14900 and 0 to 14903; any other value defers to the style
        // data.
        if (type == 1) {
            return 14900;
        }
        if (type == 0) {
            return 14903;
        }
        return getTitleTypeByStyle();
    }

    public int getTitleTypeByStyle() {
        try {
            BasicModuleValue property = getProperty();
            if (!(property == null || property.getStyle() == null || property.getStyle().data == null)) {
                Object obj = property.getStyle().data.get("moduleTitleType");
                int type1 = -1;
                // The style value may be an Integer or a numeric String; an unparsable string
                // falls back to 14900 and, like every value other than 6, ends in 14900.
                if (obj instanceof Integer) {
                    type1 = ((Integer) obj).intValue();
                } else if (obj instanceof String) {
                    type1 = DebugModule.parseIntOrDefault((String) obj, 14900);
                }
                // Value 6 gives 14917 unless responsive layout is supported, in which case the
                // title image is cleared and 14900 used instead.
                if (type1 == 6) {
                    if (ResponsiveIntelligence.isResponsiveSupported()) {
                        property.titleImg = "";
                        return 14900;
                    }
                    return 14917;
                }
            }
            return 14900;
        } catch (Throwable th) {
            th.printStackTrace();
            return 14900;
        }
    }

    public Map<String, String> getExtend() {
        return this.mExtend;
    }

    public boolean isNoModuleTitle(BasicModuleValue basicModuleValue) {
        try {
            // Only a Boolean true noModuleTitle in the style data counts; a string "true" fails
            // the instanceof check and is ignored.
            if (!(basicModuleValue == null || basicModuleValue.getStyle() == null || basicModuleValue.getStyle().data == null || !(basicModuleValue.getStyle().data.get("noModuleTitle") instanceof Boolean) || !basicModuleValue.getStyle().data.getBoolean("noModuleTitle").booleanValue())) {
                // The empty node is only a marker: it blocks later title creation in
                // handleTitleComponent without being added to the children.
                this.mTitleNode = new Node();
                return true;
            }
        } catch (Throwable th) {
            if (DebugConfig.isDebugMode()) {
                th.printStackTrace();
            }
        }
        return false;
    }

    /** The gateway API that loads this module's next pages ("apiName" of the module data), or null. */
    public String getApiName() {
        return getProperty() == null || getProperty().getData() == null ? null : getProperty().getData().getString("apiName");
    }

    /** The content code sent with that API ("msCode" of the module data), or null. */
    public String getMsCode() {
        return getProperty() == null || getProperty().getData() == null ? null : getProperty().getData().getString("msCode");
    }

    /** The paging session of the module's data ("session"), or null. */
    public String getSession() {
        return getProperty() == null || getProperty().getData() == null ? null : getProperty().getData().getString("session");
    }

    /** The business context sent back with the next request ("bizContext" of the module data), or null. */
    public String getBizContext() {
        return getProperty() == null || getProperty().getData() == null ? null : getProperty().getData().getString("bizContext");
    }

    /** The key under which a response holds this module's node ("moduleKey" of the module data), or null. */
    public String getModuleKey() {
        return getProperty() == null || getProperty().getData() == null ? null : getProperty().getData().getString("moduleKey");
    }

    public Node createTitleNodeByType(int type, String title) {
        // Builds a level-2 root with empty data wrapping one level-3 child of the same type, which
        // carries the title (null for spacers).
        Node root = new Node();
        root.setType(type);
        root.setLevel(2);
        root.setData(new JSONObject());
        Node titleNode = new Node();
        titleNode.setLevel(3);
        titleNode.setType(type);
        JSONObject titleData = MiscUtils.jsonOf("title", title);
        // Type 14917 also copies "ratio" from the module data, storing null there when the data is
        // missing.
        if (type == 14917 && getProperty() != null) {
            titleData.put("ratio", (Object) (getProperty().getData() != null ? getProperty().getData().getString("ratio") : null));
        }
        titleNode.setData(titleData);
        List<Node> children = new ArrayList<>();
        children.add(titleNode);
        titleNode.setParent(root);
        root.setChildren(children);
        return root;
    }

    /**
     * Lets a module adjust the params of its page requests before they go out; the default keeps
     * them as they are.
     */
    public void adjustRequestParams(JSONObject params) {
    }

    /** Puts the module's node key (from its property) into the request params, when it has one. */
    public void addNodeKey(JSONObject request) {
        BasicModuleValue property = getProperty();
        // A null request or an empty nodeKey leaves the request unchanged.
        if (request != null && property != null && !TextUtils.isEmpty(property.nodeKey)) {
            request.put("nodeKey", property.nodeKey);
        }
    }
}
