package com.example.administrator.LCyunketang.activities;

/**
 * 查看错题: its own work is not in these sources; the screen opens with its title and the way back.
 */
public class PLookCuoTiActivity extends BaseBarActivity {
}
