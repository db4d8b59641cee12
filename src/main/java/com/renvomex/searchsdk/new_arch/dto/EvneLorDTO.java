package com.renvomex.searchsdk.new_arch.dto;

/** A pop layer the result page may show; its action and tracking come from the base. */
public class EvneLorDTO extends SearchBaseDTO {
}
