/*
 * Checks that RequestManager gives a request queued with a null tag the tag "AllRequest" and still
 * delivers it: a Volley GET for post 1001 is answered by the local StubServer, and the reply body
 * must carry that post's id.
 */
package com.ralvotor.whitelabel.other.request;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.ralvotor.stubserver.StubServer;
import com.ralvotor.whitelabel.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void untaggedRequestsGetTheDefaultTagAndAreAnswered() throws Exception {
        StubServer.start();
        // One slot that the listener lambdas can write into; the error listener writes "error",
        // which then fails the last assert with that text as its message.
        String[] answer = new String[1];
        StringRequest request = new StringRequest(Request.Method.GET, "http://127.0.0.1:8089/post/1001/token/t/object/full",
                response -> answer[0] = response, error -> answer[0] = "error");
        RequestManager.getInstance(context).addToRequestQueue(request, null);

        // This is read before any reply can arrive, so the tag must come from addToRequestQueue
        // itself.
        assertEquals("AllRequest", request.getTag());
        MainLooper.idleUntil(500, () -> answer[0] != null);
        assertTrue(answer[0], answer[0].contains("\"id\":\"1001\""));
    }
}
