/*
 * Runs the game's frame loop on its own thread, 20 frames a second. Each pass locks the holder's
 * canvas, updates the GamePanel and draws into it under the holder's lock, posts the canvas, then
 * sleeps out the rest of the frame. The loop checks the running flag before each frame, so
 * setRunning(true) must come before start(), and setRunning(false) stops it once the current frame
 * ends.
 */
package privinor.hauntedbymonstergirls;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The game loop: updates and draws the GamePanel 20 times a second while running.
 */
public class MainThread extends Thread {

    /**
     * 1000 / 20 gives a budget of 50 ms per frame, in whole milliseconds.
     */
    private static final int FPS = 20;
    private SurfaceHolder surfaceHolder;
    private GamePanel gamePanel;
    /**
     * Volatile so that a write from another thread is seen by the loop's check.
     */
    private volatile boolean running;

    public MainThread(SurfaceHolder surfaceHolder, GamePanel gamePanel) {
        super();
        this.surfaceHolder = surfaceHolder;
        this.gamePanel = gamePanel;
    }

    @Override
    public void run() {
        long targetTime = 1000 / FPS;
        while (running) {
            long startTime = System.nanoTime();
            Canvas canvas = surfaceHolder.lockCanvas();
            try {
                synchronized (surfaceHolder) {
                    gamePanel.update();
                    // lockCanvas can return null, for example before the surface exists; the
                    // update still runs, and only the draw is skipped.
                    if (canvas != null) gamePanel.draw(canvas);
                }
            } finally {
                // The canvas is posted in finally, so it is unlocked even if update or draw
                // throws.
                if (canvas != null) surfaceHolder.unlockCanvasAndPost(canvas);
            }

            // Sleep what is left of the frame so the timings in frames hold in seconds.
            long waitTime = targetTime - (System.nanoTime() - startTime) / 1000000;
            // A 12 ms frame sleeps 38 ms; a frame over 50 ms gets a negative wait and the next
            // frame starts at once, with no catching up.
            if (waitTime > 0) {
                try {
                    sleep(waitTime);
                } catch (InterruptedException e) {
                    // An interrupt only prints the trace, and the loop goes on while running is
                    // true.
                    e.printStackTrace();
                }
            }
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
