package c.q0.g3.d.c;

import app.core.bean.detail.DetailComponentBean;

/** A single-program card component: its parsed card data, id and type. */
public interface SingleProgramComponent {
    DetailComponentBean getBaseComponentData();

    long getComponentId();

    int getComponentType();
}
