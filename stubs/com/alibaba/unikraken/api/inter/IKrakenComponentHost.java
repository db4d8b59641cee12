// Stand-in for the Kraken page engine's component API (com.alibaba.unikraken): what hosts a
// component on a page (its platform view), through which the component calls the page's methods.
package com.alibaba.unikraken.api.inter;

import java.util.List;

public interface IKrakenComponentHost {
    void callMethod(String method, List<Object> params, JSCallback callback);
}
