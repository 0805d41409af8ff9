// Stands in for Glide's GifFrameLoader.DelayTarget (not public): the target a next frame of a GIF
// loads into; it holds the frame until the load is cleared.
package gif;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class FrameTarget extends CustomTarget<Bitmap> {
    public Bitmap frame;

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        frame = resource;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        frame = null;
    }
}
