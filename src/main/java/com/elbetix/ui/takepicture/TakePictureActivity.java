/*
 * Drives a camera capture screen on the android.hardware.Camera API, and also lets the user pick a
 * picture from the gallery instead. onCreate restores the flash mode saved under "flash_type" in
 * the "picture" preferences and wires the buttons. On the first onResume a CameraSurfaceCallback
 * is registered. After any onPause, which releases the camera, onResume reopens the camera and
 * reapplies its parameters itself. camera, cameraId, cameraParams and flashMode are shared by
 * switching, flash changes and parameter setup. A gallery result is compressed and rotated, then
 * shown in PictureAcitivityPreview with sourceType passed as isPutvideo.
 */
package com.elbetix.ui.takepicture;

import app.runner.AutoFocusListener;
import com.elbetix.R;
import runner.CameraSurfaceCallback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbetix.utils.ImageFileUtils;
import com.showself.utils.Utils;

import java.io.File;
import java.io.IOException;

import app.base.BaseActivity;

import app.view.ActionCallback;

public class TakePictureActivity extends BaseActivity implements View.OnClickListener, Camera.AutoFocusCallback {

    public final static int DEFAULT_VALUE = 0;

    public TextView albumButton, closeButton;
    public SurfaceView previewSurface;
    public ImageView focusButton, switchCameraButton, flashButton;
    public File photoFile;
    public Camera camera;
    /**
     * Stays 0 until switchCamera picks a camera by facing.
     */
    public int cameraId;
    /**
     * canFocus starts true, so the first camera switch skips the 3-second wait.
     */
    public boolean useFrontCamera = false, canFocus = true;
    public long lastSwitchTime, lastFlashTime;
    /**
     * Set to 2 or 3 from the caller's class name; it is passed on to the preview as isPutvideo.
     */
    public int sourceType = DEFAULT_VALUE;
    /**
     * 0 means off, 1 on and 2 auto, matching the preference value and the button images.
     */
    public int flashMode;
    public SurfaceHolder surfaceHolder;
    /**
     * True until the first onPause; after that onResume opens the camera directly instead of
     * adding another surface callback.
     */
    public boolean surfaceCallbackNeeded = true;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Cached for setFlashMode. switchCamera clears it so the next camera's parameters are fetched
     * fresh.
     */
    public Camera.Parameters cameraParams;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_take_picture);
        String classname = getIntent().getStringExtra("classname");
        Display display = getWindowManager().getDefaultDisplay();
        display.getWidth();

        if (!TextUtils.isEmpty(classname)) {
            if ("ActvyPersonActivity".equals(classname)) {
                sourceType = 2;
            } else if ("ApplyActivity".equals(classname)) {
                sourceType = 3;
            }
        }
        prefs = getSharedPreferences("picture", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // With no saved value, the flash starts in auto.
        flashMode = prefs.getInt("flash_type", 2);
        previewSurface = (SurfaceView) findViewById(R.id.preview_surface);
        closeButton = (TextView) findViewById(R.id.close_button_079e);
        focusButton = (ImageView) findViewById(R.id.focus_button);
        albumButton = (TextView) findViewById(R.id.album_button_091e);
        switchCameraButton = (ImageView) findViewById(R.id.switch_camera_button);
        flashButton = (ImageView) findViewById(R.id.flash_button);
        switch (flashMode) {
            case 2: /* auto */
                flashButton.setBackgroundResource(R.drawable.drawable_020c);
                break;
            case 1: /* on */
                flashButton.setBackgroundResource(R.drawable.drawable_020d);
                break;
            case 0: /* off */
                flashButton.setBackgroundResource(R.drawable.drawable_020e);
                break;
            default:
                break;
        }
        closeButton.setOnClickListener(this);
        focusButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);

        super.onCreate(savedInstanceState);
    }

    /**
     * Only opens when no camera is held, so repeat calls do nothing. The 90-degree rotation
     * matches portrait. On failure the camera is released and nulled so a later call can try
     * again.
     */
    public final void openCamera(SurfaceHolder sHolder) {
        try {
            if (null == camera) {
                camera = Camera.open(cameraId);
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(sHolder);
                camera.startPreview();
            }

        } catch (Exception e) {
            if (null != camera) {
                camera.release();
                camera = null;
            }
            e.getMessage();
            Toast toast = Utils.toast;
        }
    }

    /**
     * 切换摄像头
     *
     * @param isUseFrontCamera 是否使用前置摄像头
     */
    public final void switchCamera(boolean isUseFrontCamera) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        cameraParams = null;
        // Takes the first camera with the requested facing; if none matches, cameraId keeps its
        // old value and that camera is reopened.
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && isUseFrontCamera) {
                cameraId = i;
                break;
            }
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK && !isUseFrontCamera) {
                cameraId = i;
                break;
            }
        }
        // Camera.open can throw; the switch button handler catches it.
        camera = Camera.open(cameraId);
        camera.setDisplayOrientation(90);
        try {
            // Uses the surfaceHolder field set in onResume, so this needs onResume to have run
            // first.
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        camera.startPreview();
    }

    /**
     * 设置闪光灯模式
     *
     * @param flashMode 0:关闭闪光灯（off） 1:打开闪光灯（on） 2:自动闪光灯（auto）
     */
    public final void setFlashMode(int flashMode) {
        // Does nothing without an open camera. Values other than 1 and 2 turn the flash off,
        // unlike applyCameraParams, which leaves it unchanged for unknown values.
        if (camera == null) {
            return; // 当前摄像头未开启，无法设置
        }
        if (cameraParams == null) {
            cameraParams = camera.getParameters();
        }
        if (flashMode == 1) {
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
        } else if (flashMode == 2) {
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        } else {
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        camera.setParameters(cameraParams);
    }

    public final void applyCameraParams() {
        if (camera != null) {
            // Always fetches fresh parameters, replacing the cached copy that setFlashMode uses.
            cameraParams = camera.getParameters();
            cameraParams.setPictureFormat(PixelFormat.JPEG);
            /**
             * Image quality(JPEG ONLY)
             */
            cameraParams.setJpegQuality(100);
            Display display = getWindowManager().getDefaultDisplay();
            display.getWidth();
            display.getHeight();
            switch (flashMode) {
                case 0: /* off */
                    cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    break;
                case 1: /* on */
                    cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    break;
                case 2: /* auto */
                    cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                    break;
                default:
                    break;
            }

            try {
                camera.setParameters(cameraParams);
            } catch (Exception e) {
                e.getMessage();
                Toast toast = Utils.toast;
            }
        }
    }

    @Override
    public final void refresh(Object... params) {
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored before any button is handled.
        if (Utils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.close_button_079e:
                // 点击关闭拍照界面按钮
                finish();
                break;
            case R.id.focus_button:
                // 点击对焦
                if (camera != null) {
                    // The other controls are disabled before focusing starts; focusing is handed
                    // to an AutoFocusListener given 1, while the camera key uses 0.
                    focusButton.setClickable(false);
                    closeButton.setEnabled(false);
                    albumButton.setEnabled(false);
                    switchCameraButton.setEnabled(false);
                    flashButton.setEnabled(false);
                    camera.autoFocus(new AutoFocusListener(this, 1));
                }
                break;
            case R.id.album_button_091e:
                // 点击系统相册
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Request code 11 is matched in onActivityResult to handle the picked image.
                startActivityForResult(intent, 11);
                break;
            case R.id.switch_camera_button:
                // 点击切换摄像头
                long currentSwitch = System.currentTimeMillis();
                // After the first switch, canFocus stays false, so switches need 3 s between them;
                // with a switch at t=0, a tap at 2000 ms is ignored and one at 3500 ms is
                // accepted. The time is stored before the single-camera check, so that toast also
                // starts the wait.
                if (canFocus || (currentSwitch - lastSwitchTime > 3000)) {
                    lastSwitchTime = System.currentTimeMillis();
                    canFocus = false;
                    try {
                        int cMeras = Camera.getNumberOfCameras();
                        if (cMeras == 1) {
                            Toast.makeText(this, R.string.string_026b, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The flag flips only after switchCamera returns, so a failed switch
                        // leaves it unchanged.
                        switchCamera(!useFrontCamera);
                        useFrontCamera = !useFrontCamera;
                        if (useFrontCamera == true) {
                            /** 前置摄像头时，禁用闪光灯 */
                            flashButton.setVisibility(View.GONE);
                        } else {
                            /** 后置摄像头时，开启闪光灯 */
                            flashButton.setVisibility(View.VISIBLE);
                            // Going back to the rear camera resets the flash to auto without
                            // saving it to the preferences.
                            flashButton.setBackgroundResource(R.drawable.drawable_020c);
                            flashMode = 2;
                            setFlashMode(flashMode);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        Toast toast = Utils.toast;
                    }
                }
                break;
            case R.id.flash_button:
                // 点击切换闪光灯模式
                long currentFlash = System.currentTimeMillis();
                // Ignored on the front camera and within 500 ms of the last change. The cycle runs
                // off to auto, auto to on, and on to off, and each step is committed at once.
                if (!useFrontCamera && currentFlash - lastFlashTime > 500) {
                    lastFlashTime = System.currentTimeMillis();
                    switch (flashMode) {
                        case 0: /* off to auto */
                            flashButton.setBackgroundResource(R.drawable.drawable_020c);
                            flashMode = 2;
                            setFlashMode(flashMode);
                            prefsEditor.putInt("flash_type", flashMode);
                            prefsEditor.commit();
                            break;
                        case 1: /* on to off */
                            flashButton.setBackgroundResource(R.drawable.drawable_020e);
                            flashMode = 0;
                            setFlashMode(flashMode);
                            prefsEditor.putInt("flash_type", flashMode);
                            prefsEditor.commit();
                            break;
                        case 2: /* auto to on */
                            flashButton.setBackgroundResource(R.drawable.drawable_020d);
                            flashMode = 1;
                            setFlashMode(flashMode);
                            prefsEditor.putInt("flash_type", flashMode);
                            prefsEditor.commit();
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and camera keys leave the switch; every other key goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                break;
            case KeyEvent.KEYCODE_CAMERA:
                // 当点击拍照键时
                if (camera != null && event.getRepeatCount() == 0) {
                    camera.autoFocus(new AutoFocusListener(this, 0));
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        // Back and camera keys reach here. The dialog appears on the first press of the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //点击返回键弹出对话框
            Utils.showDialog(this, this.getString(R.string.string_02ca), this.getString(R.string.string_0317),
                    this.getString(R.string.string_0260),//button1
                    getResources().getColor(R.color.color_0089), this.getString(R.string.string_02bf),//button2
                    getResources().getColor(R.color.color_008a), new ActionCallback(this, 3), true);
            // Consuming the key stops the default back handling from closing the screen; the
            // choice is left to the dialog's callback.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 如果拍摄的照片，返回结果
        if (resultCode == RESULT_OK && requestCode == 2) {
            // The returned data is passed to this screen's caller unchanged, and this screen
            // closes.
            setResult(RESULT_OK, data);
            finish();
        }
        // 如果是从相册选取的图片
        if (resultCode == RESULT_OK && requestCode == 11) {
            Uri uri = data.getData();
            // With no URI, a toast is shown and the method returns before super.onActivityResult.
            if (uri == null) {
                Utils.showToast(R.string.string_0265);
                return;
            } else {
                // The compressed file's absolute path goes to the preview together with
                // sourceType, and this screen closes.
                File compressedFile = ImageFileUtils.compressAndRotate(this, uri, ImageFileUtils.getImagePath(this, uri));
                try {
                    Intent in = new Intent(getApplicationContext(), PictureAcitivityPreview.class);
                    in.putExtra("isPutvideo", sourceType);
                    in.putExtra("picPath", compressedFile.getAbsolutePath());
                    startActivity(in);
                    finish();
                } catch (Exception e) {
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        if (camera != null) {
            // Landscape shows the preview unrotated; every other orientation keeps the 90-degree
            // portrait rotation.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                camera.setDisplayOrientation(0);
            } else {
                camera.setDisplayOrientation(90);
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onPause() {
        // 暂停camera，并释放
        surfaceCallbackNeeded = false;
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        /** 打开camera并EGL设置为PUSH_BUFFER模式 */
        surfaceHolder = previewSurface.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);
        /** SurfaceHolder回调事件监听 */
        if (surfaceCallbackNeeded) {
            CameraSurfaceCallback cameraSurfaceCallback = new CameraSurfaceCallback(this, 0);
            surfaceHolder.addCallback(cameraSurfaceCallback);

        }
        /** camera准备就绪 */
        if (surfaceCallbackNeeded == false) {
            // After a pause the camera is reopened on the current holder, and the parameters,
            // including flashMode, are applied again.
            openCamera(surfaceHolder);
            applyCameraParams();
        }


        super.onResume();
    }


    @Override
    public final void onAutoFocus(boolean success, Camera camera) {

    }
}
