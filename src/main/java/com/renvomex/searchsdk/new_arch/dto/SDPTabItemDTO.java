package com.renvomex.searchsdk.new_arch.dto;

/** A tab of the quick look card, as reported when chosen. */
public class SDPTabItemDTO extends SearchBaseDTO {
}
