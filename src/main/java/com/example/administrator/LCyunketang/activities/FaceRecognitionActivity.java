package com.example.administrator.LCyunketang.activities;

/**
 * 人脸识别: its own work is not in these sources; the screen opens with its title and the way back.
 */
public class FaceRecognitionActivity extends BaseBarActivity {
}
