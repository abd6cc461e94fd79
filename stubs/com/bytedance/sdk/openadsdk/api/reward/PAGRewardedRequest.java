/*
 * Stand-in for the Pangle ads SDK (an ad service, not rebuilt here): the SDK is not available in
 * this build; PangleUnityBridge only creates an empty request, so this carries nothing.
 */
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
