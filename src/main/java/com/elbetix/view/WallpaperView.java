/*
 * Animates bitmaps that drift across the view, falling from the top or, in mode 104, rising from
 * the bottom. setBitmaps stores the list and mode, clears existing items and starts a Handler loop
 * that invalidates the view every 15 ms while running is true. Each onDraw caches the canvas and
 * calls drawFrame, which picks a random bitmap, spawns items, moves and draws each one, and drops
 * those that have left the bounds. FloatItem.move reads the cached canvas, so items only move
 * during a draw.
 */
package com.elbetix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class WallpaperView extends View {

    private Random random = new Random();

    private Set<FloatItem> items = new HashSet<>();
    private Bitmap currentBitmap;
    private Set<FloatItem> removedItems = new HashSet<>();

    private Canvas canvas;
    private int mode;

    public boolean running = true;

    private List<Bitmap> bitmaps;

    /**
     * Each message invalidates the view and reposts itself 15 ms later, so the animation runs at
     * roughly 66 frames per second; setting running to false ends the loop after the next message.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            invalidate();
            if (running)
                handler.sendEmptyMessageDelayed(0, 15);
        }
    };

    /**
     * Counts frames while fewer than 16 items exist; a spawn happens once it exceeds 30, so one
     * new item every 31 frames.
     */
    int spawnCounter;

    /**
     * Each item gets a random direction (0 or 1) and drift in [0,1), so its horizontal step is
     * speed*drift*2, between 0 and 4 px, while its vertical step is a fixed 4 px per frame.
     */
    class FloatItem {
        public Bitmap bitmap;
        float x, y;
        float rotation = 0;
        int frameIndex = 0;
        boolean reachedCenter = false;

        FloatItem(float x, float y, Bitmap bitmap) {
            this.x = x;
            this.y = y;
            this.bitmap = bitmap;
            direction = random.nextInt(2);
            drift = random.nextFloat();
        }

        float speed = 2;
        int direction;
        float drift;

        void move(float speedX) {
            if (mode == 104) {// items float upwards from the bottom
                // Upward mode: the item moves right until x reaches a third of the width (integer
                // division, e.g. 1080 gives 360); after that, items with direction 1 turn back
                // left and direction 0 items keep going right.
                if (x >= canvas.getWidth() / 3 && !reachedCenter) {
                    reachedCenter = true;
                }
                if (reachedCenter && direction != 0) {
                    x -= speed * drift * 2;
                } else
                    x += speed * drift * 2;

                y -= speed * 2;

            } else {
                // Downward mode: the horizontal direction is fixed for the item's whole life.
                if (direction == 0)
                    x += speed * drift * 2;
                else
                    x -= speed * drift * 2;
                y += speed * 2;
            }
        }
    }

    public WallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallpaperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void drawFrame(Canvas canvas) {
        // A new random bitmap is chosen every frame, but only items spawned in this frame use it.
        // The list must be non-empty and hold no null entries.
        int index = random.nextInt(this.bitmaps.size());
        currentBitmap = bitmaps.get(index);
        if (null == currentBitmap)
            throw new IllegalArgumentException("Bitmap is null!pleast call setBitMaps method frist!");
        // Seeds the first item at once so the screen is not empty for 30 frames: at x 0 below the
        // bottom edge when rising, or at a random x just above the top when falling.
        if (items.size() == 0) {
            if (mode == 104) {
                items.add(new FloatItem(0f, this.canvas.getHeight() + currentBitmap.getHeight(), currentBitmap));
            } else {
                items.add(new FloatItem(random.nextFloat() * canvas.getWidth(), -currentBitmap.getHeight(), currentBitmap));
            }
        }
        if (items.size() < 16) {
            spawnCounter++;
            if (spawnCounter > 30) {
                spawnCounter = 0;
                if (mode == 104) {
                    // Rising items spawn in the left half, starting at the bottom edge.
                    items.add(new FloatItem(random.nextFloat() * canvas.getWidth() / 2,
                            this.canvas.getHeight(), currentBitmap));
                } else {
                    items.add(new FloatItem(random.nextFloat() * canvas.getWidth(), -currentBitmap.getHeight(), currentBitmap));
                }
            }
        }
        for (FloatItem i : items) {
            i.move(0);
            canvas.drawBitmap(i.bitmap, i.x, i.y, null);
            // An item is dropped once it lies wholly outside the view, with its left edge past the
            // right side or its right edge past the left side, and likewise vertically.
            if (i.x > canvas.getWidth() || i.x < -i.bitmap.getWidth() || i.y > canvas.getHeight()
                    || i.y < -i.bitmap.getHeight()) {
                removedItems.add(i);
            }
        }
        // Removal is deferred until after the loop, because removing from the set while iterating
        // it would throw ConcurrentModificationException.
        items.removeAll(removedItems);
        removedItems.clear();
    }

    private void scheduleRedraw() {
        // Clearing pending messages first keeps a single redraw chain, so repeated setBitmaps
        // calls do not speed up the animation.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    /**
     * Also clears the list passed to setBitmaps, since that same reference is stored, and nulls
     * all three collections.
     */
    public void recycle() {
        if (items != null) {
            items.clear();
            items = null;
        }
        if (removedItems != null) {
            removedItems.clear();
            removedItems = null;
        }
        if (bitmaps != null) {
            bitmaps.clear();
            bitmaps = null;
        }
    }

    /**
     * Any mode other than 104 gives falling items; the old items are discarded so the new bitmaps
     * and direction take effect at once.
     */
    public void setBitmaps(List<Bitmap> bitmaps, int mode) {
        this.mode = mode;
        this.bitmaps = bitmaps;
        items.clear();
        removedItems.clear();
        scheduleRedraw();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stored before drawing because FloatItem.move and the spawn code read this.canvas rather
        // than the parameter.
        this.canvas = canvas;
        super.onDraw(canvas);
        if (bitmaps != null) {
            drawFrame(canvas);
        }
    }
}
