/*
 * Prepares the face SDK before detection. It first picks one random liveness action into the
 * shared FaceConfig.livenessList. It then applies detection thresholds, that list and the flags
 * from FaceConfig to the SDK configuration. Finally it initializes the SDK with the license fields
 * and forwards success or failure to the caller's InitCallback.
 */
package com.example.administrator.LCyunketang.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;

import java.util.Random;

public class FaceRecognitionUtils {


    public static void initFaceRecognition(@NonNull Context context, @NonNull final InitCallback callback) {
        // Fills the liveness list before setFaceConfig reads it, so the configuration gets this
        // call's action.
        addActionLive();
        setFaceConfig();
        // Initialization uses the license ID and file name from FaceConfig, and the result arrives
        // asynchronously through IInitCallback.
        FaceSDKManager.getInstance().initialize(context, FaceConfig.licenseID, FaceConfig.licenseFileName, new IInitCallback() {
            @Override
            public void initSuccess() {
                callback.initSuccess();
            }

            @Override
            public void initFailure(int errCode, String errMsg) {
                // Failures are logged with their code and message, then passed on unchanged.
                Log.e("FaceRecognitionUtils", "initFailure errCode:" + errCode + " errMsg: " + errMsg);
                callback.initFailure(errCode, errMsg);
            }
        });

    }

    /**
     * 随机加入活体动作。
     */
    private static void addActionLive() {

        // Each name must match a LivenessTypeEnum constant exactly, because valueOf throws
        // IllegalArgumentException on any other text.
        String[] livenessNames = {"Eye", "Mouth", "HeadRight", "HeadLeft", "HeadUp", "HeadDown",};
        // nextInt(6) yields 0 to 5, so each of the six actions is equally likely; index 2, for
        // example, selects HeadRight.
        int index = new Random().nextInt(livenessNames.length);

        // Clearing first keeps exactly one action in the list even when initialization runs more
        // than once.
        FaceConfig.livenessList.clear();
        FaceConfig.livenessList.add(LivenessTypeEnum.valueOf(livenessNames[index]));

    }

    /**
     * 设置检测参数。
     */
    private static void setFaceConfig() {
        // Starts from the SDK's current configuration, so any setting not changed below keeps its
        // existing value.
        com.baidu.idl.face.platform.FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // 设置最小人脸检测
        config.setMinFaceSize(200);
        // 设置人脸评分阈值
        config.setNotFaceValue(0.6f);
        // 设置模糊度阈值
        config.setBlurnessValue(0.7f);
        // 设置光照阈值
        config.setBrightnessValue(82);
        // 设置遮挡阈值
        config.setOcclusionValue(0.5f);
        // 设置人脸检测角度
        config.setHeadPitchValue(8);
        config.setHeadYawValue(8);
        // 设置闭眼阈值
        config.setEyeClosedValue(0.7f);
        // 设置缓存N帧图片用于提交活体检测
        config.setCacheImageNum(3);
        // 设置是否打开口罩检测
        config.setOpenMask(true);
        // 设置口罩阈值
        config.setMaskValue(0.7f);
        // 设置活体模式
        config.setLivenessTypeList(FaceConfig.livenessList);
        // 设置是否是随机
        config.setLivenessRandom(FaceConfig.isLivenessRandom);
        // Reads the public isOpenSound flag, so callers can change it before calling
        // initFaceRecognition.
        config.setSound(FaceConfig.isOpenSound);
        // 设置加密类型
        config.setSecType(0);
        config.setScale(1.0f);
        // 设置mCropHeight
        config.setCropHeight(640);

        // An enlarge ratio of 1.5 widens the crop by half again around the face.
        // 设置放大扩大的比例
        config.setEnlargeRatio(1.5f);
        // Writes the adjusted configuration back to the SDK before initialize is called.
        FaceSDKManager.getInstance().setFaceConfig(config);
    }


    /**
     * Lets callers react to the SDK initialization result; a failure carries the SDK's error code
     * and message.
     */
    public interface InitCallback {
        void initSuccess();

        void initFailure(int errCode, String errMsg);
    }
}
