/*
 * The caller sets the current left, top, right and bottom before calling execute. The target frame
 * runs from 0 to screenWidth, with its height scaled by the same ratio and centred on the old
 * vertical centre. A background thread computes ten evenly spaced frames 15 ms apart and posts
 * each one to the view as a DispatchTask of kind 15.
 */
package app.telrafen.ui;

import app.runner.DispatchTask;

import com.elbetix.view.DragImageView;

/**
 * Brings a picture that was pinched smaller than the screen back to the screen's width, around its
 * centre, in a few steps; each step's frame (left, top, right, bottom) is applied on the UI thread.
 */
public final class ImageRestoreTask {
    private static final int STEPS = 10;
    private static final long STEP_MILLIS = 15L;

    public final DragImageView imageView;
    public final int screenWidth;
    public final int width;
    public final int height;
    public int left;
    public int top;
    public int right;
    public int bottom;

    public ImageRestoreTask(DragImageView imageView, int screenWidth, int width, int height) {
        this.imageView = imageView;
        this.screenWidth = screenWidth;
        this.width = width;
        this.height = height;
    }

    public void execute(Void[] unused) {
        // A zero or negative size would divide by zero below, so nothing happens.
        if (width <= 0 || height <= 0) {
            return;
        }
        // This keeps the aspect ratio at full width: 400x300 on a 1080 screen gives 300*1080/400 =
        // 810. The long product keeps the multiplication from overflowing an int.
        final int targetHeight = (int) ((long) height * screenWidth / width);
        final int centreY = (top + bottom) / 2;
        final int targetTop = centreY - targetHeight / 2;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Step 10 lands exactly on the target. With left at 100, each step moves it by 10:
                // 90, 80, and so on down to 0.
                for (int step = 1; step <= STEPS; step++) {
                    Integer[] frame = {
                            left + (0 - left) * step / STEPS,
                            top + (targetTop - top) * step / STEPS,
                            right + (screenWidth - right) * step / STEPS,
                            bottom + (targetTop + targetHeight - bottom) * step / STEPS};
                    imageView.post(new DispatchTask(ImageRestoreTask.this, frame, 15));
                    // An interrupt stops the steps where they are, and the view keeps the last
                    // frame posted.
                    try {
                        Thread.sleep(STEP_MILLIS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "ImageRestore").start();
    }
}
