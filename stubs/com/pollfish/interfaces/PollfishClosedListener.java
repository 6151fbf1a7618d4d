// Stands in for Pollfish's PollfishClosedListener (pollfish, not served).
package com.pollfish.interfaces;

public interface PollfishClosedListener {
	void onPollfishClosed();
}
