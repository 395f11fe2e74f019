package standin;

/**
 * The stand-in cloud's routes for the remote-control panel, snapshots and the family feed, push (issues 9, 10).
 */
final class ControlRoutes {
    private ControlRoutes() {
    }

    static void install(Cloud cloud) {
    }
}
