import guide.GuideServer;
import host.Clock;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** The guide's tests run against a stand-in guide server on this machine, each with its scratchpad. */
public abstract class GuideTest {

    /**
     * One server serves every test of a class, so requests it records carry over from test to test
     * unless a test clears them.
     */
    static GuideServer server;

    @Rule
    public TemporaryFolder pad = new TemporaryFolder();

    @BeforeClass
    public static void serve() throws Exception {
        server = GuideServer.start(0, null);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Tests that move the clock would otherwise leave their time set for the next test.
     */
    @After
    public void clockAsSet() {
        Clock.reset();
    }
}
