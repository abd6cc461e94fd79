/*
 * An ir subclass whose ﾒ method decodes one event name and sends it to the onEvent listener that
 * af.access$38600 returns. It then passes a second decoded name, with a fresh JSONObject, to af.ﻐ.
 * The decoder ﾇ maps each source value through the static char table ｋ. Any exception raised
 * inside it is rethrown unchanged through sneakyThrow.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.text.TextUtils;
import android.widget.ExpandableListView;

import com.safedk.android.internal.partials.IronSourceNetworkBridge;

final class af$9 extends ir
{
	private static int ﮐ;
	private static int ﺙ = 1;
	private static boolean ﻐ = true;
	private static boolean ﾇ = true;
	private static int ﾒ = 105;
	private static char[] ｋ = {};
	private af val$ﻛ;

	af$9(af outer)
	{
		val$ﻛ = outer;
	}

	@Override
	public final void ﾒ()
	{
		int zero = 2 % 2;
		// getPackedPositionChild(0L) is -1 because 0L packs a group position, so the shift is 127.
		af.access$38600(val$ﻛ).onEvent(ﾇ(null, 126 - ExpandableListView.getPackedPositionChild(0L),
			null, "").intern());
		val$ﻛ.ﻐ(ﾇ(null, 127 - TextUtils.indexOf("", "", 0),
			null, "").intern(), IronSourceNetworkBridge.jsonObjectInit());
		int step = ﺙ + 71;
		ﮐ = step % 128;
		if (step % 2 != 0) {
			super.hashCode();
			throw null;
		}
	}

	/** Decode a string. */
	private static String ﾇ(String text, int shift, int[] codes, String encoded)
	{
		try
		{
			byte[] bytes = encoded == null ? null: encoded.getBytes("");
			char[] chars = (text == null) ? null: text.toCharArray();
			// The loop index and length live in static fields of m, so the lock keeps parallel
			// decodes apart.
			synchronized (m.ﻐ)
			{
                char[] table = af$9.ｋ;
                int offset = ﾒ;
                // The source is chosen by flag: the bytes of encoded when ﻐ is set, otherwise the
                // chars of text when ﾇ is set, otherwise codes. Each source is read from last to
                // first, so the output comes out reversed.
                if (ﻐ)
                {
                    m.ﾒ = bytes.length;
                    char[] out = new char[m.ﾒ];
                    for (m.ﻛ = 0; m.ﻛ < m.ﾒ; ++m.ﻛ) {
                        // Example: out[0] is table[bytes[length - 1] + shift] minus the offset
                        // (105 as initialised). Bytes add the shift, while the other two sources
                        // subtract it.
                        out[m.ﻛ] = ((char)(table[(bytes[(m.ﾒ - 1 - m.ﻛ)] + shift)] - offset));
                    }
                    return new String(out);
                }
                if (ﾇ)
                {
                    m.ﾒ = chars.length;
                    char[] out = new char[m.ﾒ];
                    for (m.ﻛ = 0; m.ﻛ < m.ﾒ; ++m.ﻛ) {
                        out[m.ﻛ] = ((char)(table[(chars[(m.ﾒ - 1 - m.ﻛ)] - shift)] - offset));
                    }
                    return new String(out);
                }
                m.ﾒ = codes.length;
                char[] out = new char[m.ﾒ];
                for (m.ﻛ = 0; m.ﻛ < m.ﾒ; ++m.ﻛ) {
                    out[m.ﻛ] = ((char)(table[(codes[(m.ﾒ - 1 - m.ﻛ)] - shift)] - offset));
                }
                return new String(out);
			}
		}
		catch (Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}
	}

  /**
   * The unchecked cast to T is erased, so any Throwable, checked or not, leaves ﾇ as it is,
   * without being declared or wrapped.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
          throws T
  {
    throw ((T) thrown);
  }

}
