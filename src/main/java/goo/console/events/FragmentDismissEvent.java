package goo.console.events;

/**
 * EventBus event: a library dialog fragment was dismissed
 */
public class FragmentDismissEvent {
}
