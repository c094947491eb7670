/*
 * Receives the result of a contacts permission request, logs it, and launches coroutine work on
 * the IO dispatcher. When permission is granted, device contacts are imported with the main
 * activity. When it is refused, a sync runs with only the sync manager.
 */
package app.settings;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;

import com.valtenix.android.whosnext.MainActivity;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.o8_2;

public final class ContactPermissionCallback implements ActivityResultCallback<Boolean> {
    public final ContactSyncManager service;
    public final MainActivity mainActivity;

    public ContactPermissionCallback(MainActivity mainActivity, ContactSyncManager service) {
        this.service = service;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onActivityResult(Boolean obj) {
        Boolean granted = (Boolean) obj;
        // Logged before the null check that follows, so even a null result shows up in the log.
        Log.i("ContactService", "Permission : " + granted);
        o8_2.i(granted, "it");
        ContactSyncManager service = this.service;
        // Refusal still does work: it runs the sync, just without the import that needs the
        // activity.
        if (granted.booleanValue()) {
            jr0.D0(o8_2.a(Dispatchers.getIO()), null, null, (Function2) (scope, continuation) -> ContactsImportCoroutineKt.importContacts(service, mainActivity, (Continuation) continuation), 3);
        } else {
            jr0.D0(o8_2.a(Dispatchers.getIO()), null, null, (Function2) (scope, continuation) -> ContactsSyncCoroutineKt.runSync(service, (Continuation) continuation), 3);
        }
    }
}
