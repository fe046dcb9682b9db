/*
 * Posts three requests through RestClient's singleton with a Replies listener that records each
 * callback as text. Each post waits until the first callback arrives. A good request ends in
 * onComplete with parsed JobDetails, a bad login ends in onException with its status and message,
 * and an offline post ends in onRetryRequest.
 */
package com.syretra;

import com.syretra.api.ApiList;
import com.syretra.api.RequestCode;
import com.syretra.api.RequestListener;
import com.syretra.api.RestClient;
import com.syretra.model.JobDetails;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** RestClient hands a success, a refusal and an offline state to the matching listener call. */
public class RestClientTest extends AppTestCase {

    /** Writes down each reply as "call requestCode: detail". */
    private static class Replies implements RequestListener {
        final List<String> calls = new ArrayList<>();
        /**
         * Holds the response of the last onComplete, which the test casts to a list of JobDetails.
         */
        Object result;

        @Override
        public void onComplete(RequestCode requestCode, Object response, String message) {
            result = response;
            calls.add("onComplete " + requestCode + ": " + message);
        }

        @Override
        public void onException(String statusCode, String message, Object request, RequestCode requestCode) {
            calls.add("onException " + requestCode + ": " + statusCode + " " + message);
        }

        @Override
        public void onRetryRequest(RequestCode requestCode) {
            calls.add("onRetryRequest " + requestCode);
        }
    }

    private static Replies post(ApiList.APIs api, RequestCode code, String request) throws Exception {
        final Replies replies = new Replies();
        // The request text is parsed into a JSONObject here, so malformed JSON throws before any
        // listener call.
        RestClient.getInstance().post(app(), 1, api.getUrl(), new JSONObject(request), replies, code, false, true);
        // The wait ends at the first callback. The toString comparisons then also show that only
        // one call had arrived by then.
        waitFor("the reply", () -> !replies.calls.isEmpty());
        return replies;
    }

    @Test
    public void repliesReachCompleteExceptionOrRetry() throws Exception {
        Replies completed = post(ApiList.APIs.completedJobs, RequestCode.completedJobs,
                "{\"request\":{\"jobDetails\":{\"driverId\":\"DRV101\"}}}");
        // The reply message for one completed job reads "1 job(s).".
        assertEquals("[onComplete completedJobs: 1 job(s).]", completed.calls.toString());
        assertEquals("CN69980", ((JobDetails) ((List<?>) completed.result).get(0)).getConsignmentNo());

        Replies refused = post(ApiList.APIs.loginAuthentication, RequestCode.loginAuthentication,
                "{\"request\":{\"driverDetails\":{\"userName\":\"liam\",\"password\":\"wrong\"}}}");
        // The status code arrives as the text "401", followed by the server's message.
        assertEquals("[onException loginAuthentication: 401 Invalid user name or password.]", refused.calls.toString());

        // Offline, the post ends only in onRetryRequest, with no complete or exception call.
        setOnline(false);
        Replies offline = post(ApiList.APIs.getStaticData, RequestCode.getStaticData, "{\"request\":{}}");
        assertEquals("[onRetryRequest getStaticData]", offline.calls.toString());
    }
}
