// Stand-in for Umeng feedback's notification type.
package com.umeng.fb;

public enum a_2 {
	NotificationBar
}
