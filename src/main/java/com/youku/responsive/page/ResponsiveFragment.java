package com.youku.responsive.page;

public class ResponsiveFragment extends androidx.fragment.app.Fragment {

}
