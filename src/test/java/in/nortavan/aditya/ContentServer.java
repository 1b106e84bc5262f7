package in.nortavan.aditya;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.net.Socket;
import java.net.URI;

/**
 * Starts the content server replacement from stubs/server once per test run, on the port of the
 * server setting, unless one is already listening there. Surefire runs it as a listener, before the first test's
 * application starts loading its content.
 */
public final class ContentServer extends RunListener {

    private static final int PORT = URI.create(System.getProperty("nenulocal.server", "http://127.0.0.1:8080/")).getPort();
    private static Process process;

    @Override
    public void testRunStarted(Description description) throws Exception {
        start();
    }

    private static synchronized void start() throws Exception {
        if (process != null || listening()) {
            return;
        }
        process = new ProcessBuilder("python3", "stubs/server/content_server.py", "--port", String.valueOf(PORT))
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
        try (Socket socket = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
