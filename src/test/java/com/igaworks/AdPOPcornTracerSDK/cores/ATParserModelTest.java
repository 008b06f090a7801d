package com.igaworks.AdPOPcornTracerSDK.cores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ATParserModelTest {

	private static int analyze(boolean result, int code) throws JSONException {
		return new ATParserModel("{\"Result\":" + result + ",\"ResultCode\":" + code + ",\"ResultMsg\":\"m\"}").AnalyzeActivateResponse();
	}

	@Test
	public void knownCodesComeBackAsThemselves() throws JSONException {
		for (int code : new int[] { ATCode.SUCCESS, ATCode.ERRORCODE_100, ATCode.ERRORCODE_1000, ATCode.ERRORCODE_1100, ATCode.ERRORCODE_4900 }) {
			assertEquals(code, analyze(true, code));
		}
	}

	@Test
	public void unknownCodeAndFalseResultComeBackAs100() throws JSONException {
		assertEquals(ATCode.ERRORCODE_100, analyze(true, 77));
		assertEquals(ATCode.ERRORCODE_100, analyze(false, ATCode.SUCCESS));
	}

	@Test
	public void gettersGiveTheParsedAnswer() throws JSONException {
		ATParserModel model = new ATParserModel("{\"Result\":false,\"ResultCode\":1100,\"ResultMsg\":\"blocked app\"}");
		model.AnalyzeActivateResponse();
		assertFalse(model.GetActivateResponseResult());
		assertEquals(1100, model.GetActivateResponseResultCode());
		assertEquals("blocked app", model.GetActivateResponseMessage());
	}

	@Test(expected = JSONException.class)
	public void textThatIsNotJsonThrows() throws JSONException {
		new ATParserModel("Service Unavailable").AnalyzeActivateResponse();
	}
}
