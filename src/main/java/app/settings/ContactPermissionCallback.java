package app.settings;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import app.util.l0_2;

import com.valtenix.android.whosnext.MainActivity;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.o8_2;

/**
 * Receives the outcome of the contacts permission request.
 */
public final class ContactPermissionCallback implements ActivityResultCallback {
    public final ContactSyncManager service;
    public final MainActivity mainActivity;

    public ContactPermissionCallback(MainActivity mainActivity, ContactSyncManager service) {
        this.service = service;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Boolean granted = (Boolean) obj;
        Log.i("ContactService", "Permission : " + granted);
        // A null result never starts a coroutine, because booleanValue() throws on null.
        o8_2.i(granted, "it");
        ContactSyncManager service = this.service;
        // Both branches launch a coroutine and return at once. A grant imports contacts using the
        // activity; a denial only runs the sync.
        if (granted.booleanValue()) {
            jr0.D0(o8_2.a(l0_2.b), null, null, new ContactsImportCoroutine(service, mainActivity, null), 3);
        } else {
            jr0.D0(o8_2.a(l0_2.b), null, null, new ContactsSyncCoroutine(service, null), 3);
        }
    }
}
