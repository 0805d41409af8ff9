/*
 * Base screen that loads media items and writes date changes back to them. onCreateView registers
 * the result launchers, and onViewCreated builds the preferences, date providers and progress
 * binding that the getters return. Showing the screen asks for storage access through the
 * subclass. startWriteRequest gathers the shown items that are selected and selectable; on API 30
 * and later it queues them in batches that writeNextBatch sends one at a time as system write
 * requests, and older versions process the whole list in one background routine. Load and reload
 * share writeJob, so starting either one cancels the job before it.
 */
package app.syvovik;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.dates.DateMatchState;
import app.dates.ImageData;
import app.dates.MediaAdapter;
import app.media.MediaInfo;
import com.drasavan.mediadatefixlegacy.R;

import permissions.DateProvider;
import helpers.ProgressBinding;
import prefs.PreferenceItem;
import preferences.UserPreferences;
import contracts.MultiContract;
import coroutine.Builders;
import coroutine.DispatcherHolder;
import coroutine.LaunchedWork;
import coroutine.WorkHandle;
import dispatch.IoDispatchers;
import scheduling.CoroutineDispatchers;
import scheduling.DefaultDispatcher;
import collections.ArrayQueue;
import collections.CollectionUtils;
import collections.MapUtils;
import fragment.BaseFragment;
import lang.NullChecks;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class MediaWriteFragment extends MediaScreen {
    public ActivityResultLauncher permissionLauncher;
    public ActivityResultLauncher settingsLauncher;
    public UserPreferences userPreferences;
    public DateProvider permissionManager;
    public DateProvider mediaStoreHelper;
    public ProgressBinding progressBar;
    /**
     * Holds the latest load job, which loadMediaItems and reloadMediaItems cancel before they
     * start another, so only one load runs at a time.
     */
    public LaunchedWork writeJob;
    public final int progressIndicatorId = R.id.progress;
    /**
     * Holds the batch that currently awaits write access; writeNextBatch replaces its contents
     * with each batch it sends.
     */
    public final ArrayList<MediaInfo> selectedItems = new ArrayList<>();
    /**
     * Holds the batches still waiting their turn: startWriteRequest fills it on API 30 and later,
     * and writeNextBatch takes them one at a time from the front.
     */
    public final ArrayQueue pendingBatches = new ArrayQueue();
    /**
     * This launcher is registered only on API 30 and later; if it is missing, writeNextBatch fails
     * through throwUninitialized.
     */
    public ActivityResultLauncher writeRequestLauncher;

    public MediaWriteFragment(int layoutId) {
        super(layoutId);
    }

    /**
     * Runs when the fragment is shown again after being hidden (state false), so returning to the
     * screen asks for access again; hiding does nothing.
     */
    @Override
    public final void onHiddenChanged(boolean state) {
        if (!state) {
            Log.d("MDF", "Fragment un-hidden");
            Context context = requireContext();
            this.requestStoragePermission(context);
        }
    }

    /**
     * Subclass check on the gathered selection; a false result stops startWriteRequest before any
     * progress shows or any write starts.
     */
    public abstract boolean prepareWrite(Context context, ArrayList<MediaInfo> list);

    public abstract void showProgress();

    public abstract MediaViewModel getViewModel();

    public abstract void requestStoragePermission(Context context);

    public abstract ArrayList<MediaInfo> splitIntoBatches(List<MediaInfo> list, boolean hint);

    public abstract void onWriteFinished();


    /**
     * Sets the fields that the getters below read, so those getters fail until this has run.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkParameter(view, "view");
        Context context = requireContext();
        this.userPreferences = new UserPreferences(context);
        this.permissionManager = new DateProvider(context);
        this.mediaStoreHelper = new DateProvider(context);
        // findViewById can return null, and the check turns a missing progress view into a failure
        // here rather than at first use.
        LinearProgressIndicator indicator = (LinearProgressIndicator) view.findViewById(this.progressIndicatorId);
        NullChecks.checkNotNull(indicator);
        ProgressBinding progressBinding = new ProgressBinding(9, indicator);
        this.progressBar = progressBinding;
    }

    /**
     * The first showing of the view asks for read access and loads, as each later showing does.
     * A view made again for a hidden screen waits for its showing, so that only the shown screen
     * asks.
     */
    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        if (!isHidden()) {
            requestStoragePermission(requireContext());
        }
    }

    /**
     * Cancels any running load, then starts a LoadPagesRoutine with mode 0 on the main dispatcher
     * in the fragment's lifecycle scope, so the job is cancelled when that lifecycle is destroyed.
     */
    public final void loadMediaItems(Context context) {
        NullChecks.checkParameter(context, "context");
        WorkHandle mRef = this.writeJob;
        if (mRef != null) {
            mRef.cancel(null);
        }
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);
        CoroutineDispatchers dispatchers = DispatcherHolder.primary;
        this.writeJob = Builders.launch(lifecycleScope, dispatchers.main, new LoadPagesRoutine(0, this, context));
    }

    /**
     * Works like loadMediaItems but passes mode 1 to LoadPagesRoutine and does not check the
     * context for null.
     */
    public final void reloadMediaItems(Context context) {
        WorkHandle mRef = this.writeJob;
        if (mRef != null) {
            mRef.cancel(null);
        }
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);
        CoroutineDispatchers dispatchers = DispatcherHolder.primary;
        this.writeJob = Builders.launch(lifecycleScope, dispatchers.main, new LoadPagesRoutine(1, this, context));
    }

    /**
     * Collects the shown items, in list order, whose state entry is selected and whose status the
     * adapter accepts; an item with no entry in itemStates counts as unselected.
     */
    public final void startWriteRequest(Context context) {
        NullChecks.checkParameter(context, "context");

        MediaAdapter adapter = this.getMediaAdapter();
        ArrayList selectedItems = new ArrayList();
        List shownItems = adapter.getCurrentList();
        int count = shownItems.size();

        for (int i = 0; i < count; i++) {
            MediaInfo itemData = (MediaInfo) shownItems.get(i);
            long id = itemData.id;
            ImageData lookup = (ImageData) adapter.itemStates.get(id);
            boolean isSelected = lookup != null && lookup.selected;
            DateMatchState status = lookup != null ? lookup.status : null;

            if (isSelected && adapter.canSelect(status)) {
                Object item = shownItems.get(i);
                NullChecks.checkValue(item, "get(...)");
                selectedItems.add(item);
            }
        }
        // The progress bar appears, in indeterminate mode, only when the subclass accepts the
        // selection.
        if (prepareWrite(context, selectedItems)) {
            showProgress();
            ProgressBinding progressBinding = this.getProgressBar();
            LinearProgressIndicator indicator = progressBinding.indicator;
            indicator.setIndeterminate(true);

            // MediaStore.createWriteRequest exists from API 30, so batched system write requests
            // happen only there; older versions take the legacy branch below.
            if (Build.VERSION.SDK_INT >= 30) {
                ArrayQueue pendingPhotos = this.pendingBatches;
                ArrayQueue batchQueue = pendingPhotos;
                // Clearing drops batches left over from an earlier run so they are not sent again.
                batchQueue.clear();
                UserPreferences userPreferences = this.getUserPreferences();
                int batchSize = ((Number) ((PreferenceItem) userPreferences.batchSize).get()).intValue();


                ArrayList all = selectedItems;

                // Sizes below one are rejected here, before the division and modulo below use the
                // size.
                if (batchSize <= 0) {
                    throw new IllegalArgumentException(("size " + batchSize + " must be greater than zero.").toString());
                }

                // Split the selection into batches of the preferred size.
                int itemsSize = all.size();
                int numberOfBatches = itemsSize / batchSize;

                // Rounds up: 7 items at size 3 give 7 / 3 = 2 full batches plus one more for the
                // remainder of 1, so 3 batches.
                int i = itemsSize % batchSize == 0 ? numberOfBatches : numberOfBatches + 1;
                ArrayList batches = new ArrayList(i);
                int index = 0;


                while (index >= 0 && index < itemsSize) {
                    int remainingItemsToBatch = itemsSize - index;
                    // The last batch takes only what is left: with 7 items and size 3, index 6
                    // leaves 1, so the third batch holds one item.
                    int endPageForSlice = batchSize <= remainingItemsToBatch ? batchSize : remainingItemsToBatch;

                    ArrayList allCopy = new ArrayList(endPageForSlice);

                    int iterationCount = 0;
                    while (iterationCount < endPageForSlice) {
                        allCopy.add(all.get(index + iterationCount));
                        iterationCount++;
                    }
                    batches.add(allCopy);
                    index += batchSize;

                }


                batchQueue.addAll(batches);
                // Sends only the first batch, and the rest stay queued for later writeNextBatch
                // calls.
                this.writeNextBatch(context);
                return;
            }
            Log.d("MDF", "Starting write process... (legacy mode)");
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);

            CoroutineDispatchers dispatchers = DispatcherHolder.primary;
            // Runs the whole selection as one ProcessPagesRoutine with mode 2 on DefaultDispatcher
            // instead of the main dispatcher; this branch does not touch the batch queue.
            Builders.launch(lifecycleScope, DefaultDispatcher.INSTANCE, new ProcessPagesRoutine(2, this, context, selectedItems));

        }
    }

    // Requests write access for the next pending batch, or finishes when none is left.
    public final void writeNextBatch(Context context) {
        ArrayQueue pending = this.pendingBatches;
        // removeFirst is reached only when the queue is not empty, so an empty queue yields null
        // and takes the finish path.
        List batch = (List) (pending.isEmpty() ? null : pending.removeFirst());
        // With no batch left the write is over: the subclass is told, the progress bar hides and
        // the view model state returns to 0.
        if (batch == null) {
            this.onWriteFinished();
            this.getProgressBar().hide();
            this.getViewModel().setStateCode(0);
            return;
        }
        // Keeps the batch in flight in the field, so its items stay at hand after this method
        // returns.
        ArrayList selectedItems = this.selectedItems;
        selectedItems.clear();
        selectedItems.addAll(batch);
        ContentResolver contentResolver = context.getContentResolver();
        ArrayList<Uri> uris = new ArrayList<>(CollectionUtils.sizeOrDefault(batch));
        Iterator iterator = batch.iterator();
        while (iterator.hasNext()) {
            uris.add(((MediaInfo) iterator.next()).contentUri);
        }
        // Builds one PendingIntent for every URI in the batch, so a single system prompt asks for
        // write access to the whole batch.
        PendingIntent writeRequest = MediaStore.createWriteRequest(contentResolver, uris);
        NullChecks.checkValue(writeRequest, "createWriteRequest(...)");
        ActivityResultLauncher launcher = this.writeRequestLauncher;
        if (launcher != null) {
            IntentSender intentSender = writeRequest.getIntentSender();
            NullChecks.checkValue(intentSender, "getIntentSender(...)");
            launcher.launch(new IntentSenderRequest.Builder(intentSender).build());
            return;
        }
        NullChecks.throwUninitialized("writeRequestLauncher");
        throw null;
    }

    /**
     * Each getter returns its field or fails through throwUninitialized with the field's name, so
     * use before onViewCreated shows up at once.
     */
    public final DateProvider getMediaStoreHelper() {
        DateProvider dateProvider = this.mediaStoreHelper;
        if (dateProvider != null) {
            return dateProvider;
        }
        NullChecks.throwUninitialized("mediaStoreHelper");
        throw null;
    }

    public final DateProvider getPermissionManager() {
        DateProvider dateProvider = this.permissionManager;
        if (dateProvider != null) {
            return dateProvider;
        }
        NullChecks.throwUninitialized("permissionManager");
        throw null;
    }

    public final ProgressBinding getProgressBar() {
        ProgressBinding progressBinding = this.progressBar;
        if (progressBinding != null) {
            return progressBinding;
        }
        NullChecks.throwUninitialized("progressBar");
        throw null;
    }

    public final UserPreferences getUserPreferences() {
        UserPreferences userPreferences = this.userPreferences;
        if (userPreferences != null) {
            return userPreferences;
        }
        NullChecks.throwUninitialized("userPreferences");
        throw null;
    }

    public final boolean isOnlyChanged() {
        // An unset onlyChanged value counts as false.
        Boolean bool = (Boolean) this.getViewModel().onlyChanged.getValue();
        if (bool != null) {
            return bool;
        }
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkParameter(layoutInflater, "inflater");
        if (Build.VERSION.SDK_INT >= 30) {
            // The write-request launcher is registered only on API 30 and later, which matches the
            // only branch that calls it.
            this.writeRequestLauncher = this.registerForResult(new LaunchResultCallback(this, 0), new MultiContract(3));
        }
        this.permissionLauncher = this.registerForResult(new LaunchResultCallback(this, 1), new MultiContract(0));
        this.settingsLauncher = this.registerForResult(new LaunchResultCallback(this, 2), new MultiContract(1));
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }


    @Override
    public void onDestroyView() {
        MediaViewModel viewModel = this.getViewModel();
        // Copies the adapter's selection into the view model as a LinkedHashMap before the view is
        // destroyed, so the selection outlives the view in an object that survives it.
        LinkedHashMap map = MapUtils.toLinkedMap(this.getMediaAdapter().getSelection());
        viewModel.selectionMap = map;
        super.onDestroyView();
    }
}
