package app.main.module.comment.input;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.module.GenericModule;

/**
 * The comment module of a post page (module type 10004, made by CommentModuleCreator). Besides the
 * comment list it tells the page, through inputState, whether the comment input should open when
 * the page is asked to go to the comments ("showInput" in the module's data).
 */
public class CommentInputModule extends GenericModule {

    /** What the page should do with the comment input. */
    public static class InputState {
        /** Open the comment input instead of only scrolling to the comments. */
        public boolean showInput;
    }

    public final InputState inputState = new InputState();

    public CommentInputModule(IContext pageContext, Node node) {
        super(pageContext, node);
        JSONObject data = node != null ? node.getData() : null;
        inputState.showInput = data != null && data.getBooleanValue("showInput");
    }
}
