// Stands in for Pollfish's PollfishSurveyCompletedListener (pollfish, not served).
package com.pollfish.interfaces;

public interface PollfishSurveyCompletedListener {
	void onPollfishSurveyCompleted();
}
