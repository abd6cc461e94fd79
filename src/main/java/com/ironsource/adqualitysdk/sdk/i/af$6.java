/*
 * Event callback that hands each generated JSON to ﾇ on the object af.access$42300 returns, then
 * to af.access$43000 with an af$6$3 completion.
 */
package com.ironsource.adqualitysdk.sdk.i;

import org.json.JSONObject;

class af$6 implements ah.a_2
{
	final af this$0;
	final ir val$ｋ;

	af$6(af outer, ir handler)
	{
		this$0 = outer;
		val$ｋ = handler;
	}

	@Override
	public void onEventGenerated(final JSONObject jsonObject)
	{
		af.access$42300(this$0).ﾇ(jsonObject);
		af.access$43000(this$0, jsonObject, new af$6$3(this));
	}
}
