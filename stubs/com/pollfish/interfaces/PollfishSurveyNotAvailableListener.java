// Stands in for Pollfish's PollfishSurveyNotAvailableListener (pollfish, not served).
package com.pollfish.interfaces;

public interface PollfishSurveyNotAvailableListener {
	void onPollfishSurveyNotAvailable();
}
