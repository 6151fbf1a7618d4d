package goo.console.events;

/**
 * EventBus event: a stored user value (points) changed
 */
public class NewValueEvent {
}
