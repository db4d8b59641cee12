/*
 * Script-callable function that calls Passport.T with the context from CollectionUtils when
 * Passport.D() returns false; it ignores its arguments and returns null.
 */
package fendaren.bridge;

import com.youku.android.tinyscript.Evaluator;
import com.youku.android.tinyscript.TinyScript;
import com.youku.android.tinyscript.Value;
import com.youku.usercenter.passport.api.Passport;

import app.unic.util.CollectionUtils;

public class PassportCheckFunction implements TinyScript.Callable {
    public PassportCheckFunction(ReportManager owner) {
    }

    @Override
    public Value call(Evaluator interpreter, Value[] params) {
        try {
            if (!Passport.D()) {
                Passport.T(CollectionUtils.getContext());
            }
        } catch (Exception e) {
        }
        return null;
    }
}
