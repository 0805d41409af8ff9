package helpers;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * A screen's progress indicator; kind tells which screen part it was made for.
 */
public final class ProgressBinding {
    public final int kind;
    public final LinearProgressIndicator indicator;

    public ProgressBinding(int kind, LinearProgressIndicator indicator) {
        this.kind = kind;
        this.indicator = indicator;
    }

    public final void show() {
        indicator.show();
    }

    public final void hide() {
        indicator.hide();
    }
}
