/*
 * Checks that MultiContract.parseResult turns a permission-request result into a map from
 * permission name to granted flag. parse() builds the result intent with the androidx extras for
 * the names "a" and "b" and the given grant codes.
 */
package contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MultiContractTest {
    private static Map<?, ?> parse(int resultCode, int... results) {
        Intent data = new Intent().putExtra("androidx.activity.result.contract.extra.PERMISSIONS", new String[]{"a", "b"})
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", results);
        return (Map<?, ?>) new MultiContract(0).parseResult(resultCode, data);
    }

    @Test
    public void permissionsResult() {
        assertEquals("{a=true, b=true}", parse(Activity.RESULT_OK, 0, 0).toString());
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, so only "a" maps to true.
        assertEquals("{a=true, b=false}", parse(Activity.RESULT_OK, 0, -1).toString());
        // A cancelled result with no grant codes gives an empty map and not a map of false values.
        assertTrue(parse(Activity.RESULT_CANCELED).isEmpty());
    }
}
