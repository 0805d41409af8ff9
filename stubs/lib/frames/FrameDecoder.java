// Stands in for Glide's StandardGifDecoder (com.bumptech.glide.gifdecoder; its buffers are private):
// the GIF data, its parsed header and the arrays a frame is decoded into, which go back to the pools
// in provider (payload: the BitmapPool, bufferPool: the array pool). Only what DrawableResource reads.
package frames;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;

import java.nio.ByteBuffer;

import pool.DecoderResources;

public final class FrameDecoder {
    public final DecoderResources provider;
    public ByteBuffer data;
    public GifHeader frameInfo;
    // Colour-table indices and ARGB pixels of one frame, one per pixel of the GIF.
    public byte[] block;
    public int[] pixels;
    // Read-ahead over data and the frame kept for "restore to previous"; made while frames decode.
    public byte[] workBuffer;
    public Bitmap previousImage;
    // The frame last decoded; it belongs to the target it was handed to, not to the pools.
    public Bitmap currentFrame;

    public FrameDecoder(DecoderResources provider, ByteBuffer data) {
        this.provider = provider;
        this.data = data;
        this.frameInfo = new GifHeaderParser().setData(data).parseHeader();
        int area = frameInfo.getWidth() * frameInfo.getHeight();
        this.block = new byte[area];
        this.pixels = new int[area];
    }
}
