/*
 * Passes a new surface size to the owner's beauty model, then sets the owner's isReset flag.
 */
package app.render.gl;

public final class SurfaceSizeTask implements Runnable {
    public final CameraRenderer owner;
    public final int width;
    public final int height;

    /**
     * Holds the size until run executes it on whichever thread takes the task.
     */
    public SurfaceSizeTask(CameraRenderer owner, int width, int height) {
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        this.owner.beautyModel.onSurfaceChanged(this.width, this.height);
        this.owner.isReset = true;
    }
}
