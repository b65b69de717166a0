/*
 * Serializes an Identification to JSON with Gson, encodes it as UTF-8 bytes, then Base64 so the
 * whole record travels as one text data parameter next to format=json. The result is posted to
 * DrApi through VolleyManager. The two methods build the same payload and differ only as the
 * comment inside the first states.
 */
package unnamed;

import com.google.l99gson.Gson;
import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.httpclient.data.RgResponse;
import com.l99.firsttime.httpclient.dto.firsttime.Identification;
import com.l99.firsttime.thirdparty.volley.GsonRequest;
import com.l99.firsttime.thirdparty.volley.VolleyManager;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class IdentificationRequests {
	/**
	 * 提交注册数据
	 * 
	 * @param id
	 * @param requestListener
	 */
	public static void submitIdentification(final Identification id,
			final Object tag,
			final VolleyRequestListener<RgResponse> requestListener) {
		final List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		final String format = "json";

		params.add(new ApiParam<String>("format", format));

		// The whole Identification object becomes a single JSON string; no field is sent as its
		// own parameter.
		String jsonString = new Gson().toJson(id);

		String data = null;
		try {
			// UTF-8 is a charset every Java platform must support, so the catch below is not
			// expected to run. If it did, nothing would be enqueued and the listener would never
			// be called.
			byte[] encode = jsonString.getBytes("UTF-8");

			// Base64 turns the raw UTF-8 bytes into ASCII text, so the JSON can be carried in an
			// ordinary string parameter.
			data = Base64.encodeBytes(encode);

			params.add(new ApiParam<String>("data", data));

			final GsonRequest<RgResponse> request = new GsonRequest<RgResponse>(
					RgResponse.class, null, params, 1,
					DrApi.getInstance(), requestListener);
			// submitIdentification enables caching; submitIdentificationNoCache leaves the default and passes request id 2 instead of 1.
			// Otherwise the two build the same payload.
			request.setShouldCache(true);
			VolleyManager.getInstance().add(request, tag);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	public static void submitIdentificationNoCache(final Identification id,
			final Object tag,
			final VolleyRequestListener<RgResponse> requestListener) {
		final List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		final String format = "json";

		params.add(new ApiParam<String>("format", format));

		// Same serialization and encoding steps as submitIdentification, and the same silent
		// outcome if encoding throws.
		String jsonString = new Gson().toJson(id);
		try {
			byte[] encode = jsonString.getBytes("UTF-8");

			String data = Base64.encodeBytes(encode);

			params.add(new ApiParam<String>("data", data));

			final GsonRequest<RgResponse> request = new GsonRequest<RgResponse>(
					RgResponse.class, null, params, 2,
					DrApi.getInstance(), requestListener);
			VolleyManager.getInstance().add(request, tag);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}
}
