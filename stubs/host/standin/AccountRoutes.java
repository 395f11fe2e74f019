package standin;

/**
 * The stand-in cloud's routes for accounts: log in, register, codes, passwords, profiles (issue 3).
 */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void install(Cloud cloud) {
    }
}
