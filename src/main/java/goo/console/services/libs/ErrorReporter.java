/*
 * Every method body is empty, so logging messages, key-value pairs, exceptions, timed events or
 * analytics records does nothing and returns at once.
 */
package goo.console.services.libs;

import goo.console.server.AnalyticsEvent;

public class ErrorReporter {
	
	public ErrorReporter(){}
	
	public void logMessage(String message) {
		
	}
	
	public void logKeyValue(String key, String value) {
		
	}	
	
	public void logException(Exception exception, boolean severe){}	


	public void logTimedEvent(String eventName, String category, long startTime, String timingLabel){}
	public void logRecord(AnalyticsEvent analyticsEvent){}

	
}
