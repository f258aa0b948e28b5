/*
 * Declares a single callback that receives an integer screen index to snap to.
 */
package com.example.administrator.LCyunketang.newtest;

public interface TopicFragmentCallBacks {
    void snapToScreen(int whichScreen);
}
