package goo.console.events;

/**
 * EventBus event: the data from the server was updated
 */
public class UpdateEvent {
}
