// Stand-in for the face SDK (com.baidu.idl.face.platform), a licensed device SDK that can't be had
// here: it keeps its settings, and its licence check always refuses, so initialize ends in
// initFailure and never in initSuccess.
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

public class FaceSDKManager {

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }

    public void initialize(Context context, String licenseID, String licenseFileName, IInitCallback callback) {
        callback.initFailure(-1, "licence " + licenseID + " (" + licenseFileName + ") refused: no licence server here");
    }
}
