/*
 * Action model with no fields beyond those inherited from BaseModel2.
 */
package app.action.model;

public class FlowModel extends BaseModel2 {
    public FlowModel() {
    }

}
