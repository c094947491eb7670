package app.service;

import android.util.Log;

/**
 * Error consumer that logs a throwable and passes it on. A null value is ignored.
 */
public final class RxErrorReporter implements kh.b_2 {
    public final AmplifyService amplifyService;

    public RxErrorReporter(AmplifyService amplifyService) {
        this.amplifyService = amplifyService;
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        if (th != null) {
            AmplifyService amplifyService = this.amplifyService;
            // This is logged under the service's own tag before the crash-log steps below.
            Log.e(amplifyService.logTag, "RxJavaPlugins error " + th);
            // Leave a breadcrumb in the crash log before recording the exception
            yf.m_2 crashCore = uf.c_2.a().a;
            crashCore.getClass();
            long elapsed = System.currentTimeMillis() - crashCore.d;
            yf.j_2 controller = crashCore.g;
            controller.getClass();
            yf.i_2 logTask = new yf.i_2(controller, elapsed, "RxJavaPlugins error");
            controller.e.f(logTask);
            uf.c_2.a().b(th);
        }
    }
}
