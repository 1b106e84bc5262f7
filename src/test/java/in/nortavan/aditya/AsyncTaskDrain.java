package in.nortavan.aditya;

import android.os.AsyncTask;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Every test's application starts the content load (GetMovieSetupAsynctask and the fetches it
 * chains). Before the next test's environment is set up, this waits until those AsyncTasks have
 * left the pool, so that their results land on the old main looper, which the set-up clears,
 * and are not delivered into the new test while its environment is half made.
 */
public final class AsyncTaskDrain implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        try {
            for (int i = 0; i < 400 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
