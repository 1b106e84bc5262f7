package in.nortavan.aditya;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.net.Socket;

/**
 * Starts the content server replacement from stubs/server on 127.0.0.1:8080 once per test run,
 * unless one is already listening there. Surefire runs it as a listener, before the first test's
 * application starts loading its content.
 */
public final class ContentServer extends RunListener {

    private static Process process;

    @Override
    public void testRunStarted(Description description) throws Exception {
        start();
    }

    public static synchronized void start() throws Exception {
        if (process != null || listening()) {
            return;
        }
        process = new ProcessBuilder("python3", "stubs/server/content_server.py")
                .directory(new File(System.getProperty("user.dir")))
                .redirectOutput(new File(System.getProperty("java.io.tmpdir"), "content-server.log"))
                .redirectErrorStream(true)
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 100 && !listening(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket("127.0.0.1", 8080)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
