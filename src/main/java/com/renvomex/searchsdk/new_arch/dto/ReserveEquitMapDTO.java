package com.renvomex.searchsdk.new_arch.dto;

/** The membership benefit a reservation grants, by its code. */
public class ReserveEquitMapDTO extends SearchBaseDTO {
    public String vmpCode;
}
