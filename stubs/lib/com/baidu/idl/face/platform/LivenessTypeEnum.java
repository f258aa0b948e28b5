// Stand-in for the face SDK's liveness actions (com.baidu.idl.face.platform), which can't be had here.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye, Mouth, HeadRight, HeadLeft, HeadUp, HeadDown
}
