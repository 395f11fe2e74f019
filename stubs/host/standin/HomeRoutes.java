package standin;

/**
 * The stand-in cloud's routes for the home dashboard, robot state, schedules, medication, daily check-in (issues 6, 7).
 */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void install(Cloud cloud) {
    }
}
