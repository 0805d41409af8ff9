package image.decode;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pool.BufferPool;
import pool.DecoderResources;

@RunWith(RobolectricTestRunner.class)
public class ImageSourceDecoderTest {
    // RIFF/WEBP with a VP8X chunk whose flags say animated, and a JPEG SOI + APP0.
    private static final byte[] WEBP = "RIFF\0\0\0\0WEBPVP8X\n\0\0\0\u0002\0\0\0".getBytes(ISO_8859_1);
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0};

    private static ImageSourceDecoder decoder(int kind) {
        ArrayList<ImageHeaderParser> parsers = new ArrayList<>();
        parsers.add(new DefaultImageHeaderParser());
        return new ImageSourceDecoder(new DecoderResources(parsers, new BufferPool(new LruArrayPool())), kind);
    }

    @Test
    public void handlesAnimatedWebpBuffersOnly() throws Exception {
        assertTrue(decoder(0).handles(ByteBuffer.wrap(WEBP), new Options()));
        assertFalse(decoder(0).handles(ByteBuffer.wrap(JPEG), new Options()));
    }

    @Test
    public void handlesAnimatedWebpStreamsOnly() throws Exception {
        assertTrue(decoder(1).handles(new ByteArrayInputStream(WEBP), new Options()));
        assertFalse(decoder(1).handles(new ByteArrayInputStream(JPEG), new Options()));
    }
}
