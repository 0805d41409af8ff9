package pool;

import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;

import java.io.IOException;

import image.decode.DrawableResource;

/**
 * What a decoder is built with: a payload (the header parsers for ImageSourceDecoder, the bitmap
 * pool for a GIF FrameDecoder) and the array pool. decode() is Glide's AnimatedImageDecoder.decode,
 * which Glide does not make public.
 */
public final class DecoderResources {
    public final Object payload;
    public final BufferPool bufferPool;

    public DecoderResources(Object payload, BufferPool bufferPool) {
        this.payload = payload;
        this.bufferPool = bufferPool;
    }

    // Decodes at the size and options Glide asks for; the result is the animated drawable.
    public static DrawableResource decode(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new DefaultOnHeaderDecodedListener(width, height, options));
        return new DrawableResource(drawable, 0);
    }
}
