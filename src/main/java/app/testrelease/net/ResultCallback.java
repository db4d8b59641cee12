/*
 * Receives the single result string of a package lookup, null on failure.
 */
package app.testrelease.net;

public interface ResultCallback {
	void onResponse(String result);
}
