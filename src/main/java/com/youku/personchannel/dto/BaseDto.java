package com.youku.personchannel.dto;

import java.io.Serializable;

/**
 * Base of the personal channel's card data objects.
 */
public class BaseDto implements Serializable {
}
