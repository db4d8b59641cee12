/*
 * Narrows the program info card base contract to the program card's presenter, view and model
 * types without adding members. The program card's classes can therefore name one contract while
 * all behaviour comes from the base types.
 */
package com.renvomex.searchsdk.new_arch.cards.program;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.cards.program_base.ProgramInfoCardBaseContract;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;

public class ProgramInfoCardContract {

    public interface Presenter<M extends Model, D extends ComponentItem> extends ProgramInfoCardBaseContract.Presenter<M, D> {

    }

    public interface View<DTO extends SearchBaseDTO, P extends ProgramInfoCardBaseContract.Presenter> extends ProgramInfoCardBaseContract.View<DTO, P> {

    }

    public interface Model<DTO extends SearchBaseDTO, D extends ComponentItem> extends ProgramInfoCardBaseContract.Model<DTO, D> {

    }
}
