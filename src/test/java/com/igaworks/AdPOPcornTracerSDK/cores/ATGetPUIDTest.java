package com.igaworks.AdPOPcornTracerSDK.cores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ATGetPUIDTest {

	private final Application context = RuntimeEnvironment.getApplication();

	private static String md5(String source) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(source.getBytes())));
	}

	static void assertNotLogged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg.contains(text));
		}
	}

	@Test
	public void puidIsTheMd5OfTheDeviceId() throws Exception {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		String puid = new ATGetPUID().getPUID(context);
		assertEquals(32, puid.length());
		assertEquals(md5("356938035643809"), puid);
		assertNotLogged("356938035643809");
	}

	@Test
	public void withoutDeviceIdPuidIsTheMd5OfTheMacAddress() throws Exception {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifiManager.getConnectionInfo()).setMacAddress("0a:1b:2c:3d:4e:5f");
		assertEquals(md5("0a:1b:2c:3d:4e:5f"), new ATGetPUID().getPUID(context));
		assertNotLogged("0a:1b:2c:3d:4e:5f");
	}
}
