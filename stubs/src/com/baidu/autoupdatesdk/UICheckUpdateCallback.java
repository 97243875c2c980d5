// Stand-in for Baidu's auto-update SDK (not served by any registry): the end of an update check.
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
	void onCheckComplete();
}
