/*
 * Result of a parsed response: return code, typed data and header fields.
 */
package app.core.framework.remote.mtop.model;

import java.util.List;
import java.util.Map;

public class MtopResult<T> {
    public String retCode;
    public T data;
    public Map<String, List<String>> headerFields;
}
