package com.youku.ui.fragment;

public class UCWebViewFragment extends androidx.fragment.app.Fragment {
    public Object webChromeClient;
    public Object webViewClient;
    public Object onPageShown() {
        return null;
    }
}
