package goo.console.core.server;

/**
 * The server session GooConsoleBase keeps a field of (option 719); nothing in the library opens one.
 */
public class ServerSession {
}
