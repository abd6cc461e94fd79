/*
 * Uncaught-exception handler bound to an af instance. It reports the throwable through kd.ｋ with
 * three texts produced by the local decoder ﾒ, then calls af's ﾇ. Finally it forwards the same
 * thread and throwable to the handler that af.access$39700 returns. Reporting runs before
 * forwarding, so the report is made before that handler gets control.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

/**
 * Reports an uncaught exception, then passes it on to the handler held by af.
 */
final class af$5 implements Thread.UncaughtExceptionHandler
{
	private static int ﻛ = 167;
	private static int ｋ = 1;
	private static int ﾇ;

	private af val$ﻐ;

	af$5(af outer)
	{
		val$ﻐ = outer;
	}

	@Override
	public final void uncaughtException(final Thread thread,
		final Throwable throwable)
	{
		int zero = 2 % 2;
		int step = ﾇ + 33;
		ｋ = step % 128;
		int parity = step % 2;
		float complexToFloat = TypedValue.complexToFloat(0);
		// complexToFloat(0) is 0, so the length argument is 9.
		String decoded = ﾒ("",
			9 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), false,
			(ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1,
			ExpandableListView.getPackedPositionType(0L) + 271).intern();
		// getBitsPerPixel of the unknown format 0 is -1, giving a length of 18.
		int length = ImageFormat.getBitsPerPixel(0) + 19;
		int shift = TextUtils.getOffsetAfter("", 0) + 16;
		float minVolume = AudioTrack.getMinVolume();
		kd.ｋ(decoded, ﾒ("", length,
			false, shift, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 269).intern(), ﾒ("",
			9 - (android.os.Process.myPid() >> 22), false, -TextUtils.lastIndexOf("", '0', 0, 0),
			266 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(), throwable);

		val$ﻐ.ﾇ();
		af.access$39700(val$ﻐ).uncaughtException(thread, throwable);
		int next = ﾇ + 113;
		ｋ = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
	}

	/** Decode a string. */
	private static String ﾒ(final String in, final int count1,
		final boolean withSwap, final int rawShift, final int preShift)
	{
		int count = count1;
		char[] chara = in == null ? null: in.toCharArray();
		// Each char gets preShift added and the field ﻛ (167 as initialised) subtracted. The loop
		// index and work values live in static fields of b, which is why the lock b.ﾇ is needed.
		synchronized (b.ﾇ)
		{
			char[] temp = new char[count1];
			b.ﻛ = 0;
			while (b.ﻛ < temp.length)
			{
				b.ｋ = chara[b.ﻛ];
				temp[b.ﻛ] += b.ｋ + preShift;
				temp[b.ﻛ] -= ﻛ;
				b.ﻛ++;
			}

			// Rotates left by rawShift. For ABCDE with rawShift 2, the first copy moves AB to the
			// end and the second moves CDE to the front, giving CDEAB.
			if (rawShift > 0)
			{
				b.ﾒ = rawShift;
				chara = new char[temp.length];
				System.arraycopy(temp,0, chara,0, chara.length);
				System.arraycopy(chara,0, temp, temp.length - b.ﾒ, b.ﾒ);
				System.arraycopy(chara, b.ﾒ, temp,0, temp.length - b.ﾒ);
			}
			// Reverses the first count characters. count equals the array length, so the whole
			// text is reversed.
			if (withSwap)
			{
				chara = new char[temp.length];

				for (b.ﻛ = 0; b.ﻛ < count; b.ﻛ++)
				{
					chara[b.ﻛ] = temp[count - b.ﻛ - 1];
				}

				temp = chara;
			}

			return new String(temp);
		}
	}
}
