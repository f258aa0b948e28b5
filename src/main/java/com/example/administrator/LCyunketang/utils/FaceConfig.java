/*
 * Holds package-level face detection settings: the license identifiers, the liveness action list
 * that FaceRecognitionUtils fills, and switches for random order and sound.
 */
package com.example.administrator.LCyunketang.utils;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class FaceConfig {
	/**
	 * 申请授权license
	 */
	static final String licenseID = "YOUR_FACE_LICENSE_ID";
	static final String licenseFileName = "idl-license.face-android1";
	/**
	 * 设置活体动作
	 */
	static List<LivenessTypeEnum> livenessList = new ArrayList<LivenessTypeEnum>();
	/**
	 * 设置活体动作是否随机
	 */
	static boolean isLivenessRandom = false;
	/**
	 * 设置刷脸过程中提示音效开关
	 */
	public static boolean isOpenSound = true;
}
