/*
 * Test base that starts one server per test class before its tests and closes it after them.
 * startApplet opens each applet in a viewer frame and records the frame in s_frames. After every
 * test, closeAll stops and destroys each recorded applet, disposes its frame and empties the list.
 * waitFor polls a condition until it holds or fails the test. The event helpers dispatch mouse,
 * key and action events on the AWT event thread. lines reads an icon list's text by reflection.
 */
package brasavan.client;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import brasavan.client.tools.KTool;
import brasavan.stubs.KAppletViewer;
import brasavan.stubs.KServer;
import brasavan.util.KButton;
import brasavan.util.KIconList;
import brasavan.util.KVector;

// Test helpers: the server stand-in for each test class, applets started as the host starts them, and the user's
// mouse and key events sent to the applet's own components.
abstract class KAppletRig
{
	static List<Frame> s_frames = new ArrayList<Frame>();
	static KServer s_server;

	@BeforeClass
	public static void serverUp() throws Exception { s_server = startServer(0); }

	@AfterClass
	public static void serverDown() throws Exception { s_server.close(); }

	@After
	public void closeApplets() { closeAll(); }

	static KServer startServer(int port) throws Exception
	{
		// Each server gets a new empty temporary directory for its tool files.
		File tools = Files.createTempDirectory("tools").toFile();
		KServer server = new KServer(port, tools);
		server.start();
		return server;
	}

	static BrasaVanApplet startApplet(String... params) throws Exception
	{
		BrasaVanApplet applet = new BrasaVanApplet();
		// Recording the frame lets closeAll find and shut down this applet after the test.
		s_frames.add(new KAppletViewer(params).start(applet));
		return applet;
	}

	// logs on without the form, as the params in_login and in_room do, and waits for the board
	static BrasaVanApplet logon(KServer server, String login, int room) throws Exception
	{
		final BrasaVanApplet applet = startApplet("in_serverPort=" + server.getPort(), "in_login=" + login,
			"in_room=" + room);
		waitFor("board of " + login, () -> applet.m_panel3 != null && users(applet).contains(login));
		return applet;
	}

	static void closeAll()
	{
		for (Frame frame : s_frames)
		{
			// Reaches the applet as the first child of the frame's first child, so it relies on
			// that nesting.
			BrasaVanApplet applet = (BrasaVanApplet)((Container)frame.getComponent(0)).getComponent(0);
			// Stops the applet before destroying it, in the same order a host uses.
			applet.stop();
			applet.destroy();
			frame.dispose();
		}
		s_frames.clear();
	}

	static void waitFor(String what, BooleanSupplier done) throws InterruptedException
	{
		// Tries 750 times with 20 ms sleeps, so the wait lasts about 15 seconds plus the time
		// spent checking before the test fails.
		for (int i = 0; i < 750; i++)
		{
			if (done.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		fail("timed out waiting for " + what);
	}

	// sends the event on the event thread, as AWT does
	static void send(final Component c, final java.awt.AWTEvent e) throws Exception
	{
		// invokeAndWait returns only after the event is handled, so a test can assert right after
		// a helper call.
		EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
	}

	static void mouse(Component c, int id, int x, int y, int modifiers) throws Exception
	{
		// Sends a click count of 1 and never marks the event as a popup trigger.
		send(c, new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, 1, false));
	}

	static void click(Component c, int x, int y, int modifiers) throws Exception
	{
		mouse(c, MouseEvent.MOUSE_PRESSED, x, y, modifiers);
		// Only a press and a release are sent; no MOUSE_CLICKED event follows.
		mouse(c, MouseEvent.MOUSE_RELEASED, x, y, modifiers);
	}

	static void press(KButton button) throws Exception
	{
		// a panel made on the reader thread places its buttons just after it is added
		waitFor("the button placed", () -> button.getWidth() > 0);
		click(button, 5, 5, InputEvent.BUTTON1_MASK);
	}

	static void drag(Component c, int x1, int y1, int x2, int y2) throws Exception
	{
		mouse(c, MouseEvent.MOUSE_PRESSED, x1, y1, InputEvent.BUTTON1_MASK);
		// A drag is a single MOUSE_DRAGGED event straight to the end point, with no steps between.
		mouse(c, MouseEvent.MOUSE_DRAGGED, x2, y2, InputEvent.BUTTON1_MASK);
		mouse(c, MouseEvent.MOUSE_RELEASED, x2, y2, InputEvent.BUTTON1_MASK);
	}

	static void key(Component c, int keyCode, int modifiers) throws Exception
	{
		// Only KEY_PRESSED is sent, with no character, so handlers must act on the key code.
		send(c, new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, keyCode,
			KeyEvent.CHAR_UNDEFINED));
	}

	static void action(Component c, String command) throws Exception
	{
		send(c, new ActionEvent(c, ActionEvent.ACTION_PERFORMED, command));
	}

	// presses the tool button of that name on the tool bar
	static void tool(BrasaVanApplet applet, String name) throws Exception
	{
		KVector tools = applet.m_panel3.m_tools;
		for (int i = 0; i < tools.size(); i++)
			if (((KTool)tools.get(i)).getToolName().equals(name))
			{
				// Tool buttons sit at the same index as their tools.
				press((KButton)applet.m_panel3.m_toolButtons.get(i));
				return;
			}
		fail("no tool " + name);
	}

	static List<String> users(BrasaVanApplet applet) { return lines(applet.m_panel3.m_userList); }

	// the lines an icon list shows
	static List<String> lines(KIconList list)
	{
		List<String> lines = new ArrayList<String>();
		try
		{
			// m_items and each item's m_text are not public, so reflection reads them.
			Field items = KIconList.class.getDeclaredField("m_items");
			items.setAccessible(true);
			KVector v = (KVector)items.get(list);
			// Holding the vector's own lock keeps its synchronized methods on other threads from
			// adding or removing items during the read.
			synchronized (v)
			{
				for (int i = 0; i < v.size(); i++)
				{
					Field text = v.get(i).getClass().getDeclaredField("m_text");
					text.setAccessible(true);
					lines.add((String)text.get(v.get(i)));
				}
			}
		}
		catch (ReflectiveOperationException ex) { throw new AssertionError(ex); }
		return lines;
	}

	static <T extends Component> T child(Container parent, Class<T> type)
	{
		// Searches direct children only and returns the first of that type, or null.
		for (Component c : parent.getComponents())
			if (type.isInstance(c))
				return type.cast(c);
		return null;
	}
}
