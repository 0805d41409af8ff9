/*
 * Glide decoder for animated WebP, and for animated AVIF from API 31, using the platform
 * ImageDecoder. handles reads the image header with the registry's header parsers and accepts only
 * those types. decode builds an ImageDecoder source from the input and passes it to
 * DecoderResources.decode with the requested size and options. The kind set at construction
 * selects ByteBuffer or InputStream input for both methods.
 */
package image.decode;

import pool.BufferPool;
import pool.DecoderResources;

import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.ImageHeaderParserUtils;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.ByteBufferUtil;

public final class ImageSourceDecoder implements ResourceDecoder {
    // 0 decodes ByteBuffer input, anything else decodes InputStream input.
    public final int kind;
    /**
     * In the registry, payload holds the list of header parsers, and bufferPool holds the pool
     * whose arrays the stream branch uses.
     */
    public final DecoderResources registry;

    public ImageSourceDecoder(DecoderResources registry, int kind) {
        this.kind = kind;
        this.registry = registry;
    }

    @Override
    public final Resource decode(Object input, int width, int height, Options options) throws IOException {
        switch (this.kind) {
            case 0:
                ImageDecoder.Source source = ImageDecoder.createSource((ByteBuffer) input);
                return DecoderResources.decode(source, width, height, options);
            default:
                // The stream is first read fully into a ByteBuffer, because this branch builds the
                // ImageDecoder source from a buffer.
                ImageDecoder.Source source2 = ImageDecoder.createSource(ByteBufferUtil.fromStream((InputStream) input));
                return DecoderResources.decode(source2, width, height, options);
        }
    }

    @Override
    public final boolean handles(Object input, Options options) throws IOException {
        switch (this.kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) input;
                ArrayList arrayList = (ArrayList) this.registry.payload;
                ImageHeaderParser.ImageType type = ImageHeaderParserUtils.getType(arrayList, byteBuffer);
                // Animated AVIF is accepted only on API 31 and above; on older versions handles
                // returns false, and Glide tries its other decoders.
                return type == ImageHeaderParser.ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && type == ImageHeaderParser.ImageType.ANIMATED_AVIF);
            default:
                InputStream stream = (InputStream) input;
                DecoderResources registry = this.registry;
                ArrayList arrayList2 = (ArrayList) registry.payload;
                BufferPool parserRegistry = (BufferPool) registry.bufferPool;
                // The pool's arrays field serves as the array pool that header parsing uses for
                // its read buffer.
                ImageHeaderParser.ImageType type2 = ImageHeaderParserUtils.getType(arrayList2, stream, parserRegistry.arrays);
                return type2 == ImageHeaderParser.ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && type2 == ImageHeaderParser.ImageType.ANIMATED_AVIF);
        }
    }
}
