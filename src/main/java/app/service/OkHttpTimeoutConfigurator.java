package app.service;

import com.amplifyframework.api.aws.OkHttpConfigurator;
import com.google.android.gms.internal.ads.o8_2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Amplify hook that changes the OkHttp client builder before the API client uses it. It applies a
 * single 50-second setting.
 */
public final class OkHttpTimeoutConfigurator implements OkHttpConfigurator {
    @Override // com.amplifyframework.api.aws.OkHttpConfigurator
    public final void applyConfiguration(OkHttpClient.Builder okHttpClientBuilder) {
        o8_2.j(okHttpClientBuilder, "okHttpClientBuilder");
        TimeUnit unit = TimeUnit.SECONDS;
        o8_2.j(unit, "unit");
        // The builder checks the amount and unit together and stores the connect timeout.
        okHttpClientBuilder.connectTimeout(50L, unit);
    }
}
