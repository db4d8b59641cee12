package com.youku.unic.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Container page that renders the page of a url with the engine the url asks for; parts added
 * beside the content are its extra components.
 */
public class UniContainerFragment extends Fragment {
    public static final String ARG_URL = "url";

    private final List<AbsUnicExtraComponent> extraComponents = new ArrayList<>();

    /** A container for the page of the url. */
    public static UniContainerFragment create(String url) {
        UniContainerFragment fragment = new UniContainerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public void addExtraComponent(AbsUnicExtraComponent component) {
        if (component != null && !extraComponents.contains(component)) {
            extraComponents.add(component);
        }
    }

    public List<AbsUnicExtraComponent> getExtraComponents() {
        return extraComponents;
    }
}
