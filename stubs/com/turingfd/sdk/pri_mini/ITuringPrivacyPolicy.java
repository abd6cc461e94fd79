// Stand-in for the Turing risk SDK, because its servers can't be had here. The app's answer to
// whether the user agreed to the privacy policy; init fails without agreement.
package com.turingfd.sdk.pri_mini;

public interface ITuringPrivacyPolicy {
    boolean userAgreement();
}
