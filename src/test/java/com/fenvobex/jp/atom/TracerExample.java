package com.fenvobex.jp.atom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.igaworks.AdPOPcornTracerSDK.cores.AdPOPcornTracer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host app's part, run only when named: mvn -q test -Dtest=TracerExample -Dtracer.url=... -Dappkey=... -Dhashkey=... [-Dvendor=google] [-Dusertoken=...]
 */
@RunWith(RobolectricTestRunner.class)
public class TracerExample {

	private String connectResult = null;

	@Test
	public void connect() throws InterruptedException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String userToken = System.getProperty("usertoken");
		if (userToken != null) {
			activity.getSharedPreferences("oddm", Context.MODE_PRIVATE).edit().putString("user_token", userToken).commit();
		}

		AdPOPcornTracer tracer = new AdPOPcornTracer(System.getProperty("appkey"), System.getProperty("hashkey"),
				System.getProperty("vendor", "google"), activity);
		tracer.setLog(true);
		tracer.setEventListener((isSuccess, resultDesc, resultCode) -> {
			connectResult = "ConnectResult: " + isSuccess + " " + resultCode + " " + resultDesc;
			System.out.println(connectResult);
		});
		tracer.connect();

		for (long end = System.currentTimeMillis() + 10000; connectResult == null && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		for (Toast toast : shadowOf(activity.getApplication()).getShownToasts()) {
			System.out.println((String) ReflectionHelpers.getField(shadowOf(toast), "text"));
		}
		if (connectResult == null) {
			System.out.println("no ConnectResult");
		}
	}
}
