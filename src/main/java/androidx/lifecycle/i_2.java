package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * An owner with a default view-model factory (c()) and creation extras (d()).
 */
public interface i_2 {
    V_2 c();

    CreationExtras d();
}
