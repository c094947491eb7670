package app.service;

import com.amplifyframework.api.aws.OkHttpConfigurator;
import com.google.android.gms.internal.ads.o8_2;

import java.util.concurrent.TimeUnit;

import wj.f0_2;
import xj.h_2;

/**
 * Amplify hook that changes the OkHttp client builder before the API client uses it. It applies a
 * single 50-second setting.
 */
public final class OkHttpTimeoutConfigurator implements OkHttpConfigurator {
    @Override // com.amplifyframework.api.aws.OkHttpConfigurator
    public final void applyConfiguration(f0_2 okHttpClientBuilder) {
        o8_2.j(okHttpClientBuilder, "okHttpClientBuilder");
        TimeUnit unit = TimeUnit.SECONDS;
        o8_2.j(unit, "unit");
        // The amount and unit go through h_2.b together, so changing the unit also changes the
        // stored value.
        okHttpClientBuilder.y = h_2.b(50L, unit);
    }
}
