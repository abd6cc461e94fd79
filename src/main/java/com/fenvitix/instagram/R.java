package com.fenvitix.instagram;

public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static final int instagram_share_storage = 2132148230;
    }
}
