/*
 * Sends System.out into a buffer for each test and restores the console afterwards. The server
 * runs in this process, so its prints appear in the buffer too. The tests cover the command-line
 * client's connection and an exception the client logs remotely. They also check that a board copy
 * stays separate from the board, and the remove and last rules of the icon list.
 */
package brasavan.client;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import brasavan.api.KContainerObject;
import brasavan.objects.KObjectRect;
import brasavan.util.KIconList;
import brasavan.util.KVector;

// The command-line client and the remote log, and the rules of the lists the jobs rest on.
public class KClientTest extends KAppletRig
{
	PrintStream m_console = System.out;
	ByteArrayOutputStream m_printed = new ByteArrayOutputStream();

	@Before
	public void capture() { System.setOut(new PrintStream(m_printed, true)); }

	@After
	public void release() { System.setOut(m_console); }

	@Test
	public void commandLineClientConnects() throws Exception
	{
		// The arguments are the port, then the host.
		KClient.main(new String[] { "" + s_server.getPort(), "localhost" });
		// The text is matched exactly as the client prints it.
		waitFor("the receive loop", () -> m_printed.toString().contains("Started recieveActionLoop"));
		assertTrue(m_printed.toString().contains("Connecting to host localhost:" + s_server.getPort()));
	}

	@Test
	public void loggedExceptionIsPrintedByTheServer() throws Exception
	{
		KClient client = new KClient(new KContainerObject());
		assertTrue(client.connectToServer("localhost", s_server.getPort()));
		client.log(new IllegalStateException("broken pen"));
		waitFor("the server's print", () -> m_printed.toString().contains("Remote exception from"));
		assertTrue(m_printed.toString().contains("java.lang.IllegalStateException: broken pen"));
		// The server's print includes the stack trace, down to this test's own method.
		assertTrue(m_printed.toString().contains("at brasavan.client.KClientTest.loggedException"));
		client.close();
	}

	@Test
	public void boardCopyStaysApartFromTheBoard()
	{
		KContainerObject board = new KContainerObject();
		KObjectRect rect = new KObjectRect();
		board.addObject(rect);
		// Later adds and removals on the board must not change the copy, though the copy holds the
		// same rect instance.
		KVector copy = board.getCopy();
		board.addObject(new KObjectRect());
		board.removeObject(rect);
		assertEquals(1, copy.size());
		assertSame(rect, copy.get(0));
		assertEquals(1, board.size());
	}

	@Test
	public void listOfLinesRemovesTheFirstEqualOneAndHasNoLastWhenEmpty()
	{
		KIconList list = new KIconList();
		assertNull(list.getLast());
		list.add("anna");
		list.add("bob");
		list.add("anna");
		// Only the first "anna" goes, leaving bob then anna; removing a missing line changes
		// nothing.
		list.remove("anna");
		assertEquals(java.util.Arrays.asList("bob", "anna"), lines(list));
		list.remove("nobody");
		assertEquals("anna", list.getLast());
	}
}
