/*
 * Hosts the Unity player as a full-screen activity that also starts INTLSDK and passes activity
 * callbacks on to it. onCreate runs in a fixed order: the Unity base setup, the window flags, the
 * runtime permission request, SDK initialisation, a log of the launch intent's action and data,
 * then the lock-screen settings. Later intents, activity results and permission results each go to
 * the superclass first and then to the matching INTLSDK static method. This relies on INTLSDK
 * having been initialised in onCreate.
 */
package com.fenvitix.unity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenvitix.api.INTLSDK;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult forwards every code to
     * INTLSDK unchanged, including this one.
     */
    private final int PermissionRequestCode = 100;

    //动态权限申请
    private void RequestPermission(Activity activity, List<String> permission, int requestCode) {
        // A null activity or null list makes the whole call do nothing. Null entries inside the
        // list are skipped below.
        if(activity == null || permission == null){
            return;
        }
        List<String> needRequestPermissionList = new ArrayList<>();
        for(int i = 0;i<permission.size();i++){
            String p = permission.get(i);
            // Only permissions that are not yet granted are collected, so when all are granted no
            // system dialog appears.
            if(p != null && (ContextCompat.checkSelfPermission(activity.getApplicationContext(), p) != PackageManager.PERMISSION_GRANTED) ){
                needRequestPermissionList.add(p);
            }
        }
        // requestPermissions is reached only when at least one permission is still missing.
        if(needRequestPermissionList.size() > 0){
            ActivityCompat.requestPermissions(activity,
                    needRequestPermissionList.toArray(new String[needRequestPermissionList.size()]), requestCode);
        }

    }

    private void setFullScreen(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Reads the current visibility flags and ORs the new ones in, so flags already set on the
        // decor view are kept.
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        // layoutInDisplayCutoutMode exists only from API 28, so older devices skip the cutout step
        // and keep their default layout.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    private void RequestDynamicPermissions()
    {
        List<String> list = new ArrayList<String>();
        list.add(Manifest.permission.INTERNET);
        // POST_NOTIFICATIONS is a runtime permission only from Android 13. INTERNET is granted at
        // install, so the check normally reports it granted and filters it out.
        list.add(Manifest.permission.POST_NOTIFICATIONS);
        RequestPermission(this, list, PermissionRequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示
        setFullScreen();

        //动态权限申请
        RequestDynamicPermissions();


        //初始化SDK
        INTLSDK.initialize(MainActivity.this);

        //记录深度链接
        Intent intent = this.getIntent();
        // Only logs the action and data of the launching intent. Intents that arrive later go
        // through onNewIntent instead.
        String appLinkAction = intent.getAction();
        Uri appLinkData = intent.getData();
        Log.i("deeplink", "appLinkAction = " + appLinkAction + ", appLinkData = " + appLinkData);

        // setShowWhenLocked exists from API 27. The flag is also cleared below on every version,
        // which covers older devices.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1){
            //禁止在锁屏的状态下，显示该activity
            setShowWhenLocked(false);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

    }

    @Override
    protected void onStart(){
        super.onStart();
    }

    public static void onCrashInJava(){
        Log.i("", "onCrashInJava: ");
        List lost = null;
        lost.size();
    }

    /**
     * 检测'不保留活动'是否开启，开启时弹窗提示
     */
    public void showFinishActivityAlert(){

        // Reading the setting sits inside try, so any failure to read it skips the dialog instead
        // of propagating.
        try{
            //查找键值是否开启
            int isEnable = Settings.Global.getInt(getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
            // 0 disable, 1 enable
            // 未开启'不保留活动'，直接返回
            if(isEnable != 1) {
                return;
            }

        }catch (Throwable e){
            e.printStackTrace();
            return;
        }

        // Shown only when the setting reads 1. The dialog is not cancelable, so it can only be
        // left through its buttons: the negative one just dismisses it, and the positive one opens
        // the system developer options screen.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage("\u68c0\u6d4b\u5230\u5f00\u542f'\u4e0d\u4fdd\u7559\u6d3b\u52a8', \u8bf7\u5728\u5f00\u53d1\u8005\u9009\u9879\u4e2d\u5173\u95ed'\u4e0d\u4fdd\u7559\u6d3b\u52a8'\u9009\u9879.")
                .setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton("\u53bb\u8bbe\u7f6e", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                        // Logs the startActivity call just before making it.
                        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/fenvitix/unity/MainActivity;->startActivity(Landroid/content/Intent;)V");
                        startActivity(intent);
                    }
                }).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // INTLSDK receives each new intent after the superclass has handled it. getIntent is not
        // replaced here, so it still returns the launch intent.
        INTLSDK.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded unchanged, whatever the request code, after the superclass sees
        // it.
        INTLSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result reaches INTLSDK, including the one requested with
        // PermissionRequestCode above.
        INTLSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
