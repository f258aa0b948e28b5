package com.example.administrator.LCyunketang.activities;

/**
 * 重做错题: its own work is not in these sources; the screen opens with its title and the way back.
 */
public class AginDoErrorActivity extends BaseBarActivity {
}
