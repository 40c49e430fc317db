// What the tests of the app share: the stand-in for the app's server (BackendServer), started for each
// test class, with the app pointed at it.
package host;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import backend.BackendServer;

public abstract class BackendTest {

	protected static BackendServer server;

	@BeforeClass
	public static void startServer() {
		server = BackendServer.start();
		System.setProperty("calrodex.host", server.url());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}
}
