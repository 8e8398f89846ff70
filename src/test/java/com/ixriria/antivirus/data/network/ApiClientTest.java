/*
 * Starts a MockWebServer at the host and port of the app's configured base URL, so the real
 * services from the network graph reach it unchanged. One canned JSON body is queued before each
 * call. The test checks that sending an SMS posts form-encoded fields and reads back a request id,
 * that the whitelist is fetched by GET with paging in the query, and that an error body gives
 * isSuccessfully false with its code and message. The finally block shuts the server down even
 * when an assertion fails.
 */
package com.ixriria.antivirus.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixriria.antivirus.data.network.response.AuthResponse;
import com.ixriria.antivirus.data.network.response.BaseResponse;
import com.ixriria.antivirus.data.network.response.RuleResponse;
import com.ixriria.antivirus.data.network.response.ServerError;
import com.ixriria.antivirus.data.network.response.UserResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.List;

import mobi.vivvsecurity.uk.R;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.Injector;
import unnamed.NetworkGraph;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    @Test
    public void theAppsServicesTalkToTheConfiguredServer() throws Exception {
        HttpUrl base = HttpUrl.get(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        MockWebServer server = new MockWebServer();
        // Binding to the configured host and port requires that this address be one the test
        // machine can listen on; otherwise start throws.
        server.start(InetAddress.getByName(base.host()), base.port());
        try {
            NetworkGraph graph = Injector.getNetworkGraph();

            // Queued responses are served in order, one for each incoming request.
            server.enqueue(new MockResponse().setBody("{\"result\": {\"requestId\": \"r-1\"}}"));
            // toBlocking().value() waits on this thread for the single result, so the call is
            // complete before the asserts run.
            BaseResponse<AuthResponse> sent = graph.getAuthService()
                    .sendSms("+994501234567", 40.5, 49.75, "t-1", "app-1", 1).toBlocking().value();
            assertTrue(sent.isSuccessfully());
            assertEquals("r-1", sent.result.requestId);
            // takeRequest hands back recorded requests in the order they arrived, blocking until
            // one exists.
            RecordedRequest request = server.takeRequest();
            assertEquals("POST /api/uk/auth/enter HTTP/1.1", request.getRequestLine());
            // The leading plus sign of the phone number is form-encoded as %2B. The doubles appear
            // in their plain Java form, 40.5 and 49.75.
            assertEquals("phone=%2B994501234567&geo.latitude=40.5&geo.longitude=49.75&tid=t-1&appId=app-1&lp=1",
                    request.getBody().readUtf8());

            server.enqueue(new MockResponse().setBody(
                    "{\"result\": [{\"title\": \"com.example.white\", \"type\": 0, \"typeOfList\": 0}]}"));
            // The null first argument is left out of the query, so only Offset and Count appear in
            // the request line.
            BaseResponse<List<RuleResponse>> page = graph.getRulesService().whitelist(null, 20, 10).toBlocking().value();
            assertEquals("com.example.white", page.result.get(0).title);
            // A typeOfList of 0 in the JSON is expected to equal the WHITELIST constant.
            assertEquals(RuleResponse.WHITELIST, page.result.get(0).typeOfList);
            assertEquals("GET /api/Rules/Whitelist?Offset=20&Count=10 HTTP/1.1", server.takeRequest().getRequestLine());

            server.enqueue(new MockResponse().setBody("{\"error\": {\"code\": 24, \"message\": \"Wrong code\"}}"));
            BaseResponse<UserResponse> failed = graph.getAuthService()
                    .confirmSms("+994501234567", "r-1", "0000", "t-1", 1).toBlocking().value();
            assertFalse(failed.isSuccessfully());
            // Error code 24 in the body is expected to map to INVALID_SMS_CODE.
            assertEquals(ServerError.INVALID_SMS_CODE, failed.error.code);
            assertEquals("Wrong code", failed.error.message);
        } finally {
            server.shutdown();
        }
    }
}
