/*
 * Holds four key names for mocked responses; isMockEnabled always answers true, while applyMock
 * and resetMock have empty bodies.
 */
package com.hihonor.adsdk;

import http.HttpClient;

public class MockAdConfig {

    public static final String MOCK_CODE_KEY = "mock_response_code";

    public static final String MOCK_MSG_KEY = "mock_response_msg";

    public static final String MOCK_DELAY_KEY = "mock_response_delay_time";

    public static final String MOCK_ENABLE_KEY = "env_test_mock_response_enable";

    public static boolean isMockEnabled() {
        return true;
    }

    /**
     * Every status code, zero or negative included, counts as no mock error.
     */
    public static boolean isMockError(int code){
        return false;
    }

    public static void applyMock(HttpClient.Config config){

    }

    public static void resetMock(){
        
    }
}
