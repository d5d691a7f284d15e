/*
 * Exercises library-level pieces the app carries: how the subject request turns a response into a
 * string and an HTTP cache entry, a task continuation's handling of canceled and failed sign-in
 * tasks, and user-agent assembly from registered library versions. It also checks version ordering
 * and range limits, and pair equality and map building. Each test builds its objects directly,
 * with no network and no running activity.
 */
package com.telmevex.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import app.request.SubjectResultRequest;
import c.e.b.y.LibraryVersion;
import c.e.b.y.UserAgentPublisher;
import c.e.b.y.b_2;
import c.e.b.y.e_2;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;

import app.util.Pair;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 13: the library pieces that the first commit holds. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    /**
     * The body is encoded as ISO-8859-1 bytes inside a 200 response, so only the request's parsing
     * runs and nothing is sent.
     */
    private static Response<String> parse(String body, Map<String, String> headers) {
        SubjectResultRequest request = new SubjectResultRequest(Request.Method.POST, "http://localhost/subject", null, null);
        return request.parseNetworkResponse(new NetworkResponse(200, body.getBytes(StandardCharsets.ISO_8859_1), headers, false));
    }

    @Test
    public void subjectResponseUsesCharsetAndCacheHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Decoding uses the charset from Content-Type. The single byte 0xE9 comes back as "é" only
        // if ISO-8859-1 is applied rather than UTF-8.
        headers.put("Content-Type", "text/plain; charset=ISO-8859-1");
        headers.put("Cache-Control", "max-age=60, stale-while-revalidate=30");
        headers.put("ETag", "v1");
        // The clock is read before parsing because `softTtl` is now plus max-age. With max-age 60,
        // that is before + 60000, and the one-second window allows for time passing during the
        // call.
        long before = System.currentTimeMillis();
        Response<String> response = parse("caf\u00e9", headers);
        assertEquals("caf\u00e9", response.result);
        assertEquals("v1", response.cacheEntry.etag);
        long soft = response.cacheEntry.softTtl - before;
        assertTrue(soft >= 60000 && soft < 61000);
        // The hard expiry adds the stale-while-revalidate window on top: 30 s gives `ttl` =
        // `softTtl` + 30000.
        assertEquals(30000, response.cacheEntry.ttl - response.cacheEntry.softTtl);

        headers.put("Cache-Control", "max-age=60, stale-while-revalidate=30, must-revalidate");
        response = parse("x", headers);
        // `must-revalidate` removes that stale window, so both expiries coincide.
        assertEquals(response.cacheEntry.softTtl, response.cacheEntry.ttl);

        headers.put("Cache-Control", "max-age=60, no-store");
        // Both `no-store` and a missing header map mean no cache entry at all.
        assertNull(parse("x", headers).cacheEntry);
        assertNull(parse("x", null).cacheEntry);

        // Without Cache-Control, Expires counts from Date
        headers.remove("Cache-Control");
        // Expires is five minutes after Date, so `softTtl` is about now + 300000 ms whatever the
        // absolute dates are.
        headers.put("Date", "Thu, 01 Jan 2026 10:00:00 GMT");
        headers.put("Expires", "Thu, 01 Jan 2026 10:05:00 GMT");
        before = System.currentTimeMillis();
        response = parse("x", headers);
        soft = response.cacheEntry.softTtl - before;
        assertTrue(soft >= 300000 && soft < 301000);
        // This path has no stale window, so `ttl` equals `softTtl`.
        assertEquals(response.cacheEntry.softTtl, response.cacheEntry.ttl);
    }

    @Test
    public void signOutContinuationTurnsCanceledIntoNull() throws Exception {
        c.b.a.a.b_2 continuation = new c.b.a.a.b_2(null);
        Task<Object> noAccounts = Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        // A task failed with the `CANCELED` status must come back as null rather than an error,
        // and a successful task passes its result through.
        assertNull(continuation.then(noAccounts));
        assertEquals("done", continuation.then(Tasks.forResult("done")));
        try {
            // Any other status code must still surface as a failure.
            continuation.then(Tasks.forException(new ApiException(new Status(8))));
            fail();
        } catch (RuntimeExecutionException expected) {
            // Reading a failed task's result wraps the original exception, so the cause is what
            // identifies it.
            assertTrue(expected.getCause() instanceof ApiException);
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void userAgentJoinsLibraryVersions() {
        Context context = RuntimeEnvironment.getApplication();
        // The two components are built identically so the assertion below can show that equal name
        // and version pairs count only once.
        Component<LibraryVersion> library = Component.intoSetBuilder(LibraryVersion.class).add(Dependency.required(Context.class))
                .factory(new b_2("academy", c -> "1.2")).build();
        Component<LibraryVersion> same = Component.intoSetBuilder(LibraryVersion.class).add(Dependency.required(Context.class))
                .factory(new b_2("academy", c -> "1.2")).build();
        Component<UserAgentPublisher> userAgent = Component.builder(UserAgentPublisher.class).add(Dependency.setOf(LibraryVersion.class))
                .factory(c.e.b.y.a.INSTANCE).build();
        // `Runnable::run` runs component work inline on the test thread, and components are
        // registered directly with no registrars.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(context, Context.class), library, same, userAgent);
        UserAgentPublisher publisher = runtime.get(UserAgentPublisher.class);
        // equal versions collapse into one entry
        assertEquals("academy/1.2", publisher.getUserAgent());

        // Versions added to this shared global set are appended after the component-provided ones,
        // separated by a space.
        e_2.INSTANCE.libraryVersions.add(new LibraryVersion() {
            @Override public String getLibraryName() { return "kotlin"; }
            @Override public String getVersion() { return "2.2"; }
        });
        assertEquals("academy/1.2 kotlin/2.2", publisher.getUserAgent());
        // The set is static and would leak into other tests if left filled.
        e_2.INSTANCE.libraryVersions.clear();
    }

    @Test
    public void versionAndPairRules() {
        f.KotlinVersion version = new f.KotlinVersion(1, 4, 31);
        assertEquals("1.4.31", version.toString());
        // Equality is by value, so a separately built 1.4.31 matches `CURRENT`.
        assertEquals(version, f.KotlinVersion.CURRENT);
        assertTrue(version.compareTo(new f.KotlinVersion(1, 5, 0)) < 0);
        // Comparison goes by major, then minor, then patch: 2.0.0 outranks 1.255.255.
        assertTrue(new f.KotlinVersion(2, 0, 0).compareTo(new f.KotlinVersion(1, 255, 255)) > 0);
        try {
            // Each part must fit 0..255, so 256 is rejected with `IllegalArgumentException`.
            new f.KotlinVersion(1, 256, 0);
            fail();
        } catch (IllegalArgumentException expected) {
        }

        // Pairs compare by both parts in order, null parts included, and a pair of nulls hashes to
        // 0.
        assertEquals(new Pair<>("a", null), new Pair<>("a", null));
        assertTrue(!new Pair<>("a", "b").equals(new Pair<>("b", "a")));
        assertEquals(0, new Pair<>(null, null).hashCode());

        // The duplicate key "x" keeps its first slot in the `LinkedHashMap`, but its value is
        // replaced by the later pair's 3.
        Map<String, Integer> map = f.h.a.toMap(Arrays.asList(new Pair<>("x", 1), new Pair<>("y", 2), new Pair<>("x", 3)),
                new LinkedHashMap<String, Integer>());
        assertEquals("{x=3, y=2}", map.toString());
    }
}
