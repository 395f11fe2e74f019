package standin;

/**
 * The stand-in cloud's routes for family moments, sharing, message centre, in-app update (issue 14).
 */
final class MomentRoutes {
    private MomentRoutes() {
    }

    static void install(Cloud cloud) {
    }
}
