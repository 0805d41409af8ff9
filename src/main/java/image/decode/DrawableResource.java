/*
 * Wraps a drawable as a Glide Resource of two kinds: kind 0 holds a plain drawable, and other
 * kinds hold an animated FrameDrawable whose frames come from a FrameLoader. initialize prepares
 * the first bitmap for drawing, getSize reports the bytes held so caches can account for them, and
 * get hands out a new drawable from the shared constant state. recycle stops the animation and
 * gives its frames, targets and buffers back to their pools. Any kind other than 0 requires a
 * FrameDrawable, since those branches cast to it.
 */
package image.decode;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import pool.BufferPool;
import pool.DecoderResources;

import gif.FrameDrawable;
import gif.FrameLoader;
import gif.FrameTarget;

import com.bumptech.glide.util.Preconditions;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;

import frames.FrameDecoder;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.Initializable;

public final class DrawableResource implements Resource, Initializable {
    public final int kind;
    public final Drawable drawable;

    private final void noop() {
    }

    public DrawableResource(Drawable input, int kind) {
        this.kind = kind;
        // Null input is rejected at construction, so every method can use the drawable without
        // checking it.
        Preconditions.checkNotNull(input, "Argument must not be null");
        this.drawable = input;
    }

    @Override
    public void initialize() {
        switch (this.kind) {
            case 1:
                FrameLoader loader = (FrameLoader) ((FrameDrawable) this.drawable).state.frameLoader;
                // Bitmap.prepareToDraw builds the bitmap's drawing caches ahead of the first draw.
                loader.firstFrame.prepareToDraw();
                break;
            default:
                Drawable bitmapDrawable = this.drawable;
                // The default branch checks the drawable's type instead of assuming it; drawables
                // that are neither type get no preparation.
                if (bitmapDrawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) bitmapDrawable).getBitmap().prepareToDraw();
                    break;
                }
                if (bitmapDrawable instanceof FrameDrawable) {
                    ((FrameLoader) ((FrameDrawable) bitmapDrawable).state.frameLoader).firstFrame.prepareToDraw();
                    break;
                }
                break;
        }
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                Drawable drawable = this.drawable;
                // Estimates 4 bytes per pixel, so a 100 by 50 drawable reports 20000; the max with
                // 1 keeps a drawable with zero intrinsic size from reporting less than 1 byte.
                return Math.max(1, drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth() * 4);
            default:
                FrameLoader state = (FrameLoader) ((FrameDrawable) this.drawable).state.frameLoader;
                FrameDecoder frameLoader = state.decoder;
                // Adds the first frame's byte count, 4 bytes for each int in the pixel array, and
                // the data buffer's limit plus the block array's length.
                return state.firstFrameSize + (frameLoader.pixels.length * 4) + (frameLoader.data.limit() + frameLoader.block.length);
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (this.kind) {
            case 0:
                // Kind 0 reports the wrapped drawable's runtime class, and other kinds always
                // report FrameDrawable.
                return drawable.getClass();
            default:
                return FrameDrawable.class;
        }
    }

    @Override
    public final void recycle() {
        switch (this.kind) {
            case 0:
                break;
            default:
                // Stop the animation and hand its frames and buffers back to the pools.
                FrameDrawable frameDrawable = (FrameDrawable) this.drawable;
                frameDrawable.stop();
                frameDrawable.recycled = true;
                FrameLoader loader = (FrameLoader) frameDrawable.state.frameLoader;
                RequestManager requests = loader.requests;
                loader.callbacks.clear();
                Bitmap bitmap = loader.firstFrame;
                if (bitmap != null) {
                    // The first frame goes back to the bitmap pool, and the field is nulled so
                    // that a second recycle cannot return the same bitmap twice.
                    loader.bitmapPool.put(bitmap);
                    loader.firstFrame = null;
                }
                loader.running = false;
                FrameTarget currentTarget = loader.current;
                // Each of the current, next and pending targets is cleared through the request
                // manager and then nulled, so none of them is cleared twice.
                if (currentTarget != null) {
                    requests.clear(currentTarget);
                    loader.current = null;
                }
                FrameTarget nextTarget = loader.next;
                if (nextTarget != null) {
                    requests.clear(nextTarget);
                    loader.next = null;
                }
                FrameTarget pendingTarget = loader.pending;
                if (pendingTarget != null) {
                    requests.clear(pendingTarget);
                    loader.pending = null;
                }
                FrameDecoder frameLoader = loader.decoder;
                DecoderResources resources = frameLoader.provider;
                frameLoader.currentFrame = null;
                byte[] block = frameLoader.block;
                if (block != null) {
                    // Arrays go back only when the resources hold a buffer pool; without one they
                    // are not handed anywhere.
                    BufferPool pool = (BufferPool) resources.bufferPool;
                    if (pool != null) {
                        pool.release(block);
                    }
                }
                int[] pixels = frameLoader.pixels;
                if (pixels != null) {
                    BufferPool pool2 = (BufferPool) resources.bufferPool;
                    if (pool2 != null) {
                        pool2.release(pixels);
                    }
                }
                Bitmap bitmap2 = frameLoader.previousImage;
                if (bitmap2 != null) {
                    ((BitmapPool) resources.payload).put(bitmap2);
                }
                frameLoader.previousImage = null;
                frameLoader.data = null;
                frameLoader.frameInfo = null;
                byte[] workBuffer = frameLoader.workBuffer;
                if (workBuffer != null) {
                    BufferPool pool3 = (BufferPool) resources.bufferPool;
                    if (pool3 != null) {
                        pool3.release(workBuffer);
                    }
                }
                // cleared marks the loader as finished once all of its frames and buffers have
                // been given back.
                loader.cleared = true;
                break;
        }
    }

    @Override
    public final Object get() {
        Drawable current = drawable;
        Drawable.ConstantState constantState = current.getConstantState();
        // Without a constant state the same drawable is returned; otherwise each call gets a new
        // drawable that shares that state, so each caller holds its own drawable object.
        if (constantState == null) {
            return current;
        }
        return constantState.newDrawable();
    }
}
