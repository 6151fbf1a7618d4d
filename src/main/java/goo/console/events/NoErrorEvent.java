package goo.console.events;

/**
 * EventBus event: the data sync ended without error
 */
public class NoErrorEvent {
}
