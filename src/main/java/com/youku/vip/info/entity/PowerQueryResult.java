package com.youku.vip.info.entity;

/** The answer to a benefit query: whether it passes, and why not when it does not. */
public class PowerQueryResult {
    public boolean isPass;
    public Response response;

    public static PowerQueryResult createPass() {
        PowerQueryResult result = new PowerQueryResult();
        result.isPass = true;
        result.response = new Response(Response.CODE_SUCCESS);
        return result;
    }

    public static PowerQueryResult createUnPass(Response response) {
        PowerQueryResult result = new PowerQueryResult();
        result.isPass = false;
        result.response = response;
        return result;
    }
}
