package vip.http.api.resource;

import vip.http.api.ApiResponse;

public class ResultDispatchTask implements Runnable {
    public final ApiResponse result;
    public final ResultFetcher owner;

    /**
     * The fields are raw types, so any ApiResponse is accepted.
     */
    public ResultDispatchTask(ResultFetcher owner, ApiResponse apiResponse) {
        this.owner = owner;
        result = apiResponse;
    }

    @Override
    public void run() {
        // No further work is done with the fetched response.
    }
}
