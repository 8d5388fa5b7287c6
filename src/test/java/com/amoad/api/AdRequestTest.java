/*
 * Robolectric tests of the ad request. One checks that IdRequest turns its fields into a GET URL
 * with the parameters in a fixed order. The others check that HttpExecutor, run against a
 * StubServer serving files under stubs/www, maps each answer to its result type. The @After hook
 * restores ApiConfig.adUrl, which tests overwrite to reach other stub files, and stops any server
 * still running so the port is free for the next test.
 */
package com.amoad.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amoad.ApiConfig;

import host.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {
    private static final String AD_URL = ApiConfig.adUrl;
    private StubServer server;

    @After
    public void stop() {
        ApiConfig.adUrl = AD_URL;
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Every request field is fixed except the user id, the opt-out flag and the aid, so each
     * assertion below varies only those three.
     */
    private static IdRequest request(String uid, boolean optout, String aid) {
        return new IdRequest(RuntimeEnvironment.getApplication(), "Strange Camera", "s 1", uid, "adid",
                optout, "photo,camera", aid, "");
    }

    @Test
    public void requestIsAGetWithTheParametersInOrder() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Values are form-encoded: the space in "s 1" becomes "+", "&" becomes %26 and "," becomes
        // %2C.
        assertEquals(AD_URL + "?sid=s+1&uid=u1&id_type=adid&app=1&version=3.0.7&appdomain=" + pkg
                + "&appname=Strange+Camera&aid=a%261&ac_segs=photo%2Ccamera",
                request("u1", false, "a&1").createRequest().getURI().toString());
        // an empty value leaves its separator; opting out sends optout and no segments
        assertEquals(AD_URL + "?sid=s+1&&id_type=adid&app=1&version=3.0.7&appdomain=" + pkg
                + "&appname=Strange+Camera&optout=1",
                request("", true, "").createRequest().getURI().toString());
        assertEquals("GET", request("u1", false, "").createRequest().getMethod());
    }

    @Test
    public void adComesBackWithItsImagesDecoded() throws Exception {
        server = new StubServer(StubServer.PORT, new File("stubs/www"));
        // The second argument is the user agent, which the stub server records for each path it
        // serves.
        BaseResult result = HttpExecutor.execute(request("u1", false, ""), "StrangeCamera/1.0");
        assertEquals("StrangeCamera/1.0", server.userAgents.get("/amoad/ad.json"));
        AdResult ad = (AdResult) result;
        assertEquals(2, ad.creatives.size());
        CreativeImage still = ad.creatives.get(0);
        assertFalse(still.animated);
        assertEquals(240, still.bitmap.getWidth());
        assertEquals("http://127.0.0.1:18089/ads/ad2.html", still.href);
        CreativeImage animation = ad.creatives.get(1);
        assertEquals(3, animation.movie.frameCount);
        assertEquals(200, animation.movie.delays[2]);
        assertEquals(0.5, animation.scale, 0);
        assertTrue(ad.ready);
    }

    @Test
    public void noAdABadStatusBadJsonAndNoServerGiveTheirResults() throws Exception {
        server = new StubServer(StubServer.PORT, new File("stubs/www"));
        // Each URL below picks a different stub answer: an empty ad, a missing file, an HTML page
        // that is not JSON, and then no server at all.
        ApiConfig.adUrl = "http://127.0.0.1:18089/amoad/none.json";
        assertTrue(HttpExecutor.execute(request("u1", false, ""), null) instanceof EmptyResult);

        ApiConfig.adUrl = "http://127.0.0.1:18089/amoad/missing.json";
        BaseResult missing = HttpExecutor.execute(request("u1", false, ""), null);
        assertEquals("http status code=404", ((ErrorResult) missing).text);

        ApiConfig.adUrl = "http://127.0.0.1:18089/ads/ad1.html";
        BaseResult html = HttpExecutor.execute(request("u1", false, ""), null);
        assertTrue(html instanceof ErrorResult);
        assertTrue(html.text.length() > 0);

        // Stopping the server leaves the port closed, so the connection is refused. Nulling the
        // field keeps the @After hook from stopping the server a second time.
        server.stop();
        server = null;
        ApiConfig.adUrl = AD_URL;
        BaseResult unreachable = HttpExecutor.execute(request("u1", false, ""), null);
        assertTrue(unreachable instanceof ErrorResult);
        assertTrue(unreachable.text.contains("refused"));
    }
}
