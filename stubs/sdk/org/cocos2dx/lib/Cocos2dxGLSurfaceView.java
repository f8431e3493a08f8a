/*
 * Stand-in for the Cocos2d-x engine's GL surface view. No rendering: the "GL thread" is one worker
 * thread that runs the queued Runnables in order, as the engine's render thread does.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.view.SurfaceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Extends SurfaceView, not GLSurfaceView as the engine's view does, so there is no GL context, and
 * every instance queues on the one shared daemon thread.
 */
public class Cocos2dxGLSurfaceView extends SurfaceView {
    private static final ExecutorService GL_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "GLThread");
        thread.setDaemon(true);
        return thread;
    });
    private static Cocos2dxGLSurfaceView sInstance;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        sInstance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return sInstance;
    }

    public void queueEvent(Runnable runnable) {
        GL_THREAD.execute(runnable);
    }

    /** Waits until everything queued so far on the GL thread has run. */
    public static void waitForGLThread() {
        try {
            GL_THREAD.submit(() -> { }).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
