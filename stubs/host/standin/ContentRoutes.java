package standin;

/**
 * The stand-in cloud's routes for content feed, catalogue, playlists, favourites, history, stories, lessons (issues 12, 13).
 */
final class ContentRoutes {
    private ContentRoutes() {
    }

    static void install(Cloud cloud) {
    }
}
