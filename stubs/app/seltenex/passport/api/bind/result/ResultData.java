// Stand-in for the passport/sign-in SDK's plain result of an account call: a code and a message.
package app.seltenex.passport.api.bind.result;

import com.youku.usercenter.passport.api.result.Result;

public class ResultData implements Result {
    public int resultCode;
    public String resultMsg;

    @Override
    public void setResultMsg(String msg) {
        this.resultMsg = msg;
    }
}
