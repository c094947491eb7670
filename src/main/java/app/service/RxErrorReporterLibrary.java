// Crashlytics' FirebaseCrashlytics.log and recordException that R8 had inlined into RxErrorReporter.
// The built reporter calls FirebaseCrashlytics. The block stands here word for word from the first
// commit; it names Crashlytics' obfuscated core (uf.c_2, yf.*), which no served package has under
// these names, so this file stays in compile-excludes.txt.
package app.service;

// RxErrorReporter.java, lines 23-30 of the first commit: log and recordException
            yf.m_2 crashCore = uf.c_2.a().a;
            crashCore.getClass();
            long elapsed = System.currentTimeMillis() - crashCore.d;
            yf.j_2 controller = crashCore.g;
            controller.getClass();
            yf.i_2 logTask = new yf.i_2(controller, elapsed, "RxJavaPlugins error");
            controller.e.f(logTask);
            uf.c_2.a().b(th);
