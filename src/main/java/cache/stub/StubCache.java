/*
 * Empty implementation of MaterialResult with no state or behaviour.
 */
package cache.stub;

import app.core.material.MaterialResult;

public class StubCache implements MaterialResult {
}
