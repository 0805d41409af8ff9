/*
 * One activity-result contract whose mode picks among five behaviours: requesting several
 * permissions (0), requesting one permission (1), launching a plain intent (2), launching an
 * intent sender (3), and launching an intent sender with activity options lifted out of its
 * fill-in intent (any other value). getSynchronousResult lets modes 0 and 1 skip the launch when
 * the permissions are already granted. createIntent builds the request intent, and parseResult
 * turns the returned code and intent into a map, a Boolean or an ActivityResult. All three methods
 * switch on the same mode, so the input and output types must match the mode chosen at
 * construction.
 */
package contracts;

import checks.NullChecks;

import collections.CollectionUtils;
import collections.EmptyMapping;
import collections.MapUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult;
import androidx.core.content.ContextCompat;

import androidx.fragment.app.FragmentManager;

import tuples.KeyValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class MultiContract extends ActivityResultContract {

    /**
     * Fixed at construction; each method casts its input by this value, so passing the wrong input
     * type for the mode throws ClassCastException.
     */
    public final int mode;

    public MultiContract(int mode) {
        this.mode = mode;
    }

    @Override
    public SynchronousResult getSynchronousResult(Context context, Object input) {
        // A null return makes the launcher start the intent, while a non-null SynchronousResult is
        // delivered without launching.
        switch (this.mode) {
            case 0:
                String[] strArr = (String[]) input;
                // An empty array yields an empty map at once. Any entry whose check returns
                // nonzero forces a launch.
                if (strArr.length == 0) {
                    return new SynchronousResult(EmptyMapping.VALUE);
                }
                for (String str : strArr) {
                    if (ContextCompat.checkSelfPermission(context, str) != 0) {
                        return null;
                    }
                }
                // The capacity from MapUtils.mapCapacity is floored at 16, and each permission
                // maps to TRUE in array order, with duplicate names collapsing to one key.
                int capacity = MapUtils.mapCapacity(strArr.length);
                if (capacity < 16) {
                    capacity = 16;
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                for (String str2 : strArr) {
                    linkedHashMap.put(str2, Boolean.TRUE);
                }
                return new SynchronousResult(linkedHashMap);
            case 1:
                String str3 = (String) input;
                // A granted single permission yields TRUE without launching; otherwise null forces
                // the request.
                return ContextCompat.checkSelfPermission(context, str3) == 0 ? new SynchronousResult(Boolean.TRUE) : null;
            default:
                // Modes 2, 3 and any other value have no shortcut here and defer to the base
                // contract.
                return super.getSynchronousResult(context, input);
        }
    }

    @Override
    public final Intent createIntent(Context context, Object input) {
        switch (this.mode) {
            case 0:
                String[] permissions = (String[]) input;
                // The array is stored under the PERMISSIONS extra as given, and parseResult reads
                // permission names back from the result intent under the same key.
                Intent intentPutExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
                NullChecks.requireValue(intentPutExtra, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
                return intentPutExtra;
            case 1:
                // The single permission is wrapped in a one-element array, so mode 1 sends the
                // same request shape as mode 0.
                String[] singlePermission = {(String) input};
                Intent intentPutExtra2 = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", singlePermission);
                NullChecks.requireValue(intentPutExtra2, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
                return intentPutExtra2;
            case 2:
                // The caller's intent is launched unchanged.
                return (Intent) input;
            case 3:
                IntentSenderRequest senderRequest = (IntentSenderRequest) input;
                Intent intent = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", senderRequest);
                NullChecks.requireValue(intent, "Intent(ACTION_INTENT_SEN\u2026NT_SENDER_REQUEST, input)");
                return intent;
            default:
                // Any mode other than 0 to 3 lands here, so its input must be an
                // IntentSenderRequest.
                IntentSenderRequest request = (IntentSenderRequest) input;
                Intent intent2 = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST");
                Intent intent3 = request.getFillInIntent();
                if (intent3 != null) {
                    // An activity-options bundle on the fill-in intent is copied onto the outer
                    // intent and removed from the fill-in intent.
                    Bundle bundleExtra = intent3.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                    if (bundleExtra != null) {
                        intent2.putExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE", bundleExtra);
                        intent3.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                        // When the fill-in intent also has this fragment flag set, the request is
                        // rebuilt from its sender and flags alone, which drops the fill-in intent
                        // from what is sent.
                        if (intent3.getBooleanExtra("androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE", false)) {
                            IntentSenderRequest withoutFillIn = new IntentSenderRequest.Builder(request.getIntentSender()).setFlags(request.getFlagsValues(), request.getFlagsMask()).build();
                            request = withoutFillIn;
                        }
                    }
                }
                intent2.putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", request);
                // Level 2 is Log.VERBOSE, matching the Log.v call.
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "CreateIntent created the following intent: " + intent2);
                }
                return intent2;
        }
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        switch (this.mode) {
            case 0:
                EmptyMapping emptyResult = EmptyMapping.VALUE;
                // -1 is Activity.RESULT_OK, so a cancelled or data-less result reports an empty
                // map rather than all denied.
                if (resultCode != -1 || intent == null) {
                    return emptyResult;
                }
                String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
                int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                if (intArrayExtra == null || stringArrayExtra == null) {
                    return emptyResult;
                }
                // Grant codes become booleans, with 0 meaning granted, and null permission names
                // are dropped before pairing.
                ArrayList arrayList = new ArrayList(intArrayExtra.length);
                for (int grantResult : intArrayExtra) {
                    arrayList.add(Boolean.valueOf(grantResult == 0));
                }
                ArrayList arrayList2 = new ArrayList();
                for (String str : stringArrayExtra) {
                    if (str != null) {
                        arrayList2.add(str);
                    }
                }
                Iterator it = arrayList2.iterator();
                Iterator it2 = arrayList.iterator();
                // Pairing stops at the shorter list. Example: permissions [A, B, C] with results
                // [0, -1] give {A=true, B=false}, and C is left out.
                ArrayList arrayList3 = new ArrayList(Math.min(CollectionUtils.sizeOrDefault(arrayList2), CollectionUtils.sizeOrDefault(arrayList)));
                while (it.hasNext() && it2.hasNext()) {
                    arrayList3.add(new KeyValue(it.next(), it2.next()));
                }
                return MapUtils.toMap(arrayList3);
            case 1:
                // A non-OK code or a null intent gives FALSE.
                if (intent == null || resultCode != -1) {
                    return Boolean.FALSE;
                }
                boolean granted = false;
                int[] intArrayExtra2 = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                if (intArrayExtra2 != null) {
                    int length = intArrayExtra2.length;
                    int index = 0;
                    while (true) {
                        if (index >= length) {
                            break;
                        }
                        // The first grant code of 0 ends the scan with true, so a missing or empty
                        // results array gives false. Example: [-1, 0] yields true.
                        if (intArrayExtra2[index] == 0) {
                            granted = true;
                            break;
                        }
                        index++;
                    }
                }
                return granted;
            case 2:
                // Modes 2, 3 and the default wrap the code and intent unchanged, so callers check
                // success themselves.
                return new ActivityResult(resultCode, intent);
            case 3:
                return new ActivityResult(resultCode, intent);
            default:
                return new ActivityResult(resultCode, intent);
        }
    }
}
