// Stand-in for the Alibaba AI Labs ACE gesture SDK (com.alibaba.ailabs.ar.ace): the result
// listener that AceLib calls with each recognised gesture.
package com.alibaba.ailabs.ar.ace;

public interface listener {

    /**
     * @param data_model JSON of a {@link GestureModel}, e.g. {"data":{"type":"LEFT"}}
     * @param jpeg       the latest camera frame handed to the engine (may be null)
     */
    void onServiceResultCall(String data_model, byte[] jpeg, int length, int degree, int omit_count);

    void onDataUploadCall(String image, String timestamp, byte[] data, int size);
}
