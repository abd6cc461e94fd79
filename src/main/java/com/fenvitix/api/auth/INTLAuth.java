/*
 * Declares the authentication entry points, re-exported as INTLSDK.Auth, as static methods. Every
 * body here is empty or returns a fixed value. No method keeps state or calls anything, so call
 * order does not matter, and the callbacks and observer passed in are never invoked. Methods that
 * return values give 0, false, an empty string or a new blank INTLAuthResult.
 */
package com.fenvitix.api.auth;

import com.fenvitix.api.extend.INTLExtendCallback;

public class INTLAuth {
    public static void upgradeSaccToLI(){

    }

    public static void autoLogin(){

    }

    public static void login(String openId, String token, String channel){

    }

    public static void logout(String clearToken, boolean isCancelAccount){

    }

    public static void bind(String openId, String token, String channel){

    }

    public static void unbind(int channelId, String pfKey, String channel){

    }

    public static void bindUsingPluginCache(){

    }

    public static void loginUsingPluginCache(){

    }

    public static void switchUser(boolean keepQQ){

    }

    public static void loginWithConfirmCode(int channelId, String confirmCode){

    }

    /**
     * This and the next two time-out getters return 0 whatever channel or type is passed.
     */
    public static int getPluginAppAuthOverTime(){
        return 0;
    }

    public static int getPluginWebAuthOverTime(int channelId){
        return 0;
    }

    public static int getPluginAuthOverTime(String type, int channelId){
        return 0;
    }

    public static void loginWithMappedChannel(String openId, String token, String channel){

    }

    public static void buildMapWithLoggedInChannel(){

    }

    public static void transferAccount(String openId, String transferCode){

    }

    public static void queryRegisterStatus(String account, int accountType, String openID, String channel){

    }

    public static void requestVerifyCode(String account, int accountType, int codeType, String openID, String channel){

    }

    public static void queryVerifyCodeStatus(String account, int accountType, String openID, int codeType, String openId, String token){

    }

    /**
     * The profile, password and language are accepted and ignored, like every other argument in
     * this class.
     */
    public static void register(String account, String password, int accountType, String openID, String channel, INTLAccountProfile info, String language){

    }

    public static void resetPassword(int accountType, String account, String password, String openID, int codeType, String openId, String token, String language){

    }

    public static void requestPushUserInfo(String uid, String keyName){

    }

    public static void queryTransferCode(){

    }

    public static void generateTransferCode(String language){

    }

    public static void resetGuest(){

    }

    public static void setAccountInfo(String openId, int accountType, String custRpt, int bind, String channel){

    }

    public static void launchAccountUI(int ver, String account){

    }

    /**
     * Builds a new INTLAuthResult with the no-argument constructor on every call, so callers never
     * share an instance. Its own fields keep Java defaults: null strings, zero numbers and false.
     */
    public static INTLAuthResult getAuthResult(){
        return new INTLAuthResult();
    }

    /**
     * The observer is not stored, so no login or bind outcome is ever delivered to it.
     */
    public static void setAuthObserver(INTLAuthObserver observer){

    }

    public static void setDeviceStatusCustomData(String device_info){

    }

    public static void queryDataProtectionAcceptance(){

    }

    public static void modifyDataProtectionAcceptance(String doc, String version){

    }

    public static void queryLegalDocumentsAcceptedVersion(){

    }

    public static void modifyLegalDocumentsAcceptedVersion(String version){

    }

    public static void queryUserNameStatus(String userName){

    }

    public static void modifyProfile(INTLAccountProfile userInfo){

    }

    public static void queryNeedUpgradeInfo(){

    }

    public static void queryCanBind(int channelId, int ver, int flag, String openID, String token, String channel){

    }

    public static void queryLoginRecord(){

    }

    public static void queryUserInfo(){

    }

    public static void queryAccountProfile(){

    }

    public static void queryAccountRegistrationInfo(){

    }

    public static void modifyAccount(int show, String openID, String channel, int channelid, String pf, String pfKey, String open_id, int showNested, String payToken, String pf2, String userInfo){

    }

    public static void revokeChannelToken(){

    }

    public static void queryBindInfo(){

    }

    public static void changeIsReceiveEmail(int isSubscribed){

    }

    public static void queryIsReceiveEmail(String email, int flag, String openID, String token){

    }

    public static void queryIdToken(){

    }

    /**
     * Returns an empty string rather than null, so a null check alone never detects a missing
     * token.
     */
    public static String getIdTokenResult(){
        return "";
    }

    public static String getSeCachedNativeSessionId() {
        return "";
    }

    public static void updateSeSession(String user_info, String sc_uid) {

    }

    /**
     * Reports no user: the id is always 0, and isSeUUIDLoggedIn below always answers false.
     */
    public static long getSeNativeUserId() {
        return 0;
    }

    public static boolean isSeUUIDLoggedIn() {
        return false;
    }

    public static void clearSeCache() {

    }

    /**
     * The callback is never called, so code that waits on it for a session id gets no reply; the
     * other Se methods taking callbacks behave the same.
     */
    public static void getSeNativeSessionId(String appFriendlyName, String authorizationCode, INTLExtendCallback.SeSessionIdCallback callback) {

    }

    public static void getSeUserInfo(String seAppId, String userInfo, INTLExtendCallback.SeUserInfoCallback callback) {

    }

    public static void getSeBackupToken(String dataEncryptionKeyId, String seAppId, String userInfo, INTLExtendCallback.SeTokenCallback callback) {

    }

    /**
     * Returns an empty string, not null, so code comparing the result with null will not see an
     * absent id.
     */
    public static String getSeUUIDorNull() {
        return "";
    }

    public static void RequestWhatsAppSignature(String phoneNumber) {

    }

    /**
     * The signature inputs are taken and discarded; nothing is sent or returned.
     */
    public static void RequestWXSignature(String userData, String pubKey) {

    }

    public static void resetSeUUID() {

    }

    public static void resetSeUUIDLogin() {

    }

    public static void getSeNativeToken(String seAppId, String userToken, INTLExtendCallback.SeTokenCallback callback) {

    }

    public static void createSeWorld(String seSessionId, String userToken, INTLExtendCallback.SeCreateWorldCallback callback) {

    }

    public static void cancelAccountDeletion() {

    }

    /**
     * Returns an empty string, the same as getSeUUIDorNull.
     */
    public static String getSeUUID() {
        return "";
    }

}
