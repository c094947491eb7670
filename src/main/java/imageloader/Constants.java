/*
 * threadPool is one static ThreadPool, built with argument 3 and shared by every user.
 */
package imageloader;

import threading.ThreadPool;

public interface Constants {
    ThreadPool threadPool = new ThreadPool(3);
}
