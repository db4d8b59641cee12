package com.youku.arch.v2.view.config;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Component config file ("component_config_file") bound by fastjson: per component type, its
 * layout (type, parameters, adapter classes), container, view types with their holder and layout,
 * and render plugin factory.
 */
public class ComponentConfigBean implements Serializable {
    public List<ComponentBean> components;

    public List<ComponentBean> getComponents() {
        return components;
    }

    public void setComponents(List<ComponentBean> components) {
        this.components = components;
    }

    public static class ComponentBean implements Serializable {
        public Integer type;
        public LayoutBean layout;
        public ContainerBean container;
        public List<ItemBean> viewTypes;
        public String renderPluginFactory;
        public boolean MVPArchitecture;

        public Integer getType() {
            return type;
        }

        public LayoutBean getLayout() {
            return layout;
        }

        public ContainerBean getContainer() {
            return container;
        }

        public List<ItemBean> getViewTypes() {
            return viewTypes;
        }

        public String getRenderPluginFactory() {
            return renderPluginFactory;
        }

        public boolean isMVPArchitecture() {
            return MVPArchitecture;
        }

        public static class LayoutBean implements Serializable {
            public String layoutType;
            public String adapterClass;
            public String innerAdapterClass;
            public Map<String, Object> params;

            public String getLayoutType() {
                return layoutType;
            }

            public String getAdapterClass() {
                return adapterClass;
            }

            public String getInnerAdapterClass() {
                return innerAdapterClass;
            }

            public Map<String, Object> getParams() {
                return params;
            }
        }

        /** The container entry: an item (type, renderer) that wraps the component's views. */
        public static class ContainerBean extends ItemBean {
        }

        public static class ItemBean implements Serializable {
            public Integer type;
            public String viewHolder;
            public String layoutID;
            public String renderPluginFactory;
            public boolean MVPArchitecture;
            /** Class names of the item's model, presenter, view and (optional) pre-render. */
            public String model;
            public String present;
            public String view;
            public String preRender;

            public Integer getType() {
                return type;
            }

            public String getRenderPluginFactory() {
                return renderPluginFactory;
            }

            public boolean isMVPArchitecture() {
                return MVPArchitecture;
            }

            public String getViewHolder() {
                return viewHolder;
            }

            public String getLayoutID() {
                return layoutID;
            }
        }
    }

    /** A view style entry of a component; passed through to views as is. */
    public static class StyleBean implements Serializable {
    }
}
