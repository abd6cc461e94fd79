/*
 * Implements the friend-channel interface by handing content to the app named by
 * INSTAGRAM_PACKAGE_NAME through an ACTION_SEND intent. share accepts images (type 10002) and
 * videos (10004), and sendMessage accepts text links (10001); other types and queryFriends answer
 * code 7, and a missing app answers 15. Before a share or message, the share directory under app
 * storage is cleared, then the media is written there and exposed through a FileProvider URI on
 * Android N and later or a file URI before that. Outcomes go through IT.onPluginRetCallback on the
 * friend-base observer, tagged with the request's sequence ID.
 */
package com.fenvitix.friend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.fenvitix.api.INTLBaseParams;
import com.fenvitix.api.INTLResult;
import com.fenvitix.api.INTLSDK;
import com.fenvitix.api.friend.INTLFriendReqInfo;
import com.fenvitix.api.tool.INTLTools;
import com.fenvitix.core.INTLInnerCallback;
import com.fenvitix.core.INTLObserverID;
import com.fenvitix.core.friend.FriendInterface;
import com.fenvitix.foundation.EmptyUtils;
import com.fenvitix.foundation.INTLLog;
import com.fenvitix.tools.FileUtils;
import com.fenvitix.tools.IT;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;

public class InstagramFriend implements FriendInterface {
    public static final String INTL_INSTAGRAM_PLUGIN = "INTLInstagram";
    public static final String INTL_INSTAGRAM_CHANNEL = "Instagram";

    /**
     * Cleared through FileUtils.deleteDir before every share or sendMessage, then used to hold the
     * image or video copy that is sent.
     */
    private final String INSTAGRAM_SHARE_DIRECTORY = "instagram_share";
    private final int IMAGE_COMPRESSION_QUALITY = 100;
    //instagram file path provider
    private final String INSTAGRAM_PROVIDER_AUTH = INTLSDK.getActivityCur().getPackageName()
            + ".instagram.provider";
    private final String INSTAGRAM_PACKAGE_NAME = "com.instagram.android";

    /**
     * Reports the plugin name, version string and channel on each construction.
     */
    public InstagramFriend(String seqID) {

        INTLLog.i("[" + seqID + "] InstagramFriend init");

        // for report extend sdk version
        IT.reportPlugin(INTL_INSTAGRAM_PLUGIN, "1.17.99.451", INTL_INSTAGRAM_CHANNEL, "", "");
    }

    /**
     * This channel has no backend support and never asks for a channel user ID.
     */
    @Override
    public boolean isBackendSupported(INTLBaseParams baseParams, int platformID) {
        return false;
    }

    @Override
    public boolean needChannelUid(INTLBaseParams baseParams, INTLFriendReqInfo reqInfo) {
        return false;
    }

    @Override
    public void share(INTLBaseParams baseParams, INTLFriendReqInfo reqInfo) {
        INTLLog.i("[" + baseParams.seq_id_ + "] with args reqInfo : " + reqInfo.toString());

        // Checked before storage is touched, so a missing app returns code 15 with nothing
        // deleted.
        if (!isInstagramInstalled()) {
            INTLLog.w(INSTAGRAM_PACKAGE_NAME + " not installed");
            IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_FRIEND_BASE_RESULT, new INTLResult(baseParams.method_id_,
                    15), baseParams.seq_id_);
            return;
        }

        FileUtils fileUtil = new FileUtils();
        // Runs before the switch, so the directory is cleared even when the type is then rejected
        // with code 7.
        fileUtil.deleteDir(IT.getStoragePath(INTLSDK.getActivityCur(), INSTAGRAM_SHARE_DIRECTORY));

        switch (reqInfo.type_) {
            case 10002: {
                this.saveImageAndShare(baseParams.seq_id_, baseParams.method_id_, reqInfo.image_path_);
                break;
            }
            case 10004: {
                this.saveVideoAndShare(baseParams.seq_id_, baseParams.method_id_, reqInfo.media_path_);
                break;
            }
            default: {
                INTLLog.w("[" + baseParams.seq_id_ + "], no support for instagram share type : "
                        + reqInfo.type_);
                IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_FRIEND_BASE_RESULT,
                        new INTLResult(baseParams.method_id_, 7), baseParams.seq_id_);
            }
        }
    }

    @Override
    public void sendMessage(INTLBaseParams baseParams, INTLFriendReqInfo reqInfo) {
        INTLLog.i("[" + baseParams.seq_id_ + "] with args reqInfo : " + reqInfo.toString());

        if (!isInstagramInstalled()) {
            INTLLog.w(INSTAGRAM_PACKAGE_NAME + " not installed");
            IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_FRIEND_BASE_RESULT, new INTLResult(baseParams.method_id_,
                    15), baseParams.seq_id_);
            return;
        }

        FileUtils fileUtil = new FileUtils();
        fileUtil.deleteDir(IT.getStoragePath(INTLSDK.getActivityCur(), INSTAGRAM_SHARE_DIRECTORY));

        Intent intent = new Intent();
        switch (reqInfo.type_) {
            // The link goes in EXTRA_TEXT, and success 0 is reported right after the activity is
            // started, without waiting on the other app.
            case 10001: {
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, reqInfo.link_);
                sendIntent(intent);
                IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_FRIEND_BASE_RESULT,
                        new INTLResult(baseParams.method_id_, 0), baseParams.seq_id_);
                break;
            }
            default:
                INTLLog.w("[" + baseParams.seq_id_ + "], no support for instagram send message type : "
                        + reqInfo.type_);
                IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_FRIEND_BASE_RESULT,
                        new INTLResult(baseParams.method_id_, 7), baseParams.seq_id_);
        }
    }

    /**
     * Friend lists are not available from this channel; every query answers code 7.
     */
    @Override
    public void queryFriends(INTLBaseParams baseParams, int start, int pageSize, boolean reload) {
        IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_FRIEND_BASE_RESULT,
                new INTLResult(baseParams.method_id_, 7), baseParams.seq_id_);
    }

    private boolean isInstagramInstalled() {
        return INTLTools.isAppInstalled(INTLSDK.getActivityCur().getApplicationContext(), INSTAGRAM_PACKAGE_NAME);
    }

    /**
     * setPackage sends to that one app rather than a chooser, and FLAG_GRANT_READ_URI_PERMISSION
     * lets it read the content URI produced by FileProvider.
     */
    private void sendIntent(Intent intent) {
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage(INSTAGRAM_PACKAGE_NAME);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(INTLSDK.getActivityCur(), intent);
    }

    /**
     * Loads the bitmap for path asynchronously through IT.queryBitmap. onResult forwards the
     * query's own result, while onNotify looks up path in the returned map, writes the bitmap at
     * quality 100 and sends it. An empty map, a missing entry or a recycled bitmap gives code 8.
     */
    private void saveImageAndShare(String seqID, int methodID, final String path) {
        IT.queryBitmap(new INTLInnerCallback<HashMap<String, Bitmap>>() {
            @Override
            public void onResult(INTLResult result) {
                INTLLog.i("[ " + seqID + " ] queryBitmap onResult: "
                        + result.toString());
                IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_FRIEND_BASE_RESULT, result, seqID);
            }

            @Override
            public void onNotify(HashMap<String, Bitmap> respond) {
                if (EmptyUtils.isEmpty(respond)) {
                    INTLLog.w("[" + seqID + "] query bitmap onNotify has empty result");
                    IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_FRIEND_BASE_RESULT,
                            new INTLResult(methodID, 8), seqID);
                    return;
                }

                Bitmap result = respond.get(path);
                if (result == null || result.isRecycled()) {
                    INTLLog.w("[" + seqID + "] saveBitmapToFile invalid bitmap");
                    IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_FRIEND_BASE_RESULT,
                            new INTLResult(methodID, 8), seqID);
                    return;
                }

                // Written into the share directory cleared at the start of share, so the URI
                // points at the new file.
                File resultFile = IT.saveBitmapToLocal(INTLSDK.getActivityCur(), result,
                        INSTAGRAM_SHARE_DIRECTORY, "image", IMAGE_COMPRESSION_QUALITY);

                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    INTLLog.i("[ " + seqID + " ] providerAuth path : "
                            + INSTAGRAM_PROVIDER_AUTH);
                    uri = FileProvider.getUriForFile(INTLSDK.getActivityCur(),
                            INSTAGRAM_PROVIDER_AUTH, resultFile);
                } else {
                    uri = Uri.fromFile(resultFile);
                }

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                sendIntent(intent);
                IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_FRIEND_BASE_RESULT,
                        new INTLResult(methodID, 0), seqID);
            }
        }, path);
    }

    /**
     * Only local files are accepted: a path that does not exist is rejected before any copy. The
     * source is copied into the share directory as video<millis>.mp4, and the copy, not the
     * original, is what the other app receives.
     */
    private void saveVideoAndShare(String seqID, int methodID, final String path) {
        Intent intent = new Intent();
        intent.setType("video/*");

        File sourceFile = new File(path);
        if (!sourceFile.exists()) {
            INTLResult ret = new INTLResult(7, -1, "file " + path + " not exist, not support network video");
            ret.method_id_ = methodID;
            IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_FRIEND_BASE_RESULT, ret, seqID);
            return;
        }

        File video = new File(IT.getStoragePath(INTLSDK.getActivityCur(), INSTAGRAM_SHARE_DIRECTORY),
                "video" + System.currentTimeMillis() + ".mp4");
        if (!copyFile(sourceFile, video)) {
            // A failed copy reports 9999 and no intent is sent.
            INTLResult ret = new INTLResult(9999, -1, "copy " + path + " failed");
            ret.method_id_ = methodID;
            IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_FRIEND_BASE_RESULT, ret, seqID);
            return;
        }

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            INTLLog.i("[ " + seqID + " ] providerAuth path : "
                    + INSTAGRAM_PROVIDER_AUTH);
            uri = FileProvider.getUriForFile(INTLSDK.getActivityCur(),
                    INSTAGRAM_PROVIDER_AUTH, video);
        } else {
            uri = Uri.fromFile(video);
        }

        intent.putExtra(Intent.EXTRA_STREAM, uri);

        sendIntent(intent);
        IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_FRIEND_BASE_RESULT, new INTLResult(methodID, 0), seqID);
    }

    /**
     * Copies with one transferTo call over the source's full size. It returns false on any IO
     * error, and try-with-resources closes both streams on every path.
     */
    private boolean copyFile(File sourceFile, File targetFile) {
        try (FileInputStream fis = new FileInputStream(sourceFile);
             FileOutputStream fos = new FileOutputStream(targetFile)) {

            FileChannel inChannel = fis.getChannel();
            FileChannel outChannel = fos.getChannel();

            inChannel.transferTo(0, inChannel.size(), outChannel);
            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Logs the call, then starts the activity unless the intent is null; sendIntent routes every
     * send through it.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
