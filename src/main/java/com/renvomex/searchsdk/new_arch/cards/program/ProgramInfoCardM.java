/*
 * Binds the base program info model to SearchResultProgramDTO and adds nothing, so all parsing
 * comes from ProgramInfoCardBaseM.
 */
package com.renvomex.searchsdk.new_arch.cards.program;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.cards.program_base.ProgramInfoCardBaseM;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;

public class ProgramInfoCardM extends ProgramInfoCardBaseM<SearchResultProgramDTO> implements ProgramInfoCardContract.Model<SearchResultProgramDTO, ComponentItem> {

}
