package com.example.administrator.LCyunketang.event;

/**
 * Posted on EventBus when the learning centre makes another package current.
 */
public class PackageEvent {
}
