package goo.console.events;

/**
 * EventBus event: the server could not be reached
 */
public class NoConnectionEvent {
}
