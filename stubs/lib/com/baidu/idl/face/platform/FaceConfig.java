// Stand-in for the face SDK's settings (com.baidu.idl.face.platform), which can't be had here: it
// takes the settings and has no detector to use them. Only the setters this app calls.
package com.baidu.idl.face.platform;

import java.util.List;

public class FaceConfig {
    public void setMinFaceSize(int minFaceSize) { }

    public void setNotFaceValue(float notFaceValue) { }

    public void setBlurnessValue(float blurnessValue) { }

    public void setBrightnessValue(float brightnessValue) { }

    public void setOcclusionValue(float occlusionValue) { }

    public void setHeadPitchValue(int headPitchValue) { }

    public void setHeadYawValue(int headYawValue) { }

    public void setEyeClosedValue(float eyeClosedValue) { }

    public void setCacheImageNum(int cacheImageNum) { }

    public void setOpenMask(boolean openMask) { }

    public void setMaskValue(float maskValue) { }

    public void setLivenessTypeList(List<LivenessTypeEnum> livenessTypeList) { }

    public void setLivenessRandom(boolean livenessRandom) { }

    public void setSound(boolean sound) { }

    public void setSecType(int secType) { }

    public void setScale(float scale) { }

    public void setCropHeight(int cropHeight) { }

    public void setEnlargeRatio(float enlargeRatio) { }
}
