/*
 * Handles the response of a default report request sent to the primary domain. When the JSON
 * body's needGuide field parses to 1, it stores flag 10010 in ServerFlags. An empty body and
 * onFailure are both passed on through notifyFailure.
 */
package com.download.plugin;

import org.json.JSONObject;

public final class GuideHandler extends ReportTask {

	@Override
	public final void onSuccess(ReportResponse result) {
		// An empty body counts as a failure.
		if (StringUtils.isEmpty(result.body)) {
			notifyFailure(refusalCode(result), result.message);

		} else {
			try {

				JSONObject obj = new JSONObject(result.body);
				String needGuide = obj.optString("needGuide");

				if (!StringUtils.isEmpty(needGuide)) {
					// A non-numeric needGuide throws here, and the catch ignores it.
					int mode = Integer.parseInt(needGuide);
					if (1 == mode) ServerFlags.flags.put(10010, mode);
				}

			} catch (Exception e) {
			}
		}
	}

	@Override
	public final void onFailure(int code, String msg) {
		notifyFailure(code, msg);
	}

	@Override
	public final ReportRequest buildRequest() {
		ReportRequest request = new ReportRequest();
		request.type = ReportType.DEFAULT;
		request.host = DomainConfig.getPrimaryDomain();
		request.time = getTime();
		return request;
	}
}
