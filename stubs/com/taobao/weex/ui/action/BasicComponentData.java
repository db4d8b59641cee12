// Stand-in for the Weex page engine (com.taobao.weex): what the page says of one component when it
// is created (its ref in the page, its type, its parent's ref).
package com.taobao.weex.ui.action;

public class BasicComponentData {
    public String mRef;
    public String mComponentType;
    public String mParentRef;

    public BasicComponentData(String ref, String componentType, String parentRef) {
        this.mRef = ref;
        this.mComponentType = componentType;
        this.mParentRef = parentRef;
    }
}
