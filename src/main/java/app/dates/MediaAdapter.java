/*
 * Shows media items in a RecyclerView list with their current and proposed dates, colours each row
 * by how the two dates compare, and tracks which rows the user has checked. submitList works out a
 * match state for each item ID and stores it, with the carried-over check mark, in itemStates
 * before handing a copy of the list to ListAdapter. onBindViewHolder then reads that map, so a
 * state must exist for an item before it is bound. The selection methods read and write the same
 * map and request rebinds of changed rows. The first rows bound measure how large the date text
 * may be, and later rows reuse that size.
 */
package app.dates;

import com.bumptech.glide.Glide;
import com.drasavan.mediadatefixlegacy.R;
import com.google.android.material.color.MaterialColors;

import app.databinding.MediaItemBinding;
import app.syvovik.MediaWriteFragment;


import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.viewbinding.ViewBindings;

import app.media.ExifDate;
import app.media.MediaInfo;
import app.views.TextWidthLayoutListener;



import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;


/**
 * Raw ListAdapter: items are cast to MediaInfo and holders to BindingViewHolder, so any other type
 * fails at runtime.
 */
public final class MediaAdapter extends ListAdapter {
    public final Context context;
    public final MediaWriteFragment host;
    /**
     * Shown as the new date when an item has no new date or its formatting returns null.
     */
    public final String fallbackText;

    /**
     * Maps each item ID (Long) to its ImageData, which holds the match status and the check mark.
     * submitList only adds or replaces entries, so IDs dropped from the list keep theirs.
     */
    public final LinkedHashMap itemStates = new LinkedHashMap<>();
    /**
     * Pixel text size from the first successful measurement of the new date view. It is null until
     * then, and afterwards binds stop measuring.
     */
    public Float textWidth = null;
    /**
     * When true, mismatched dates are highlighted and selectable as well as empty ones. It is read
     * on every bind and every canSelect call.
     */
    public boolean showMismatches;
    /**
     * Set by selectAll and cleared by clearSelection; nothing in this class reads it.
     */
    public boolean selectAllActive = false;

    public MediaAdapter(Context context, String fallbackText, DataChangeListener host, boolean showMismatches) {
        super(DIFF_CALLBACK);
        this.context = context;
        this.fallbackText = fallbackText;
        // The listener must be a MediaWriteFragment, otherwise this cast throws ClassCastException
        // during construction.
        this.host = (MediaWriteFragment) host;
        this.showMismatches = showMismatches;
    }

    /**
     * Static, so every adapter shares one diff callback instance, which the constructor passes to
     * ListAdapter.
     */
    public static final DiffCallback DIFF_CALLBACK = new DiffCallback(1);

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        BindingViewHolder holder = (BindingViewHolder) viewHolder;
        MediaItemBinding binding = holder.binding;
        // Shrink the date texts so that a full date fits into the available width
        if (textWidth == null) {
            TextView oldDateText = binding.oldDateText;
            TextView newDateText = binding.newDateText;

            // Measuring only makes sense once the view has a real width and no pending layout;
            // before that getWidth may be zero or stale.
            if (oldDateText.isLaidOut() && !oldDateText.isLayoutRequested()) {
                Log.d("MDF", "MediaAdapter: Calculating optimal text width now...");
                Paint measureText = new Paint(oldDateText.getPaint());
                float originalSize = oldDateText.getTextSize();
                measureText.setTextSize(originalSize);
                // The sample text has the same shape as a date formatted with yyyy:MM:dd HH:mm:ss,
                // so its width stands for a full date.
                float measuredWidth = measureText.measureText("8888:88:88 88:88:88");
                // Scales the size by available width over needed width. For a 40 px size, a 300 px
                // view and 400 px of measured text, 40 × 300 / 400 = 30 px.
                float newSize = originalSize * (oldDateText.getWidth() / measuredWidth);
                // The min keeps text from ever growing, so with a 500 px view the size stays at 40
                // px. The old date's size is not stored in textWidth.
                oldDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(newSize, oldDateText.getTextSize()));
            } else {
                // The view has no usable width yet, so sizing is left to a layout-change listener
                // on this holder.
                oldDateText.addOnLayoutChangeListener(new TextWidthLayoutListener(1, holder));
            }

            if (newDateText.isLaidOut() && !newDateText.isLayoutRequested()) {
                Paint measureText = new Paint(newDateText.getPaint());
                float originalSize = newDateText.getTextSize();
                measureText.setTextSize(originalSize);
                float measuredWidth = measureText.measureText("8888:88:88 88:88:88");
                float newSize = originalSize * (newDateText.getWidth() / measuredWidth);
                // Only this branch fills textWidth, so binds keep measuring until a new date view
                // has been laid out.
                textWidth = Math.min(newSize, newDateText.getTextSize());
                newDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textWidth);
            } else {
                // Deferred path for the new date view; this listener also receives the adapter.
                newDateText.addOnLayoutChangeListener(new TextSizeFitListener(holder, this));
            }
        }

        MediaInfo item = (MediaInfo) getItem(position);
        DateMatchState status = null;
        long id = item.id;
        Integer duration = item.durationMs;
        boolean selected = false;
        // Looked up by ID. With no entry, status stays null and the null check further down
        // throws.
        ImageData state = (ImageData) itemStates.get(id);
        if (state != null) {
            status = state.status;
            selected = state.selected;
        }

        View view = binding.thumbnail;
        TextView durationText = binding.durationText;
        CheckBox checkbox = binding.checkbox;
        View background = binding.background;
        TextView oldDateText = binding.oldDateText;
        TextView newDateText = binding.newDateText;

        // Find the request manager belonging to the fragment or activity hosting the thumbnail
        // Off the main thread the request is tied to the application context rather than to a
        // screen.
        // Walks up from the thumbnail until a view registered for a fragment is found, the
        // content view is reached or a parent is not a View.
        // No fragment owns the view, so the request follows the activity.
        // android.resource URIs get a cache signature built from the app's version code, so cached
        // resources change with the app version.
        // Keeps the night-mode bits of uiMode so light and dark variants are cached apart.
        // Only Bitmap or Drawable results can be shown in the thumbnail; any other type throws.
        Glide.with(view).load(item.contentUri).into(binding.thumbnail);

        binding.nameText.setText(item.name);
        // Detached first so that restoring the check state on a recycled view doesn't run the
        // previous item's listener.
        checkbox.setOnCheckedChangeListener(null);
        // Rows whose state isn't selectable get a disabled box, but the stored check mark is still
        // shown.
        checkbox.setEnabled(canSelect(status));
        checkbox.setChecked(selected);
        ExifDate oldDate = item.oldDate;
        // A missing old date leaves the text empty.
        oldDateText.setText(oldDate == null ? null : oldDate.format("yyyy:MM:dd HH:mm:ss"));

        if (this.textWidth != null) {
            // Posted rather than applied directly, so the stored size reaches this row's views
            // later through their message queues.
            binding.oldDateLabel.post(new TextSizeSetter(binding, this.textWidth, 0));
            oldDateText.post(new TextSizeSetter(binding, this.textWidth, 1));
        }

        ExifDate newDate = item.newDate;
        String newDateString;
        if (newDate == null) {
            newDateString = fallbackText;
        } else {
            newDateString = newDate.format("yyyy:MM:dd HH:mm:ss");
            // A null result from format is treated like a missing date.
            if (newDateString == null) newDateString = fallbackText;
        }
        newDateText.setText(newDateString);

        if (this.textWidth != null) {
            binding.newDateLabel.post(new TextSizeSetter(binding, this.textWidth, 2));
            newDateText.post(new TextSizeSetter(binding, this.textWidth, 3));
        }

        // The string is the error text used if the theme doesn't resolve the attribute. The
        // colours are read from the theme again on every bind.
        int colorMatch = MaterialColors.getColor(this.context, R.attr.colorMatch, "Color match not found oops");
        int colorMismatch = MaterialColors.getColor(this.context, R.attr.colorMismatch, "Color mismatch not found oops");
        int colorNotFound = MaterialColors.getColor(this.context, R.attr.colorNotFound, "Color not found not found oops");
        int colorDateMismatch = MaterialColors.getColor(this.context, R.attr.colorDateMismatch, "Color mismatch not found oops");
        int colorEmpty = MaterialColors.getColor(this.context, R.attr.colorEmpty, "Color surface not found oops");

        // Throws if submitList never recorded a state for this item's ID.
        Intrinsics.checkNotNull(status);
        // Colors are picked by the declaration order of the match states
        switch (status.ordinal()) {
            case 0:
                oldDateText.setTextColor(colorNotFound);
                newDateText.setTextColor(colorNotFound);
                background.setBackgroundColor(colorEmpty);
                break;
            // Ordinal 1 is coloured as a mismatch only while mismatches are shown; otherwise it
            // looks like a match.
            case 1:
                if (showMismatches) {
                    oldDateText.setTextColor(colorMismatch);
                    newDateText.setTextColor(colorMismatch);
                    background.setBackgroundColor(colorDateMismatch);
                } else {
                    oldDateText.setTextColor(colorMatch);
                    newDateText.setTextColor(colorMatch);
                    background.setBackgroundColor(colorEmpty);
                }
                break;
            case 2:
                oldDateText.setTextColor(colorMismatch);
                newDateText.setTextColor(colorMismatch);
                background.setBackgroundColor(colorDateMismatch);
                break;
            case 3:
                oldDateText.setTextColor(colorMatch);
                newDateText.setTextColor(colorMatch);
                background.setBackgroundColor(colorEmpty);
                break;
            // Reached only for an ordinal above 3.
            default:
                throw new NoWhenBranchMatchedException();
        }

        if (duration != null) {
            // Integer division drops the milliseconds. For example, 3,725,000 ms gives 3725 s, 62
            // min and 1 h.
            int timeSeconds = duration / 1000;
            int timeMinutes = timeSeconds / 60;
            int timeHours = timeMinutes / 60;

            String timeText;
            // In that example seconds = 5 and minutes = 2, producing 1:02:05. Hours are never
            // zero-padded.
            int seconds = timeSeconds % 60;
            int minutes = timeMinutes % 60;
            int hours = timeHours;
            durationText.setVisibility(View.VISIBLE);
            if (hours > 0) {
                if (minutes < 10) {
                    if (seconds < 10) {
                        timeText = hours + ":0" + minutes + ":0" + seconds;
                    } else {
                        timeText = hours + ":0" + minutes + ":" + seconds;
                    }
                } else {
                    if (seconds < 10) {
                        timeText = hours + ":" + minutes + ":0" + seconds;
                    } else {
                        timeText = hours + ":" + minutes + ":" + seconds;
                    }
                }
            } else {
                // Under an hour, the total minutes are shown unpadded: 95,000 ms gives 1:35.
                if (seconds < 10) {
                    timeText = timeMinutes + ":0" + seconds;
                } else {
                    timeText = timeMinutes + ":" + seconds;
                }
            }
            durationText.setText(timeText);
        } else {
            // Invisible rather than gone, so the row keeps the same layout whether or not it has a
            // duration.
            durationText.setVisibility(View.INVISIBLE);
        }

        // Attached only after all state is set, so the setChecked call above can't trigger it.
        checkbox.setOnCheckedChangeListener(new CheckChangedListener(this, 0, item));
    }

    /**
     * A null status is selectable in neither mode.
     */
    public final boolean canSelect(DateMatchState status) {
        return showMismatches
                ? status == DateMatchState.DATE_MISMATCH || status == DateMatchState.DATE_EMPTY
                : status == DateMatchState.DATE_EMPTY;
    }

    /**
     * Returns ID → check mark for every stored state, in insertion order, including IDs no longer
     * in the current list. The map is new, so changes made by the caller don't affect the adapter.
     */
    public final LinkedHashMap getSelection() {
        LinkedHashMap map = new LinkedHashMap<>();
        LinkedHashMap states = itemStates;
        Iterator iterator = states.keySet().iterator();

        while (iterator.hasNext()) {
            // Keys are the Long IDs put there by submitList; unboxing any other key type throws.
            long key = (long) iterator.next();
            ImageData state = (ImageData) itemStates.get(key);
            if (state != null) {
                map.put(key, state.selected);
            }
        }
        return map;
    }

    /**
     * Applies check marks only to IDs already in itemStates, so call it after submitList. Unknown
     * IDs and null values are skipped, and no rows are notified, so visible checkboxes change only
     * on their next bind.
     */
    public final void setSelection(Map map) {
        Intrinsics.checkNotNullParameter(map, "map");
        Iterator iterator = map.keySet().iterator();

        while (iterator.hasNext()) {
            long key = (long) iterator.next();
            Boolean checked = (Boolean) map.get(key);
            if (checked != null) {
                boolean selected = checked;
                ImageData state = (ImageData) itemStates.get(key);
                if (state != null) {
                    state.selected = selected;
                }
            }
        }
    }

    public final void clearSelection() {
        // Walks the displayed list rather than itemStates, so entries for items not shown keep
        // their check marks.
        List currentList = getCurrentList();
        LinkedHashMap states = this.itemStates;

        for (int index = 0, count = currentList.size(); index < count; ++index) {
            long id = ((MediaInfo) currentList.get(index)).id;
            ImageData state = (ImageData) states.get(id);
            if (state != null && state.selected) {
                state.selected = false;
                // Only rows that actually change are rebound, with one notification each.
                notifyItemRangeChanged(index, 1);
            }
        }

        this.selectAllActive = false;
    }

    public final void selectAll() {
        List currentList = getCurrentList();

        LinkedHashMap states = this.itemStates;

        for (int index = 0, count = currentList.size(); index < count; ++index) {
            long id = ((MediaInfo) currentList.get(index)).id;
            ImageData state = (ImageData) states.get(id);

            // Skips rows that canSelect rejects under the current showMismatches; rows already
            // selected are notified again.
            if (state != null && this.canSelect(state.status)) {
                state.selected = true;
                notifyItemRangeChanged(index, 1);
            }
        }

        this.selectAllActive = true;
    }

    /**
     * Passing null skips all state work and clears the list.
     */
    public final void submitList(List list) {
        if (list != null) {
            Iterator iterator = list.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }

                MediaInfo item = (MediaInfo) iterator.next();
                ExifDate oldDate = item.oldDate;
                Long dateOld = oldDate == null ? null : oldDate.toMillis();
                ExifDate newDate = item.newDate;
                Long dateNew = newDate == null ? null : newDate.toMillis();
                DateMatchState state;
                // Classification: no new date gives NOT_FOUND whatever the old date is; a new date
                // with no old one gives EMPTY; equal millisecond values give MATCH; anything else
                // gives MISMATCH.
                if (dateNew == null) {
                    state = DateMatchState.DATE_NOT_FOUND;
                } else {
                    if (dateOld == null) {
                        state = DateMatchState.DATE_EMPTY;
                    } else if (dateNew.equals(dateOld)) {
                        state = DateMatchState.DATE_MATCH;
                    } else {
                        state = DateMatchState.DATE_MISMATCH;
                    }
                }

                ImageData oldState = (ImageData) itemStates.get(item.id);
                LinkedHashMap states = itemStates;
                // The previous check mark is carried over by ID. If one list has duplicate IDs,
                // the last item's state wins.
                boolean newSelected = oldState != null ? oldState.selected : false;

                long id = item.id;
                // A selection only survives while the dates still differ
                newSelected = newSelected && !Intrinsics.areEqual(dateOld, dateNew);
                // Written before super.submitList runs, so any bind caused by the new list finds
                // its state.
                states.put(id, new ImageData(newSelected, state));
            } while (true);
        }

        // Each call takes a new generation number, which is handed to the background task.
        // The first list is shown at once without comparing.
        // The adapter shows a copy, so later changes to the caller's list can't reach it.
        super.submitList(list == null ? null : new ArrayList(list));
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without attaching, because RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.media_item, parent, false);
        // id always holds the ID of the last lookup, so when a lookup fails the exception below
        // names that view.
        int id = R.id.checkbox;

        CheckBox checkbox = ViewBindings.findChildViewById(root, id);
        if (checkbox != null) {

            // Assumes the layout root is a ConstraintLayout. The root is passed in two argument
            // positions of the binding constructor.
            ConstraintLayout wrapper = (ConstraintLayout) root;
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(root, id);
            if (guideline != null) {
                id = R.id.thumbnail;

                ImageView imageView = ViewBindings.findChildViewById(root, id);
                if (imageView != null) {
                    id = R.id.txt_duration;

                    TextView durationText = ViewBindings.findChildViewById(root, id);
                    if (durationText != null) {
                        id = R.id.txt_old_date;

                        TextView oldDateText = ViewBindings.findChildViewById(root, id);
                        if (oldDateText != null) {
                            id = R.id.txt_old_date_label;

                            TextView oldDateLabel = ViewBindings.findChildViewById(root, id);
                            if (oldDateLabel != null) {
                                id = R.id.txt_name;

                                TextView nameText = ViewBindings.findChildViewById(root, id);
                                if (nameText != null) {
                                    id = R.id.txt_new_date;

                                    TextView newDateText = ViewBindings.findChildViewById(root, id);
                                    if (newDateText != null) {
                                        id = R.id.txt_new_date_label;
                                        TextView newDateLabel = ViewBindings.findChildViewById(root, id);
                                        if (newDateLabel != null) {
                                            MediaItemBinding itemBinding = new MediaItemBinding(
                                                    wrapper,
                                                    checkbox,
                                                    wrapper,
                                                    imageView,
                                                    durationText,
                                                    oldDateText,
                                                    oldDateLabel,
                                                    nameText,
                                                    newDateText,
                                                    newDateLabel
                                            );
                                            return new BindingViewHolder(itemBinding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a required child is missing. getResourceName turns the ID into its
        // resource name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
