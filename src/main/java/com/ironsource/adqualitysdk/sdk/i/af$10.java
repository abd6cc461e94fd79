/*
 * Activity callbacks of the jm interface, each of which hands t.ﻐ a new af$10$3 or af$10$5 task
 * that wraps the given activity. A static helper builds a JSONObject holding the activity's class
 * name. The static fields ﮐ and ﱡ are shared by every method here, and each update stores a sum
 * modulo 128 in one of them. The JSON key and the error-report texts come from ｋ, which decodes
 * under the lock n.ﻛ.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.safedk.android.internal.partials.IronSourceNetworkBridge;

import org.json.JSONException;
import org.json.JSONObject;

final class af$10 implements jm
{
	static int ﮐ;
	static int ﱡ = 1;

	final af this$0;

	af$10(af outer)
	{
		this$0 = outer;
	}

	static JSONObject access$34500(Activity activity)
	{
		int zero = 2 % 2;
		int step = ﮐ + 7;
		// Example: with ﮐ at 0, step is 7 and ﱡ becomes 7. The modulo keeps both fields in the
		// range 0 to 127.
		ﱡ = step % 128;
		int parity = step % 2;
		JSONObject activityInfo = ﻐ(activity);
		int next = ﮐ + 99;
		ﱡ = next % 128;
		if (next % 2 == 0) {
			int crash = 84 / 0;
		}
		return activityInfo;
	}

	@Override
	public final void ｋ(final Activity activity)
	{
		int zero = 2 % 2;
		t.ﻐ(new af$10$3(this, activity));
		int step = ﱡ + 95;
		ﮐ = step % 128;
		int parity = step % 2;
	}

	@Override
	public final void ﾇ(final Activity activity)
	{
		int zero = 2 % 2;
		t.ﻐ(new af$10$5(this, activity));
		int step = ﱡ + 91;
		ﮐ = step % 128;
		if (step % 2 != 0) {
			int crash = 90 / 0;
		}
	}

	static JSONObject ﻐ(Activity activity)
	{
		int zero = 2 % 2;
		JSONObject activityInfo = IronSourceNetworkBridge.jsonObjectInit();
		try
		{
			long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
			// The length passed to ｋ follows the sign of the global action key timeout: a positive
			// timeout gives 7, zero gives 8 and a negative one gives 9.
			activityInfo.put(ｋ("",
				8 - (timeout < 0L ? -1 : timeout == 0L ? 0 : 1)).intern(), activity.getClass().getName());
		}
		catch (final JSONException e)
		{
			// combineMeasuredStates(0, 0) is 0 and indexOf on an empty text is -1, so the lengths
			// are 9 and 26. The object is still returned, but without the class name.
			k.ﻐ(ｋ("",
				View.combineMeasuredStates(0, 0) + 9).intern(), ｋ("",
				25 - TextUtils.indexOf("", '0')).intern());
			int step = ﮐ + 51;
			ﱡ = step % 128;
			int parity = step % 2;
			return activityInfo;
		}

		int step = ﮐ + 47;
		ﱡ = step % 128;
		int parity = step % 2;
		int next = ﮐ + 51;
		ﱡ = next % 128;
		int nextParity = next % 2;
		return activityInfo;
	}

	/** Decode a string. */
	private static String ｋ(final String string, final int count2)
	{
		final char[] chars = (string == null) ? null : string.toCharArray();

		// The loop index is the static field n.ﻐ, so the lock keeps concurrent decodes from
		// sharing it.
		synchronized (n.ﻛ)
		{
			final char[] out = new char[chars.length];
			n.ﻐ = 0;
			final char[] temp = new char[2];

			// Characters are taken two at a time, and each pair gets 16 rounds. Each round
			// subtracts terms mixed from the other character, two of the four char keys and a
			// round constant that starts at 58224 and drops by 40503 per round.
			while (n.ﻐ < chars.length)
			{
				temp[0] = chars[n.ﻐ];
				temp[1] = chars[n.ﻐ + 1];
				int cc = 58224;
				int count = 0;

				while (count != 16)
				{
					count++;
					temp[1] -= ((temp[0] << 4) + ｋ) ^ (temp[0] + cc) ^ ((temp[0] >>> 5) + ﾇ);
					temp[0] -= ((temp[1] << 4) + ﻛ) ^ (temp[1] + cc) ^ ((temp[1] >>> 5) + ﾒ);
					cc -= 40503;
				}

				out[n.ﻐ] = temp[0];
				out[n.ﻐ + 1] = temp[1];
				n.ﻐ += 2;
			}

			// Only the first count2 decoded characters form the result.
			return new String(out,0, count2);
		}
	}

	private static char ﻛ = '\u7ea6';
	private static char ｋ = '\ue0b0';
	private static char ﾇ = '\ud0fb';
	private static char ﾒ = '\u0427';

}
