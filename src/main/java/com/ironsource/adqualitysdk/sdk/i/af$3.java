/*
 * Event callback that hands each generated JSON to ﾇ on the object af.access$42300 returns, then
 * sends it through ﻐ of another af member, with a target built by ﾒ and an af$3$5 completion.
 */
package com.ironsource.adqualitysdk.sdk.i;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class af$3 implements ah.a_2
{
	final af this$0;
	final JSONArray val$ｋ;
	final List val$ﾇ;
	final iy val$ﻐ;

	af$3(af outer, JSONArray json, List list,
		iy sink)
	{
	     this$0 = outer;
	     val$ｋ = json;
	     val$ﾇ = list;
	     val$ﻐ = sink;
	}

	@Override
	public void onEventGenerated(final JSONObject jsonObject)
	{
		af.access$42300(this$0).ﾇ(jsonObject);
		af.access$34500(this$0).ﻐ(af.
				access$37300(this$0).ﾒ(af.access$36700(this$0)), jsonObject,
				new af$3$5(this));
	}
}
