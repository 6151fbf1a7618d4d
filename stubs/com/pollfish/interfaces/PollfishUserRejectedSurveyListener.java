// Stands in for Pollfish's PollfishUserRejectedSurveyListener (pollfish, not served).
package com.pollfish.interfaces;

public interface PollfishUserRejectedSurveyListener {
	void onUserRejectedSurvey();
}
