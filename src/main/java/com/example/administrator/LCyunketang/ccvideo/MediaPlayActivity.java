package com.example.administrator.LCyunketang.ccvideo;

import com.example.administrator.LCyunketang.activities.BaseBarActivity;

/**
 * 课程播放: the player is not in these sources; the screen opens with its title and the way back.
 */
public class MediaPlayActivity extends BaseBarActivity {
}
