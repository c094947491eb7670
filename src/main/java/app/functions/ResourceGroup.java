/*
 * Holds six policy references, three clock references and six volatile long counters, and on close
 * runs one step per policy slot, gathering failures into a single thrown error. The constructor
 * fills the policy slots from two shared NoOpHandler constants and every clock slot from the one
 * SystemClock instance, and starts each counter at zero. Four public static updaters give other
 * code atomic access to the counters I, J, L and M by field name. close() reports every collected
 * failure through the first one and can rethrow checked throwables without declaring them.
 */
package app.functions;

import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.o8_2;

import core.defaults.NoOpHandler;

import lang.Result;
import lang.Unit;

import collections.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import providers.Provider;

public final class ResourceGroup implements java.io.Closeable {

    /**
     * Each updater is bound at class initialization to the counter whose name it was given in the
     * static block, and works on that field of whatever ResourceGroup instance is passed to it.
     */
    public static final AtomicLongFieldUpdater SECOND_COUNT_UPDATER;
    public static final AtomicLongFieldUpdater THIRD_COUNT_UPDATER;
    public static final AtomicLongFieldUpdater FIFTH_COUNT_UPDATER;
    public static final AtomicLongFieldUpdater SIXTH_COUNT_UPDATER;

    public final core.defaults.NoOpHandler defaultPolicy;
    public final core.defaults.NoOpHandler fallbackPolicy;
    public final core.defaults.NoOpHandler primaryPolicy;
    public final core.defaults.NoOpHandler secondaryPolicy;
    public final core.defaults.NoOpHandler tertiaryPolicy;
    public final core.defaults.NoOpHandler quaternaryPolicy;

    public final core.defaults.SystemClock activeSource;
    public final core.defaults.SystemClock idleSource;
    public final core.defaults.SystemClock pendingSource;

    // The counters keep single-letter names: the updaters look them up by name.
    public volatile long H;
    public volatile long I;
    public volatile long J;
    public volatile long K;
    public volatile long L;
    public volatile long M;

    public ResourceGroup(Provider provider) {
        o8_2.j(provider, "provider");
        provider.get();
        this.H = 0L;
        this.I = 0L;
        this.J = 0L;
        this.K = 0L;
        this.L = 0L;
        this.M = 0L;
        this.idleSource = core.defaults.SystemClock.INSTANCE;
        // activeSource and, later, pendingSource alias idleSource, so all three clock fields refer
        // to the single SystemClock.INSTANCE.
        this.activeSource = idleSource;
        this.primaryPolicy = core.defaults.NoOpHandler.PRIMARY;
        // The chained assignments mean primary, secondary, tertiary and quaternary all refer to
        // the one PRIMARY handler.
        this.secondaryPolicy = primaryPolicy;
        this.tertiaryPolicy = secondaryPolicy;
        this.quaternaryPolicy = tertiaryPolicy;
        this.defaultPolicy = core.defaults.NoOpHandler.DEFAULT;
        // defaultPolicy and fallbackPolicy both hold DEFAULT, and close() reads neither of them.
        this.fallbackPolicy = defaultPolicy;
        this.pendingSource = activeSource;
    }

    @Override
    public final void close() {
        try {
            // Unit.INSTANCE is the success value: a slot whose step does not throw keeps it, and
            // the last slot reuses this variable directly instead of a separate local.
            Object completionResult = Unit.INSTANCE;
            Result[] handlerEntries = new Result[4];
            NoOpHandler noOpHandler = this.primaryPolicy;
            Object firstResult;
            try {
                // getClass() on a non-null reference just returns its class, so this try only
                // catches something if the call throws, such as a NullPointerException on a null
                // field.
                noOpHandler.getClass();
                firstResult = completionResult;
            } catch (Throwable error1) {
                firstResult = jr0.S(error1);
            }
            handlerEntries[0] = new Result(firstResult);
            NoOpHandler noOpHandler2 = this.secondaryPolicy;
            Object secondResult;
            try {
                noOpHandler2.getClass();
                secondResult = completionResult;
            } catch (Throwable error2) {
                secondResult = jr0.S(error2);
            }
            handlerEntries[1] = new Result(secondResult);
            // The third entry comes from quaternaryPolicy and the fourth from tertiaryPolicy, so
            // the array order is primary, secondary, quaternary, tertiary.
            NoOpHandler noOpHandler3 = this.quaternaryPolicy;
            Object thirdResult;
            try {
                noOpHandler3.getClass();
                thirdResult = completionResult;
            } catch (Throwable error3) {
                thirdResult = jr0.S(error3);
            }
            handlerEntries[2] = new Result(thirdResult);
            NoOpHandler noOpHandler4 = this.tertiaryPolicy;
            try {
                noOpHandler4.getClass();
            } catch (Throwable error4) {
                completionResult = jr0.S(error4);
            }
            handlerEntries[3] = new Result(completionResult);
            Iterable errorGroups = (Iterable) jr0.G0(handlerEntries);
            ArrayList compiledErrors = new ArrayList<>();
            for (Result errorEntry : (Iterable<Result>) errorGroups) {
                // Result.exceptionOrNull gives the throwable for a failed entry and null for a
                // success, so compiledErrors holds failures in array order and stays empty when
                // all four succeed.
                Throwable decodedError = Result.exceptionOrNull(errorEntry.value);
                if (decodedError != null) {
                    compiledErrors.add(decodedError);
                }
            }
            // With failures in slots 0 and 2, the slot 0 error is thrown after the slot 2 error is
            // passed with it to jr0.n; with no failure, close() returns normally.
            Throwable error = (Throwable) ListUtils.firstOrNull(compiledErrors);
            if (error != null) {
                for (Throwable suppressedError : (List<Throwable>) ListUtils.rest(compiledErrors)) {
                    jr0.n(error, suppressedError);
                }
                throw error;
            }
        } catch (Throwable error5) {
            // Every throwable, including the one thrown just above, leaves through rethrow, which
            // returns nothing and throws the same object again.
            throw rethrow(error5);
        }
    }

    // Rethrows any throwable unchanged although close() declares no checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // newUpdater throws during class initialization if the named field is missing, not
        // volatile or not a long, so renaming any of H through M stops this class from loading.
        AtomicLongFieldUpdater.newUpdater(app.functions.ResourceGroup.class, "H");
        SECOND_COUNT_UPDATER = AtomicLongFieldUpdater.newUpdater(app.functions.ResourceGroup.class, "I");
        THIRD_COUNT_UPDATER = AtomicLongFieldUpdater.newUpdater(app.functions.ResourceGroup.class, "J");
        AtomicLongFieldUpdater.newUpdater(app.functions.ResourceGroup.class, "K");
        FIFTH_COUNT_UPDATER = AtomicLongFieldUpdater.newUpdater(app.functions.ResourceGroup.class, "L");
        SIXTH_COUNT_UPDATER = AtomicLongFieldUpdater.newUpdater(app.functions.ResourceGroup.class, "M");
    }

}
