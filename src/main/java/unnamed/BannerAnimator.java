/*
 * Cycles the advert banner image on a background loop, refreshing the focused item of the current
 * screen after each change unless that screen is a GameScreen2. Each pass of run takes one of
 * three modes: when AdView has full text it only refreshes; when paused it shows the single image
 * set through setBannerImage; otherwise it steps through the frames of an AdImage source with each
 * frame's own delay. The static setters change the mode and content from other threads while the
 * loop keeps running, and startThread launches the loop on a separate Thread that wraps this
 * object as its Runnable.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;

import javax.microedition.lcdui.Image;

final class BannerAnimator extends Thread {
    private Thread worker;
    private AdImage source;
    private Image image;
    /**
     * Starts true, so the loop shows the static image until setPaused(false) is called.
     */
    private boolean paused = true;
    /**
     * Gates a one-time step in the paused and animated branches; setFirstRun re-arms it.
     */
    private boolean firstRun = true;
    private int index = 0;
    private long delayMs = 5000L;

    public final void run() {
        while (true) {
            try {
                while (true) {
                    // Text mode takes priority over both image modes, whatever the paused flag
                    // says.
                    if (AdView.getFullText() != null) {
                        if (Application.screen != null && !(Application.screen instanceof GameScreen2)
                                && Application.screen.focusedItem != null) {
                            Application.screen.focusedItem.refresh();
                        }

                        try {
                            Thread.sleep(this.delayMs);
                        } catch (Exception ignored) {
                        }
                    } else if (this.paused) {
                        if (this.firstRun) {
                            // The static image is assigned only once per first-run cycle, so a
                            // later setBannerImage call shows only after setFirstRun.
                            AdView.adImage = this.image;
                            this.firstRun = false;
                        }

                        if (Application.screen != null && !(Application.screen instanceof GameScreen2)
                                && Application.screen.focusedItem != null) {
                            Application.screen.focusedItem.refresh();
                        }

                        try {
                            Thread.sleep(this.delayMs);
                        } catch (Exception ignored) {
                        }
                    } else {
                        if (this.firstRun) {
                            this.index = 0;
                            this.firstRun = false;
                        }

                        int timeout = 5000;
                        if (this.source != null) {
                            // With a null source the frame is left unchanged and the loop only
                            // refreshes every 5000 ms.
                            AdView.adImage = this.source.getFrame(this.index);
                            timeout = this.source.getDelay(this.index);
                            // Frame delays are raised to at least 50 ms, so a frame listed at 20
                            // ms is held for 50 ms.
                            if (timeout < 50) {
                                timeout = 50;
                            }

                            // Wraps to the first frame: with 3 frames, index 2 becomes (2+1) % 3 =
                            // 0.
                            this.index = (this.index + 1) % this.source.getFrameCount();
                        }

                        if (Application.screen != null && !(Application.screen instanceof GameScreen2)
                                && Application.screen.focusedItem != null) {
                            Application.screen.focusedItem.refresh();
                        }

                        try {
                            Thread.sleep(timeout);
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (Exception e) {
                new StringBuffer().append("--ERROR in banner button thread: ")
                        .append(e.getMessage()).toString();
                // Any exception aborts the current pass; after a 10-second pause the outer loop
                // restarts from the current field values.
                e.printStackTrace();

                try {
                    Thread.sleep(10000L);
                } catch (Exception ignored) {
                }
            }
        }
    }

    static void startThread(final BannerAnimator animator) {
        // The loop runs on a new Thread that uses this object only as its Runnable.
        animator.worker = new Thread(animator);
        animator.worker.start();
    }

    static Image setBannerImage(final BannerAnimator animator, final Image image) {
        animator.image = image;
        return image;
    }

    static boolean setFirstRun(final BannerAnimator animator, final boolean value) {
        animator.firstRun = true;
        return true;
    }

    static boolean setPaused(final BannerAnimator bannerAnimator, final boolean paused) {
        bannerAnimator.paused = paused;
        return paused;
    }

    static AdImage setSource(final BannerAnimator bannerAnimator, final AdImage source) {
        bannerAnimator.source = source;
        return source;
    }

    static long setDelayMs(final BannerAnimator bannerAnimator, final long delayMs) {
        bannerAnimator.delayMs = delayMs;
        return delayMs;
    }
}
