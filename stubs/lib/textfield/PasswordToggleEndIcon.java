// Stand-in for Material's text-field password-toggle end icon (a non-public class): editText is
// the field's text input, updateIconState() shows the icon checked while the password is visible.
package textfield;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public class PasswordToggleEndIcon {
    public EditText editText;
    public final android.widget.CompoundButton icon;

    public PasswordToggleEndIcon(EditText input, android.widget.CompoundButton icon) {
        this.editText = input;
        this.icon = icon;
    }

    public final void updateIconState() {
        icon.setChecked(editText != null && !(editText.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
