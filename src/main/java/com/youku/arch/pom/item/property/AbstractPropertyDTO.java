package com.youku.arch.pom.item.property;

import java.io.Serializable;

/**
 * Base of the "property" object a text item carries. Concrete (not abstract) so that the JSON
 * binder can create it.
 */
public class AbstractPropertyDTO implements Serializable {
}
