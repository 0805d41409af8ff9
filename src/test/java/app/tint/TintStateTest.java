/*
 * Checks that TintState.newDrawable builds a drawable that draws the wrapped state's content in
 * the tint colour. A white ColorDrawable state with a single-red tint list must paint a 4x4 bitmap
 * red, which the test samples at an inner pixel.
 */
package app.tint;

import static org.junit.Assert.assertEquals;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TintStateTest {
    @Test
    public void newDrawableDrawsInTheTintColour() {
        TintState state = new TintState(null);
        state.wrappedState = new ColorDrawable(Color.WHITE).getConstantState();
        state.tintList = ColorStateList.valueOf(Color.RED);
        Drawable drawable = state.newDrawable();
        drawable.setBounds(0, 0, 4, 4);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(2, 2));
    }
}
