package standin;

/**
 * The stand-in cloud's routes for robot settings, information, unbinding, users and members, feedback (issue 11).
 */
final class SettingRoutes {
    private SettingRoutes() {
    }

    static void install(Cloud cloud) {
    }
}
