package standin;

/**
 * The stand-in cloud's routes for messenger, voice mail, conversation log, voice checks (issue 8).
 */
final class ChatRoutes {
    private ChatRoutes() {
    }

    static void install(Cloud cloud) {
    }
}
