package app.syvovik;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.drasavan.mediadatefixlegacy.R;

import kotlin.collections.CollectionsKt;

import preferences.PreferencesStore;

/**
 * Kind 1 shares the label through the system's share sheet. Kind 2 adds the format typed in the
 * settings page's input to the formats list and stores the list; empty text (or a format already
 * listed) adds nothing.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final int kind;
    public final Context context;
    public final String label;
    public final View page;
    public final SettingsFragment fragment;

    public ShareClickListener(Context context, String label) {
        this.kind = 1;
        this.context = context;
        this.label = label;
        this.page = null;
        this.fragment = null;
    }

    public ShareClickListener(View page, int kind, SettingsFragment fragment) {
        this.kind = kind;
        this.context = page.getContext();
        this.label = null;
        this.page = page;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, label)
                    .putExtra(Intent.EXTRA_TEXT, label);
            context.startActivity(Intent.createChooser(send, label));
            return;
        }
        EditText input = page.findViewById(R.id.fm_input);
        String format = input.getText().toString().trim();
        // A format already in the list is not added twice; the store keeps each format once.
        if (format.length() > 0 && !fragment.formatList.contains(format)) {
            fragment.formatList.add(format);
            fragment.formatAdapter.notifyItemRangeInserted(fragment.formatList.size() - 1, 1);
            ((PreferencesStore) fragment.userPreferences.dateFormats).set(CollectionsKt.toMutableSet(fragment.formatList));
            input.getText().clear();
        }
    }
}
