// Stands in for Pollfish's PollfishUserNotEligibleListener (pollfish, not served).
package com.pollfish.interfaces;

public interface PollfishUserNotEligibleListener {
	void onUserNotEligible();
}
