package com.youku.series;

public class DetailDownloadPanelFragment extends androidx.fragment.app.Fragment {

}
