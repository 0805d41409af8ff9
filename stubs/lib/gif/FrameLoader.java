// Stands in for Glide's GifFrameLoader (com.bumptech.glide.load.resource.gif, not public): the frames
// of one GIF, the drawables showing them, the targets the next frames load into and the pools the
// frames go back to. Only what DrawableResource reads and releases.
package gif;

import android.graphics.Bitmap;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.util.ArrayList;
import java.util.List;

import frames.FrameDecoder;

public final class FrameLoader {
    public final RequestManager requests;
    public final BitmapPool bitmapPool;
    public final FrameDecoder decoder;
    public final List<FrameDrawable> callbacks = new ArrayList<>();
    public final int firstFrameSize;
    public Bitmap firstFrame;
    public FrameTarget current;
    public FrameTarget next;
    public FrameTarget pending;
    public boolean running;
    public boolean cleared;

    public FrameLoader(RequestManager requests, BitmapPool bitmapPool, FrameDecoder decoder, Bitmap firstFrame) {
        this.requests = requests;
        this.bitmapPool = bitmapPool;
        this.decoder = decoder;
        this.firstFrame = firstFrame;
        this.firstFrameSize = firstFrame.getAllocationByteCount();
    }
}
