package com.fenvitix.facebook;

public final class R {
    private R() {}

    public static final class xml {
        private xml() {}
        public static final int reels_share_paths = 0x7f160008;
    }
}
