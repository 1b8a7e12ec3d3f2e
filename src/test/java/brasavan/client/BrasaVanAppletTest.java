/*
 * Starts each applet as its host would, through the rig, and drives it only by its parameters and
 * its form. The tests check the connect screen's retries and the logon form, including a refused
 * name. They also cover per-room boards and user lists, a guest's read-only board, what a late
 * joiner receives, and a stop and start mid-connection. Most tests share the rig's class-wide
 * server; the retry and shutdown tests start their own servers so they can control when one
 * listens or closes.
 */
package brasavan.client;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Test;

import brasavan.actions.KActionAddNewTool;
import brasavan.client.tools.KTool;
import brasavan.objects.KObjectRect;
import brasavan.police.KPoliceGuest;
import brasavan.stubs.KServer;

// The jobs of connecting, logging on and leaving, with the applet started as its host starts it.
public class BrasaVanAppletTest extends KAppletRig
{

	/**
	 * Opens port 0 to get a port the system reports free, then closes it, so the applet finds
	 * nothing listening there until a test starts a server on it.
	 */
	static int freePort() throws Exception
	{
		ServerSocket s = new ServerSocket(0);
		s.close();
		return s.getLocalPort();
	}

	@Test
	public void connectScreenWaitsForTheServerThenConnects() throws Exception
	{
		int port = freePort();
		final BrasaVanApplet applet = startApplet("in_serverPort=" + port);
		// The label names the host, the port and the try count, so this matches the first failed
		// try exactly.
		waitFor("a failed try", () -> applet.m_panel1 != null
			&& applet.m_panel1.m_label.getText().equals("Wait timeout (host - localhost:" + port + ")  [try:1]"));
		assertTrue(applet.m_panel1.isShowing());
		final int pos = applet.m_panel1.m_pos;
		// The bar must keep moving between tries; a null panel also ends the wait, because a
		// connection removes the connect screen.
		waitFor("the progress bar to move", () -> applet.m_panel1 == null || applet.m_panel1.m_pos != pos);

		// The next retry reaches this server, and the logon form replaces the connect screen.
		KServer server = startServer(port);
		try
		{
			waitFor("the logon form", () -> applet.m_panel2 != null);
			assertNull(applet.m_panel1);
		}
		finally { server.close(); }
	}

	@Test
	public void logonByFormShowsTheUserToEveryone() throws Exception
	{
		BrasaVanApplet anna = formLogon("anna");
		waitFor("anna's board", () -> anna.m_panel3 != null && users(anna).equals(Arrays.asList("anna")));
		BrasaVanApplet bob = formLogon("bob");
		// Both lists show the users in the order they joined.
		waitFor("both users in both lists", () -> bob.m_panel3 != null
			&& users(bob).equals(Arrays.asList("anna", "bob")) && users(anna).equals(Arrays.asList("anna", "bob")));
		assertNull(anna.m_panel2);
	}

	BrasaVanApplet formLogon(String login) throws Exception
	{
		final BrasaVanApplet applet = startApplet("in_serverPort=" + s_server.getPort());
		waitFor("the logon form", () -> applet.m_panel2 != null && applet.m_panel2.isShowing());
		assertTrue("the password is not shown", applet.m_panel2.m_editPassword.echoCharIsSet());
		EventQueue.invokeAndWait(() -> applet.m_panel2.m_editLogin.setText(login));
		action(applet.m_panel2.m_logonButton, "Logon");
		return applet;
	}

	@Test
	public void refusedLogonShowsTheFormAgain() throws Exception
	{
		// An empty login is sent; the test expects the server to refuse it.
		final BrasaVanApplet applet = formLogon("");
		final KPanel2 form = applet.m_panel2;
		waitFor("a new logon form", () -> applet.m_panel2 != null && applet.m_panel2 != form);
		assertNull(applet.m_panel3);
		assertFalse(applet.m_client.m_isLogon);
		// Refusal must leave the connection open but register no board as a listener.
		assertEquals("no half-built board listens", 0, applet.m_client.m_listeners.size());
		assertTrue(applet.m_client.isConnected());
	}

	@Test
	public void roomsKeepTheirOwnBoardsAndUsers() throws Exception
	{
		BrasaVanApplet anna = logon(s_server, "anna", 41);
		BrasaVanApplet bob = logon(s_server, "bob", 42);
		// anna and carl share room 41, while bob is alone in room 42.
		BrasaVanApplet carl = logon(s_server, "carl", 41);
		waitFor("carl in anna's room", () -> users(anna).equals(Arrays.asList("anna", "carl")));
		assertEquals(41, anna.m_client.m_userInfo.m_roomNumber);

		anna.m_client.addObject(new KObjectRect());
		waitFor("anna's drawing at carl's", () -> carl.m_client.m_container.size() == 1);
		// Absence cannot be waited for, so bob gets a short grace period in which a stray drawing
		// would arrive.
		Thread.sleep(300);
		assertEquals(0, bob.m_client.m_container.size());
		assertEquals(Arrays.asList("bob"), users(bob));
	}

	@Test
	public void guestOnlyLooks() throws Exception
	{
		BrasaVanApplet anna = logon(s_server, "anna", 51);
		BrasaVanApplet guest = logon(s_server, "guest", 51);
		KPanel3 board = guest.m_panel3;
		assertTrue(guest.m_client.getPolice() instanceof KPoliceGuest);
		// A guest gets no tool buttons, and the save and load buttons are never added to the
		// board.
		assertEquals(0, board.m_tools.size());
		assertEquals(0, board.m_toolButtons.size());
		assertNull(board.m_btnSaveTools.getParent());
		assertNull(board.m_btnLoadTools.getParent());

		KObjectRect rect = new KObjectRect();
		anna.m_client.addObject(rect);
		// The guest should still receive the drawing and the chat, but not the custom tool.
		anna.m_client.sendAndExecAction(new KActionAddNewTool(rect));
		anna.m_panel3.m_editMsg.setText("hi");
		anna.m_panel3.OnSendMSG();
		waitFor("anna's drawing and chat at the guest's", () -> guest.m_client.m_container.size() == 1
			&& lines(board.m_chatList).equals(Arrays.asList("anna : hi")));
		assertEquals("no custom tool for a guest", 0, board.m_tools.size());
		assertEquals(0, board.m_toolButtons.size());
	}

	@Test
	public void lateJoinerGetsTheBoardAndTools() throws Exception
	{
		BrasaVanApplet anna = logon(s_server, "anna", 61);
		KObjectRect rect = new KObjectRect();
		anna.m_client.addObject(rect);
		anna.m_client.sendAndExecAction(new KActionAddNewTool(rect));
		BrasaVanApplet bob = logon(s_server, "bob", 61);
		// Eight tools are the board's seven built-in ones plus anna's custom tool. The custom tool
		// is at index 7 and is named object0_ followed by the UID of the client that drew the
		// object.
		waitFor("the board and the tool", () -> bob.m_client.m_container.size() == 1 && bob.m_panel3.m_tools.size() == 8);
		assertEquals("object0_" + rect.getClientUID(), ((KTool)bob.m_panel3.m_tools.get(7)).getToolName());
		assertEquals(rect.getClientUID(), bob.m_client.m_container.get(0).getClientUID());
	}

	@Test
	public void stoppedAppletStopsTryingAndStartsAgain() throws Exception
	{
		int port = freePort();
		// in_login and in_room skip the form, so a connection leads straight to the board.
		final BrasaVanApplet applet = startApplet("in_serverPort=" + port, "in_login=anna", "in_room=71");
		waitFor("a failed try", () -> applet.m_connectThread != null && applet.m_panel1.m_label.getText().startsWith("Wait"));
		Thread connect = applet.m_connectThread;
		// stop must end the retry thread even while nothing listens.
		applet.stop();
		waitFor("the tries to end", () -> !connect.isAlive());

		KServer server = startServer(port);
		try
		{
			applet.start();
			waitFor("the board", () -> applet.m_panel3 != null && users(applet).contains("anna"));
			final KPanel3 board = applet.m_panel3;
			applet.stop();
			// The end of the action thread shows that stop closed the connection.
			waitFor("the connection closed", () -> !applet.m_client.m_actionThread.isAlive());
			applet.start();
			waitFor("a new board", () -> applet.m_panel3 != null && applet.m_panel3 != board && users(applet).contains("anna"));
			// After the restart the applet holds one panel, and the old board must not be among
			// the client's listeners.
			assertEquals(1, applet.getComponentCount());
			for (int i = 0; i < applet.m_client.m_listeners.size(); i++)
				assertNotSame("the old board no longer listens", board, applet.m_client.m_listeners.get(i));
		}
		finally { server.close(); }
	}

	@Test
	public void leavingAndServerStop() throws Exception
	{
		// Port 0 gives this test its own server, so closing it leaves the shared server running.
		KServer server = startServer(0);
		try
		{
			BrasaVanApplet anna = logon(server, "anna", 1);
			BrasaVanApplet bob = logon(server, "bob", 1);
			waitFor("bob in anna's list", () -> users(anna).contains("bob"));
			// bob's stop alone must take him off anna's list.
			bob.stop();
			waitFor("bob gone from anna's list", () -> users(anna).equals(Arrays.asList("anna")));

			server.close();
			// Losing the server sends anna back to the connect screen, which names the closed
			// server's port.
			waitFor("anna back at the connect screen", () -> anna.m_panel1 != null
				&& anna.m_panel1.m_label.getText().startsWith("Wait timeout (host - localhost:" + server.getPort()));
			assertNull(anna.m_panel3);
		}
		finally { server.close(); }
	}
}
