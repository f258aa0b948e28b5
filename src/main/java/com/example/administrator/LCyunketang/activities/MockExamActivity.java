package com.example.administrator.LCyunketang.activities;

/**
 * 模拟考试: its own work is not in these sources; the screen opens with its title and the way back.
 */
public class MockExamActivity extends BaseBarActivity {
}
