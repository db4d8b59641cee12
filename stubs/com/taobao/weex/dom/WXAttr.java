// Stand-in for the Weex page engine (com.taobao.weex), which cannot run here: the attributes of a page element.
package com.taobao.weex.dom;

import java.util.HashMap;

public class WXAttr extends HashMap<String, Object> {
}
