/*
 * Declares the three roles of a program cell shown inside program cards. The Presenter answers
 * layout questions about where the cell sits in its component and module, and handles clicks. The
 * View renders a DTO together with the cell's page-wide index and reacts to configuration changes.
 * The Model hands the parsed DTO to both.
 */
package com.renvomex.searchsdk.new_arch.cell.three_program;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class ThreeProgramItemContract {

    /**
     * Position and title queries are answered from the bound item's component and module.
     */
    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

        /**
         * 是否在节目集中
         */
        boolean isInProgramSeries();

        /**
         * 是否在三联卡片中
         */
        boolean isInThreeProgram();

        /**
         * 是否是当前模块的最后一组卡片
         */
        boolean isLastOneInModule();

        /**
         * 是否是当前一组卡片中最后一个节目
         */
        boolean isLastOneInComponent();

        /**
         * 节目集标题是否多行
         */
        boolean isTitleMultiLines();

        /**
         * 三联卡点击事件
         */
        void onItemClick(SearchResultProgramDTO itemDTO, int mGlobalIndex);

    }

    public interface View<DTO extends SearchBaseDTO, P extends Presenter>
            extends IContract$View<P>  {

        /**
         * 配置变化监听事件
         */
        void onConfigurationChangedEvent();

        /**
         * 渲染页面同时传递卡片在整个页面中的位置
         */
        void render(DTO data,int index);
    }




    /**
     * The DTO type ties the model to the DTO the view renders.
     */
    public interface Model<DTO extends SearchBaseDTO, D extends ComponentItem> extends
            IContract$Model<D> {

        /**
         * 获取当前卡片的model
         */
        public DTO getDTO();
    }
}
