// Stand-in for the on-device MetaPipe data pipeline SDK (com.youku.metapipe, outside this repo): the visible range of
// a page list (adapter positions start..end) for page-level features such as image preloading.
package com.youku.metapipe.model.onearch;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.metapipe.model.MpData;

public class MpOneArchData extends MpData {
    public RecyclerView recyclerView;
    public int start;
    public int end;
}
