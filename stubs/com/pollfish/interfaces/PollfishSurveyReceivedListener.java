// Stands in for Pollfish's PollfishSurveyReceivedListener (pollfish, not served).
package com.pollfish.interfaces;

public interface PollfishSurveyReceivedListener {
	void onPollfishSurveyReceived();
}
