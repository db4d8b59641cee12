// Stand-in for the Alibaba AI Labs ACE gesture SDK (com.alibaba.ailabs.ar.ace): the result model
// parsed from the JSON that the engine hands its listener.
package com.alibaba.ailabs.ar.ace;

import java.util.Map;

public class GestureModel {

    private Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
