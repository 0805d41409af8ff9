/*
 * Shareable drawable state that holds a tint list, a tint mode, configuration flags and a wrapped
 * state. New drawables are built from it, with the type chosen by platform level.
 */
package app.tint;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class TintState extends Drawable.ConstantState {
    
    public int flags;
    public Drawable.ConstantState wrappedState;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    
    /**
     * A null state leaves flags at 0, no wrapped state, no tint list and the default mode.
     * Otherwise the fields are assigned, so the objects are shared.
     */
    public TintState(TintState state) {
        
        super();
        tintList = null;
        tintMode = TintedDrawable.DEFAULT_TINT_MODE;
        
        if(state != null) {
            
            flags = state.flags;
            wrappedState = state.wrappedState;
            tintList = state.tintList;
            tintMode = state.tintMode;
        }
    }
    
    @Override
    public final int getChangingConfigurations() {
        
        int i = flags;
        Drawable.ConstantState constantState = wrappedState;
        int j = 0;
        
        if(constantState != null) {
            
            j = constantState.getChangingConfigurations();
        }
        
        // ORs this state's flags with the wrapped state's flags, which count as 0 when there is no
        // wrapped state.
        return i | j;
    }
    
    @Override
    public final Drawable newDrawable() {
        
        return newDrawable(null);
    }
    
    @Override
    public final Drawable newDrawable(Resources resources) {
        
        // Both types receive this same state object and the given resources.
        if(Build.VERSION.SDK_INT >= 21) {
            
            return new TintedDrawableApi21(this, resources);
        }
        
        return new TintedDrawable(this, resources);
    }
}
