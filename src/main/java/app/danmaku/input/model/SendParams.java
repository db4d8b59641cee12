package app.danmaku.input.model;

import android.os.Bundle;

import com.youku.danmaku.data.dao.DanmuPropsVO;
import com.youku.danmaku.data.dao.DanmuSkinItemVO;
import com.youku.danmaku.data.vo.ColorModel;

/** What the user chose in the input panel for the next danmaku: colour, skin, prop and extras. */
public class SendParams {
    public Bundle bundle;
    public ColorModel color;
    public DanmuSkinItemVO skin;
    public DanmuPropsVO prop;
    /** The session's label sent with the danmaku. */
    public String label;
    /** Text put in the input box when the panel opens. */
    public String presetText;

    /** Forgets the choices once a danmaku was sent. */
    public void clear() {
        bundle = null;
        color = null;
        skin = null;
        prop = null;
        presetText = null;
    }
}
