/*
 * Action model with no fields beyond those inherited from BaseModel2.
 */
package app.action.model;

public class HookModel extends BaseModel2 {
    public HookModel() {
    }
}
