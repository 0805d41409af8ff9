package pool;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * Glide's ArrayPool as the decoders use it: release() hands a work array back for reuse.
 */
public final class BufferPool {
    public final ArrayPool arrays;

    public BufferPool(ArrayPool arrays) {
        this.arrays = arrays;
    }

    public void release(Object array) {
        arrays.put(array);
    }
}
