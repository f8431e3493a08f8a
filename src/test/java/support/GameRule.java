package support;

import org.cocos2dx.cpp.AppActivity;
import org.junit.rules.ExternalResource;
import org.robolectric.android.controller.ActivityController;

import server.GameSocketServer;
import server.SdkServer;

/** Starts the backend and game-socket stand-ins, then the game, before each test; destroys the game and stops them after it. */
public class GameRule extends ExternalResource {
    public SdkServer backend;
    public GameSocketServer gameSocket;
    /** A test may destroy it, or put a new GameHarness.startGame() here; after() destroys the one still running. */
    public ActivityController<AppActivity> game;

    @Override
    protected void before() throws Exception {
        backend = new SdkServer();
        gameSocket = new GameSocketServer();
        game = GameHarness.startGame();
    }

    @Override
    protected void after() {
        // The isDestroyed check lets a test destroy the game itself without after() destroying it
        // again.
        if (!game.get().isDestroyed()) game.destroy();
        backend.close();
        try {
            gameSocket.close();
        } catch (Exception e) {
            // gameSocket.close may throw a checked exception, which after() cannot declare, so it
            // is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
