/*
 * Forwards log messages, exceptions, key-value pairs, analytics events and timed events to at most
 * one ErrorReporter. Every method prefers primaryReporter and falls back to secondaryReporter only
 * when the primary is null. When both are null, the call does nothing. The stored context supplies
 * the package name that tags messages.
 */
package goo.console.services.libs;

import android.content.Context;

import goo.console.server.AnalyticsEvent;

public class ErrorReporterProxy {

	private ErrorReporter primaryReporter;
	private ErrorReporter secondaryReporter;
	private Context context;

	public ErrorReporterProxy(Context context) {

		this.context = context;

	}
	
	/**
	 * Sends the package name to secondaryReporter alone, and only when GooConsoleBase has an
	 * application. A failure is passed to report as severe, which tries primaryReporter first.
	 */
	public void checkPackage() {
		
		if (GooConsoleBase.getInstance().getApplication() != null) {
			
			String googleAnalytics  = GooConsoleBase.getInstance().getApplication().getGoogleAnalytics();
			
			if (googleAnalytics != null) {
				// the result does not change what follows
				googleAnalytics.equals("");
			}
				
			try {
				
				if (secondaryReporter!=null){
					secondaryReporter.logMessage(context.getPackageName());
				}

				
			} catch (Exception e) {
				report(e, true);
			}
			
		}

	}
	
	
	public void log(String message) {
		// Example: with package name p, the message "hello" is sent as "p : hello".
		message =context.getPackageName()+" : "+message;

		 if (primaryReporter!=null){
			 primaryReporter.logMessage(message);
		 }else if (secondaryReporter!=null){
			 secondaryReporter.logMessage(message);
		 }

		
		
	}
	
	public void report(Exception exception, boolean severe) {
		
		 if (primaryReporter!=null){
			 primaryReporter.logException(exception, severe);
		 }else if (secondaryReporter!=null){
			 secondaryReporter.logException(exception,severe);
		 }
		
	}
	
	public void log(String key, String value){
		
		 if (primaryReporter!=null){
			 primaryReporter.logKeyValue(key, value);
		 }else if (secondaryReporter!=null){
			 secondaryReporter.logKeyValue(key , value);
		 }
		
	}
	
	public void track(AnalyticsEvent analyticsEvent) {

		 if (primaryReporter!=null){
			 primaryReporter.logRecord(analyticsEvent);
			 
		 }else if (secondaryReporter!=null){
			 secondaryReporter.logRecord(analyticsEvent);
		 }
		
	}	
	
	
	public void logTimed(String eventTag, String category, long startTime,String eventLabel) {
		 if (primaryReporter!=null){
			 primaryReporter.logTimedEvent(eventTag, category, startTime,eventLabel);
		 }else if (secondaryReporter!=null){
			 secondaryReporter.logTimedEvent(eventTag, category, startTime,eventLabel);
		 }
		
	}

}
