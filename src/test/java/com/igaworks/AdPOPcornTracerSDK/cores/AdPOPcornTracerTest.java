package com.igaworks.AdPOPcornTracerSDK.cores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdPOPcornTracerTest {

	private HttpServer server;
	private String answer;
	private final List<String> requests = new ArrayList<>();
	private Object[] connectResult;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			synchronized (requests) {
				requests.add(new String(Base64.getDecoder().decode(query.substring("querystring=".length())), StandardCharsets.UTF_8));
			}
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("tracer.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/MobileTracerEncode?querystring=");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop(0);
		System.clearProperty("tracer.url");
	}

	private AdPOPcornTracer tracer(String appKey, boolean log) {
		AdPOPcornTracer tracer = new AdPOPcornTracer(appKey, "hash-key", "google", activity);
		tracer.setLog(log);
		tracer.setEventListener((isSuccess, resultDesc, resultCode) -> connectResult = new Object[] { isSuccess, resultDesc, resultCode });
		return tracer;
	}

	/** Runs the main looper until done, or ten seconds pass. */
	private void runUntil(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private void runUntilToast(String text) throws InterruptedException {
		runUntil(() -> ShadowToast.showedToast(text));
		assertTrue(ShadowToast.showedToast(text));
	}

	@Test
	public void connectReportsTheSignedActivationAndHandsTheAnswerToTheListener() throws Exception {
		activity.getSharedPreferences("oddm", Context.MODE_PRIVATE).edit().putString("user_token", "token-7").commit();
		answer = "{\"Result\":true,\"ResultCode\":1,\"ResultMsg\":\"activated\"}";
		tracer("app-key", false).connect();
		runUntil(() -> connectResult != null);

		assertEquals(1, requests.size());
		Map<String, String> values = new HashMap<>();
		for (String pair : requests.get(0).split("&")) {
			values.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		}
		assertEquals("app-key", values.get("appKey"));
		assertEquals("google", values.get("vendor"));
		assertEquals("token-7", values.get("pudid"));
		assertEquals("1.3.1fa", values.get("version"));
		String puid = values.get("puid");
		assertFalse(puid.isEmpty());
		Mac mac = Mac.getInstance("HmacMD5");
		mac.init(new SecretKeySpec("hash-key".getBytes(), "HmacMD5"));
		String signed = String.format("%032x", new BigInteger(1, mac.doFinal((puid + "app-key" + "google" + "token-7").getBytes())));
		assertEquals(signed, values.get("signedValue"));

		assertEquals(true, connectResult[0]);
		assertEquals("activated", connectResult[1]);
		assertEquals(1, connectResult[2]);
		ATGetPUIDTest.assertNotLogged(Base64.getEncoder().encodeToString(requests.get(0).getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void errorPaths() throws Exception {
		answer = "{\"Result\":false,\"ResultCode\":1100,\"ResultMsg\":\"blocked app\"}";
		tracer("app-key", true).connect();
		runUntil(() -> connectResult != null);
		assertEquals(false, connectResult[0]);
		assertEquals("blocked app", connectResult[1]);
		assertEquals(1100, connectResult[2]);

		connectResult = null;
		answer = "Service Unavailable";
		tracer("app-key", true).connect();
		runUntilToast("[ADV]:deactivate AdPOPcorn Service");
		assertEquals(false, connectResult[0]);
		assertEquals(ATCode.ERRORCODE_100, connectResult[2]);

		connectResult = null;

		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("tracer.url", "http://127.0.0.1:" + closed.getLocalPort() + "/?querystring=");
		}
		tracer("app-key", true).connect();
		runUntilToast("[ADV]:connection error");
		assertEquals(false, connectResult[0]);
		assertTrue(((String) connectResult[1]).contains("Connection refused"));
		assertEquals(ATCode.ERRORCODE_100, connectResult[2]);

		connectResult = null;
		requests.clear();
		tracer(null, true).connect();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[ADV]:ERROR : CONNECTION URL", ShadowToast.getTextOfLatestToast());
		assertTrue(requests.isEmpty());
		assertNull(connectResult);
	}

	@Test
	public void setLogShowsAdvToastsOnlyWhenOn() throws Exception {
		answer = "{\"Result\":true,\"ResultCode\":1,\"ResultMsg\":\"activated\"}";
		tracer("app-key", false).connect();
		runUntil(() -> connectResult != null);
		assertEquals(0, ShadowToast.shownToastCount());

		tracer("app-key", true).connect();
		assertTrue(ShadowToast.shownToastCount() > 0);
		assertEquals("[ADV]:TRACER CONNECTION URL : " + System.getProperty("tracer.url"), ShadowToast.getTextOfLatestToast());
	}
}
