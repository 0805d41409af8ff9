// Stands in for Glide's GifDrawable (com.bumptech.glide.load.resource.gif; its state is not public):
// draws the loader's current frame, or the first one; it listens to its loader from creation until
// stop().
package gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class FrameDrawable extends Drawable {
    public final State state;
    public boolean recycled;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public FrameDrawable(FrameLoader frameLoader) {
        state = new State(frameLoader);
        frameLoader.callbacks.add(this);
        frameLoader.running = true;
    }

    public void stop() {
        FrameLoader loader = state.frameLoader;
        loader.callbacks.remove(this);
        loader.running = !loader.callbacks.isEmpty();
    }

    @Override
    public void draw(Canvas canvas) {
        if (recycled) {
            return;
        }
        FrameLoader loader = state.frameLoader;
        Bitmap frame = loader.current != null && loader.current.frame != null ? loader.current.frame : loader.firstFrame;
        canvas.drawBitmap(frame, null, getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    // Glide's GifDrawable.GifState: what the drawable's copies share.
    public static final class State {
        public final FrameLoader frameLoader;

        State(FrameLoader frameLoader) {
            this.frameLoader = frameLoader;
        }
    }
}
