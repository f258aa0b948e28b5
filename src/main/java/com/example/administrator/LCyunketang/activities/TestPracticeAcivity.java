package com.example.administrator.LCyunketang.activities;

/**
 * 题库练习: its own work is not in these sources; the screen opens with its title and the way back.
 */
public class TestPracticeAcivity extends BaseBarActivity {
}
