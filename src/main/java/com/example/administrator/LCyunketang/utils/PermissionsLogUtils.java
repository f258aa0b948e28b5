/*
 * Declares a utility class that has no members.
 */
package com.example.administrator.LCyunketang.utils;

public class PermissionsLogUtils {
}
