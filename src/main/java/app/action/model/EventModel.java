/*
 * Action model with no fields beyond those inherited from BaseModel2.
 */
package app.action.model;

/**
 * 事件请求的数据信息
 *
 */
public class EventModel extends BaseModel2 {
    public EventModel() {
    }
}
