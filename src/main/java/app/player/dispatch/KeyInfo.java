/*
 * Holds a key index string and renders it as a string of labelled fields.
 */
package app.player.dispatch;

import app.common.helpers.MiscUtils;

public class KeyInfo {
	public String keyIndex;

	public KeyInfo(String keyIndex, String authCode) {
		this.keyIndex = keyIndex;
	}

	@Override
	public String toString() {
		return MiscUtils.joinParts(
				MiscUtils.startBuilder(" keyIndex:"), keyIndex,
				" authCode:", "");
	}
}
