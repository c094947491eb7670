/*
 * Holds stateless static helpers. They build a question share link tagged with the current locale,
 * convert between epoch milliseconds, Amplify DateTime values and ISO-8601 strings with
 * millisecond precision and a zone offset, and read the app's version name and code from the
 * package manager. The date helpers build a new SimpleDateFormat on each call, so they share no
 * formatter between threads.
 */
package app.sync;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.amplifyframework.core.model.temporal.Temporal;
import com.google.android.gms.internal.ads.o8_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import androidx.core.content.pm.PackageInfoCompat;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlin.text.Charsets;

public abstract class AppUtils {
    /**
     * The title is percent-encoded as UTF-8, while the UUID's toString and the raw locale string
     * (for example "en_US") are appended unencoded.
     */
    public static final String buildShareUrl(String str, UUID uuid) {
        String encode = Uri.encode(str, Charsets.UTF_8.name());
        String currentLocale = getCurrentLocale();
        return "https://www.share.example/whosnext/question/share/" + uuid + "?title=" + encode + "&lang=" + currentLocale;
    }

    public static final long toEpochMillis(Temporal.DateTime dateTime) {
        // A null DateTime maps to 0, the same value parseIsoDate returns when parsing yields no
        // Date, so 0 can mean either "absent" or the epoch itself.
        if (dateTime == null) {
            return 0;
        }
        return dateTime.toDate().getTime();
    }

    public static final long parseIsoDate(String str) {
        Long l;
        o8_2.j(str, "date");
        try {
            // The pattern needs a millisecond field and an offset, for example
            // "2020-01-01T10:00:00.000+02:00"; a string without these makes parse throw a
            // ParseException, which rethrow passes on unchanged and undeclared.
            Date parse = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).parse(str);
            if (parse != null) {
                l = Long.valueOf(parse.getTime());
            } else {
                l = null;
            }
            if (l != null) {
                return l.longValue();
            }
            return 0;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static final Temporal.DateTime toDateTime(long millis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        // The output uses the device's default zone. With a UTC default, millis 0 formats as
        // "1970-01-01T00:00:00.000Z", because XXX prints Z for a zero offset.
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return new Temporal.DateTime(simpleDateFormat.format(new Date(millis)));
    }

    public static final String formatIsoDate(long millis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        String format = simpleDateFormat.format(new Date(millis));
        o8_2.i(format, "simpleDateFormat.format(Date(millis))");
        return format;
    }

    public static final AppVersion getAppVersion(Context context) {
        long versionCode;
        AppVersion appVersion;
        o8_2.j(context, "context");
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo;
            // From API 33 the PackageInfoFlags overload is used, through CompatHelper; older
            // levels take the int-flags overload with 0.
            if (Build.VERSION.SDK_INT >= 33) {
                packageInfo = packageManager.getPackageInfo(packageName, CompatHelper.packageInfoFlags());
            } else {
                packageInfo = packageManager.getPackageInfo(packageName, 0);
            }
            String versionName = packageInfo.versionName;
            o8_2.i(versionName, "packageInfo.versionName");
            // On API 28 and up the long version code, which includes the major part, is read;
            // below that the int versionCode is widened.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = PackageInfoCompat.getLongVersionCode(packageInfo);
            } else {
                versionCode = (long) packageInfo.versionCode;
            }
            appVersion = new AppVersion(versionName, versionCode);
        } catch (Exception e) {
            Log.i("AppVersion", "unable to get version " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            appVersion = new AppVersion("UNKNOWN", 0L);
        }
        return appVersion;
    }

    public static final String getCurrentLocale() {
        Locale locale = Locale.getDefault();
        String locale2 = locale.toString();
        o8_2.i(locale2, "getDefault().toString()");
        return locale2;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The unchecked cast lets a checked exception leave the method without a throws clause;
        // the RuntimeException return type only lets callers write "throw rethrow(th)" so the
        // compiler treats the branch as ended.
        throw (T) th;
    }
}
