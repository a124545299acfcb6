/*
 * Stand-in for the Sinch SDK (no registry serves it): the members the app calls, relaying messages
 * between the started clients of this process. See README.md, "stubs/".
 */
package com.sinch.android.rtc;

public interface PushPair {
}
