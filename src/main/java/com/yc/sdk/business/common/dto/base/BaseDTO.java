package com.yc.sdk.business.common.dto.base;

import java.io.Serializable;

/**
 * Base of the data objects that lists and cards are bound to; adapters pick item types and
 * holders by the concrete subclass.
 */
public class BaseDTO implements Serializable {
}
