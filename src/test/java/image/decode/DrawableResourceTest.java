/*
 * Checks the size that DrawableResource reports and what its recycle() releases, for a plain
 * BitmapDrawable and for a FrameDrawable. The frame case builds a FrameDecoder over a tiny GIF
 * with Glide's LRU bitmap and array pools. It then wraps the decoder in a FrameLoader with a 2x2
 * first frame. The test checks that recycle stops and clears the loader and returns its bitmap and
 * byte block to those pools.
 */
package image.decode;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import frames.FrameDecoder;
import gif.FrameDrawable;
import gif.FrameLoader;
import gif.FrameTarget;
import pool.BufferPool;
import pool.DecoderResources;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawableResourceTest {
    @Test
    public void plainDrawable() {
        Bitmap bitmap = Bitmap.createBitmap(10, 5, Bitmap.Config.ARGB_8888);
        DrawableResource resource = new DrawableResource(new BitmapDrawable(null, bitmap), 0);
        // 10 × 5 pixels at 4 bytes each (ARGB_8888) give 200.
        assertEquals(200, resource.getSize());
        assertEquals(BitmapDrawable.class, resource.getResourceClass());
        assertSame(bitmap, ((BitmapDrawable) resource.get()).getBitmap());
        resource.recycle();
        // Recycling the resource must leave the drawable's bitmap usable.
        assertFalse(bitmap.isRecycled());
    }

    @Test
    public void frameDrawable() {
        // 1 << 20 bytes leaves room for the returned 2x2 frame, so the pool keeps it.
        LruBitmapPool bitmaps = new LruBitmapPool(1 << 20);
        LruArrayPool arrays = new LruArrayPool();
        // A 2x2 GIF: header, logical screen descriptor, trailer.
        ByteBuffer gif = ByteBuffer.wrap("GIF89a\2\0\2\0\0\0\0;".getBytes(ISO_8859_1));
        FrameDecoder decoder = new FrameDecoder(new DecoderResources(bitmaps, new BufferPool(arrays)), gif);
        FrameLoader loader = new FrameLoader(Glide.with(RuntimeEnvironment.getApplication()), bitmaps, decoder,
                Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        // A target is set so the test can see recycle clear it.
        loader.current = new FrameTarget();
        DrawableResource resource = new DrawableResource(new FrameDrawable(loader), 1);
        // The array is taken before recycle, so the test can check that the same instance goes
        // back to the array pool.
        byte[] block = decoder.block;
        // first frame 16 + pixels 4*4 + data 14 + block 4
        assertEquals(50, resource.getSize());
        resource.recycle();
        assertTrue(loader.cleared);
        assertFalse(loader.running);
        assertNull(loader.firstFrame);
        assertNull(loader.current);
        // 16 bytes is the 2x2 ARGB_8888 first frame, now held by the bitmap pool.
        assertEquals(16, bitmaps.getCurrentSize());
        // getExact hands back the pooled 4-byte array, which must be the decoder's own block.
        assertSame(block, arrays.getExact(4, byte[].class));
    }
}
