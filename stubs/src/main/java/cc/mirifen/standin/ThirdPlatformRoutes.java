package cc.mirifen.standin;

/**
 * Stand-in server routes: the Tmall gateway (mirifen-tmall), the Xiaohongshu and Douyin open platforms.
 */
final class ThirdPlatformRoutes {

    private ThirdPlatformRoutes() {
    }

    static void register(StandInServer server) {
    }
}
