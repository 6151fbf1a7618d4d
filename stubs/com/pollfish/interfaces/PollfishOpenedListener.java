// Stands in for Pollfish's PollfishOpenedListener (pollfish, not served).
package com.pollfish.interfaces;

public interface PollfishOpenedListener {
	void onPollfishOpened();
}
