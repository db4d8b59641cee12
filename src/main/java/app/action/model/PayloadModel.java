/*
 * Action model that adds one string payload to the BaseModel2 fields.
 */
package app.action.model;

public class PayloadModel extends BaseModel2 {
    public String payload;

    public PayloadModel() {
    }
}
