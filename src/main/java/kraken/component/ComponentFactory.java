/*
 * Creates a new custom Kraken component for a given name by checking the name against five known
 * names in turn, so the first matching branch decides the type and each call returns a fresh
 * object.
 */
package kraken.component;

import android.text.TextUtils;

import com.alibaba.unikraken.api.extension.AbsKrakenComponent;
import com.youku.kraken.component.DemoComponent;
import com.youku.kraken.component.game.CCGameComponent;
import com.youku.kraken.component.game.LegacyCCGameComponent;
import com.youku.kraken.component.ykvideo.YkVideoComponent;
import com.youku.kraken.component.ykvideoo.YoukuVideoComponent;

/**
 * 自定义组件工厂
 * */
public class ComponentFactory {

    /**
     * @param name 组件名称，用于创建指定的组件
     */
    public AbsKrakenComponent createComponent(String name){
        if(TextUtils.equals(YoukuVideoComponent.NAME,name)){
            return new YoukuVideoComponent();
        }else if(TextUtils.equals("CCGame",name)){
            return new CCGameComponent();
        }else if(TextUtils.equals("LegacyCCGame",name)){
            return new LegacyCCGameComponent();
        }else if(TextUtils.equals("KuVideo",name)){
            return new YkVideoComponent();
        }
        else if(TextUtils.equals("Demo",name)){
            return new DemoComponent();
        }
        // Any name that matches none of the branches yields null, so callers must handle a missing
        // component.
        return null;
    }
}
