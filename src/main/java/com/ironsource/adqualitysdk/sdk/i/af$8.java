/*
 * An ir subclass whose ﾒ method reports one decoded event name twice. It goes first to the onEvent
 * listener that af.access$38600 returns, and then to af.ﻐ together with a fresh empty JSONObject.
 * Both names come from the local decoder ﻛ, which runs under the lock j.ｋ.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.safedk.android.internal.partials.IronSourceNetworkBridge;

final class af$8 extends ir
{
	private static int ﱟ = 1;
	private static long ﻛ = 8001735609835121508L;
	private static int ｋ;
	private static int ﾇ;
	private static char ﾒ;

	private af val$ﻐ;

	af$8(af outer)
	{
		val$ﻐ = outer;
	}

	@Override
	public final void ﾒ()
	{
		int zero = 2 % 2;
		// getMaxKeyCode() >> 16 is 0 while key codes fit in 16 bits, so the char is 11543. Thread
		// priorities run from -20 to 19, so adding 20 and shifting right by 6 also gives 0, and
		// the count is -383233332.
		af.access$38600(val$ﻐ).onEvent(ﻛ("",
			(char) (11543 - (KeyEvent.getMaxKeyCode() >> 16)),
			"", -383233332 - (android.os.Process.getThreadPriority(0) + 20 >> 6), "").intern());
		val$ﻐ.ﻐ(ﻛ("",
			(char) ((KeyEvent.getMaxKeyCode() >> 16) + 11543), "",
			TextUtils.indexOf("", "", 0, 0) - 383233332, "").intern(),
			IronSourceNetworkBridge.jsonObjectInit());
		int step = ﱟ + 95;
		ﾇ = step % 128;
		if (step % 2 != 0) {
		    super.hashCode();
		    throw null;
		}
	}

	/**
	 * Decode a string.
	 */
	private static String ﻛ(final String string,
		final char cc, final String keyA, final int count1,
		final String keyB)
	{
		final char[] chars = (keyB == null) ? null : keyB.toCharArray();
		final char[] keys1 = (keyA == null) ? null : keyA.toCharArray();
		final char[] keys2 = (string == null) ? null : string.toCharArray();
		// Needs keyA and keyB of at least four chars each, since indexes 0 to 3 of both copies are
		// used.
		synchronized (j.ｋ)
		{
			final char[] temp1 = chars.clone();
			final char[] temp2 = keys1.clone();
			temp1[0] ^= cc;
			temp2[2] += (char) count1;
			final int count2 = keys2.length;
			final char[] out = new char[count2];
			j.ﾒ = 0;

			// Each step mixes key slot i%4 into slot (i+3)%4 with the multiplier 32718. The
			// remainder mod 65535 becomes the new key char, and the quotient is kept as a carry in
			// the other array. For i = 0, this reads slots 2 and 0 and writes slot 3.
			while (j.ﾒ < count2)
			{
				final int ii = (j.ﾒ + 2) % 4;
				final int jj = (j.ﾒ + 3) % 4;
				j.ﾇ = (char) ((temp2[ii] + (temp1[j.ﾒ % 4] * 32718)) % 65535);
				temp2[jj] = (char) ((temp2[ii] + (temp1[jj] * 32718)) / 65535);
				temp1[jj] = j.ﾇ;
				// The output char is the input XORed with the updated key char and the three
				// static fields.
				out[j.ﾒ] = (char) (keys2[j.ﾒ] ^ temp1[jj] ^ ﻛ ^ ｋ ^ ﾒ);
				j.ﾒ++;
			}

			return new String(out);
		}
	}

}
