/*
 * Receives parsed package groups, null on failure, and the server code.
 */
package app.testrelease.net;

import app.testrelease.model.PackGroup;

import java.util.ArrayList;

public interface ListCallback {
    void onListLoaded(ArrayList<PackGroup> list, String code);
}
