package goo.console.core.server;

/**
 * The socket session GooConsoleBase keeps (option 719); the library opens none yet.
 */
public class ServerSession {
}
