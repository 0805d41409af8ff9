// Stand-in for Material's text-field password-toggle end icon (a non-public class): f is the
// field's text input, p() shows the icon checked while the password is visible.
package y1;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public class t_2 {
    public EditText f;
    public final android.widget.CompoundButton icon;

    public t_2(EditText input, android.widget.CompoundButton icon) {
        this.f = input;
        this.icon = icon;
    }

    public final void p() {
        icon.setChecked(f != null && !(f.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
