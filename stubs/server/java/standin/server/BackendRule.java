/*
 * Part of the backend stand-in (stubs/server): a JUnit 4 rule for the job tests. Each test gets
 * the stand-in on 127.0.0.1:443 started from a fresh seed, and stopped after it.
 */
package standin.server;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.rules.ExternalResource;

/**
 * Use as {@code @Rule public final BackendRule backend = new BackendRule();}. A test reads or
 * alters the state through {@link #state()}; lock on it while the app may be calling.
 */
public class BackendRule extends ExternalResource {

    /** The seed's driver on the normal cluster (business code DEMO01). */
    public static final String BUSINESS_CODE = "DEMO01";
    public static final String CLUSTER_HOST = "cluster1.app.example";
    public static final String USERNAME = "jperez";
    public static final String PASSWORD = "entrega2024";
    public static final long USER_ID = 101;

    private BackendServer server;

    /** Another test run on this machine may hold the port for a while: wait for it. */
    @Override
    protected void before() throws Throwable {
        androidRetrofitPlatform();
        long deadline = System.currentTimeMillis() + 300_000;
        while (true) {
            try {
                server = BackendServer.start(443);
                return;
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > deadline) throw e;
                Thread.sleep(200);
            }
        }
    }

    /**
     * On a phone Retrofit hands enqueued calls' callbacks to the main looper, as the app's
     * screens expect. It picks that platform once, from the VM's name, which the JVM under
     * Robolectric does not give: name the VM as Android's while Retrofit decides.
     */
    private static void androidRetrofitPlatform() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, BackendRule.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    @Override
    protected void after() {
        if (server != null) server.stop();
        server = null;
    }

    /**
     * Stops the stand-in. Until the returned handle is closed the port stays held, dropping each
     * connection, so no other run's stand-in answers meanwhile.
     */
    public Closeable takeDown() throws IOException {
        after();
        ServerSocket down = new ServerSocket(443, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try {
                while (true) down.accept().close();
            } catch (IOException closed) {
                // the test is over
            }
        }).start();
        return down;
    }

    public State state() {
        return server.state();
    }

    /** The seeded driver's current session hash (login replaces it). */
    public String uniqueHash() {
        synchronized (state()) {
            return state().users.get(USER_ID).get("unique_hash").getAsString();
        }
    }
}
