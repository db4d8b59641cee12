/*
 * Single-method contract for objects that can be dismissed on request.
 */
package app.upassword.clipboard;

public interface Dismissible {

    void dismiss();

}
