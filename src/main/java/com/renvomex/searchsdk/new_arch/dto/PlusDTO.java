package com.renvomex.searchsdk.new_arch.dto;

import java.util.List;

/** The "+" entry under the recommend words: the further words it unfolds. */
public class PlusDTO extends SearchBaseDTO {
    public List<BlockDTO> recommends;
}
