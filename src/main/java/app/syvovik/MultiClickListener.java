/*
 * One click handler shared by five unrelated targets, chosen by kind. Kind 0 toggles the state
 * code of a MediaDateFragment's view model, 1 dismisses a picker dialog, 2 clears a text field,
 * and 3 toggles a dropdown. Any other kind flips password masking. target is stored untyped, so
 * the cast in onClick throws if kind does not match the real type.
 */
package app.syvovik;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import datepicker.PickerDialog;
import textfield.ClearTextEndIcon;
import textfield.DropdownEndIcon;
import textfield.PasswordToggleEndIcon;

public final class MultiClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public MultiClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                MediaDateFragment frag = (MediaDateFragment) target;
                Integer state = frag.getViewModel().stateCode.getValue();
                // State 1 or 2 becomes 0, and null or any other value becomes 1. For example, 2
                // becomes 0 and 0 becomes 1.
                if ((state == null || state != 1) && (state == null || state != 2)) {
                    frag.getViewModel().setStateCode(1);
                } else {
                    frag.getViewModel().setStateCode(0);
                }

                break;
            }
            case 1: {
                PickerDialog dialog = (PickerDialog) target;
                dialog.dismiss();
                throw null;
            }
            case 2: {
                ClearTextEndIcon field = (ClearTextEndIcon) target;
                EditText t = field.editText;
                // The clearing and updateIconVisibility() are both skipped when the field has no
                // EditText.
                if (t != null) {
                    Editable edits = t.getText();
                    // A null getText leaves the text as it is, but updateIconVisibility() still
                    // runs.
                    if (edits != null) {
                        edits.clear();
                    }
                    field.updateIconVisibility();
                }
                break;
            }
            case 3: {
                DropdownEndIcon interpreter = (DropdownEndIcon)target;
                interpreter.toggleDropdown();
                break;
            }
            default: {
                PasswordToggleEndIcon presenter = (PasswordToggleEndIcon) target;
                EditText input = presenter.editText;
                if (input != null) {
                    // The selection end is saved before the transformation method is swapped and
                    // restored afterwards. A negative value is not restored.
                    int cursorPosition = input.getSelectionEnd();
                    // If the password transformation is active, it is removed so the text shows.
                    // Otherwise the text is masked.
                    if (input != null && input.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        input.setTransformationMethod(null);
                    } else {
                        input.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                    if (cursorPosition >= 0) {
                        input.setSelection(cursorPosition);
                    }

                    // Runs only when the field has an EditText.
                    presenter.updateIconState();
                }
            }
        }
    }
}
