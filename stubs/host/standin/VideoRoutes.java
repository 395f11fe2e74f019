package standin;

/**
 * The stand-in cloud's routes for video calls and live video (issue 16).
 */
final class VideoRoutes {
    private VideoRoutes() {
    }

    static void install(Cloud cloud) {
    }
}
