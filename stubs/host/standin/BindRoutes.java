package standin;

/**
 * The stand-in cloud's routes for binding robots by QR code, access requests, seniors, the face server, Wi-Fi setup results (issues 4, 5).
 */
final class BindRoutes {
    private BindRoutes() {
    }

    static void install(Cloud cloud) {
    }
}
