/*
 * Gathers calls to platform APIs that exist only from API level 33: package info flags, line break
 * configuration, boring-layout measuring and construction. Callers must check the SDK level before
 * calling any of them, as AppUtils.getAppVersion does for packageInfoFlags.
 */
package app.sync;

import android.content.pm.PackageManager;
import android.graphics.text.LineBreakConfig;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

public abstract class CompatHelper {
    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        // A flags value of 0 asks for no optional package data, the same as the int overload with
        // 0.
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static BoringLayout.Metrics isBoring(CharSequence charSequence, TextPaint paint, TextDirectionHeuristic defaultDir) {
        // Passes true for fallback line spacing and null for the metrics to reuse, so a new
        // Metrics is allocated, or null is returned if the text needs a full layout.
        return BoringLayout.isBoring(charSequence, paint, defaultDir, true, null);
    }

    public static BoringLayout createBoringLayout(CharSequence charSequence, TextPaint paint, int width, Layout.Alignment align, float spacingMult, float spacingAdd, BoringLayout.Metrics metrics, boolean includePad, TextUtils.TruncateAt ellipsize, int ellipsizedWidth, boolean useFallbackLineSpacing) {
        return new BoringLayout(charSequence, paint, width, align, spacingMult, spacingAdd, metrics, includePad, ellipsize, ellipsizedWidth, useFallbackLineSpacing);
    }

    public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig lineBreakConfig) {
        // Only applies the configuration to the builder; the caller still builds the StaticLayout.
        builder.setLineBreakConfig(lineBreakConfig);
    }
}
