/*
 * Coroutine body that opens the store listing or review flow through the settings view model's
 * rate service, for a given activity and store URL. create() copies the captured view model,
 * activity and URL into a fresh instance. invoke() builds one and runs its body at once, always
 * returning Unit. The body passes no continuation on, so it finishes in a single call.
 */
package app.settings;

import android.app.Activity;

import com.valtenix.android.whosnext.ui.setting.SettingViewModel;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.o8_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class OpenPlayStoreAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingViewModel this$0;
    public final Activity $activity;
    public final String $playStoreUrl;

    public OpenPlayStoreAction(SettingViewModel settingViewModel, Activity activity, String str, Continuation continuation) {
        super(2, continuation);
        this.this$0 = settingViewModel;
        this.$activity = activity;
        this.$playStoreUrl = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets its own instance, so the captured values travel with the new
        // continuation.
        return new OpenPlayStoreAction(this.this$0, this.$activity, this.$playStoreUrl, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        OpenPlayStoreAction action = (OpenPlayStoreAction) create(obj, (Continuation) continuation);
        // The body's return value is ignored, and the caller gets Unit regardless.
        action.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        jr0.t1(obj);
        SettingViewModel settingViewModel = this.this$0;
        Activity activity = this.$activity;
        o8_2.j(activity, "context");
        String str = this.$playStoreUrl;
        o8_2.j(str, "playStoreUrl");
        // The activity and URL are checked just before this call, and the false flag is passed
        // through unchanged.
        settingViewModel.getRateService().openStoreOrReview(activity, str, false);
        return Unit.INSTANCE;
    }
}
