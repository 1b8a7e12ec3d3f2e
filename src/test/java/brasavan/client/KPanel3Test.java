/*
 * Logs anna and bob into one room and drives anna's board panel with the rig's mouse, key and
 * action events. Each test waits until bob's client holds the expected objects, tools or chat
 * lines. Room numbers differ between tests, so boards logged on through the shared server stay
 * apart. A few tests draw shapes, skin tiles or a lone control directly to check clipping,
 * painting or clicks.
 */
package brasavan.client;

import static org.junit.Assert.*;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.AdjustmentEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import brasavan.actions.KActionUngroupObjects;
import brasavan.api.KContainerObject;
import brasavan.api.KObject;
import brasavan.objects.KObjectArrow;
import brasavan.objects.KObjectGroup;
import brasavan.objects.KObjectLine;
import brasavan.objects.KObjectOval;
import brasavan.objects.KObjectRect;
import brasavan.objects.KObjectRoundRect;
import brasavan.objects.KObjectString;
import brasavan.client.skin.KSkinItem;
import brasavan.client.skin.KSkinModel;
import brasavan.util.KButton;
import brasavan.util.KTabControl;
import brasavan.util.KVector;

// The jobs on the board, driven through the board's own components; bob sees what anna does.
public class KPanel3Test extends KAppletRig
{
	static final int LEFT = InputEvent.BUTTON1_MASK;
	BrasaVanApplet anna, bob;
	Panel board;

	void logonBoth(int room) throws Exception
	{
		// board is anna's drawing panel, which every draw, select and key event in these tests
		// goes to.
		anna = logon(s_server, "anna", room);
		bob = logon(s_server, "bob", room);
		board = anna.m_panel3.m_gPanel;
	}

	void waitForBob(final int count) throws InterruptedException
	{
		waitFor(count + " objects at bob's", () -> bob.m_client.m_container.size() == count);
	}

	static void assertShape(Class<?> type, int x, int y, int width, int height, KObject obj)
	{
		assertEquals(type, obj.getClass());
		// The four numbers are compared as one list, so a failure shows all of them.
		assertEquals(Arrays.asList(x, y, width, height), Arrays.asList(obj.m_x, obj.m_y, obj.m_width, obj.m_height));
	}

	void draw(String name, int x1, int y1, int x2, int y2) throws Exception
	{
		tool(anna, name);
		drag(board, x1, y1, x2, y2);
	}

	void rect(int x1, int y1, int x2, int y2) throws Exception { draw("rect", x1, y1, x2, y2); }

	void text(int x1, int y1, int x2, int y2, String text) throws Exception
	{
		tool(anna, "Text");
		drag(board, x1, y1, x2, y2);
		// The drag opens a TextField on the board; an action event carrying the text commits it.
		action(child(board, TextField.class), text);
	}

	@Test
	public void drawEveryShape() throws Exception
	{
		logonBoth(6);
		// A drag from 10,10 to 60,40 gives x 10, y 10, width 50 and height 30.
		draw("line", 10, 10, 60, 40);
		rect(70, 10, 120, 40);
		draw("oval", 130, 10, 180, 40);
		// Dragging upward keeps the start point 190,40 and a signed height of -30.
		draw("Arrow", 190, 40, 240, 10);
		tool(anna, "round");
		drag(board, 10, 100, 80, 160);
		mouse(board, MouseEvent.MOUSE_MOVED, 30, 120, 0);
		// After the drag, the round tool takes one more click for the corner. A click at x 30,
		// which is 20 past the left edge at 10, gives m_roundX 20.
		click(board, 30, 120, LEFT);
		// An empty text adds no object, so six objects arrive at bob's: line, rect, oval, arrow,
		// round rect and "hello".
		text(100, 100, 200, 130, "");
		assertNull("an empty text drops the box", child(board, TextField.class));
		text(100, 100, 200, 130, "hello");

		waitForBob(6);
		KContainerObject objects = bob.m_client.m_container;
		assertShape(KObjectLine.class, 10, 10, 50, 30, objects.get(0));
		assertShape(KObjectRect.class, 70, 10, 50, 30, objects.get(1));
		assertShape(KObjectOval.class, 130, 10, 50, 30, objects.get(2));
		assertShape(KObjectArrow.class, 190, 40, 50, -30, objects.get(3));
		assertShape(KObjectRoundRect.class, 10, 100, 70, 60, objects.get(4));
		assertEquals(20, ((KObjectRoundRect)objects.get(4)).m_roundX);
		assertShape(KObjectString.class, 100, 100, 100, 30, objects.get(5));
		assertEquals("hello", ((KObjectString)objects.get(5)).m_string);
		assertEquals(6, anna.m_client.m_container.size());
	}

	/**
	 * getRGB returns opaque ARGB values for a TYPE_INT_RGB image.
	 */
	static final int WHITE = 0xffffffff, BLACK = 0xff000000;

	static BufferedImage whiteImage()
	{
		BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 100, 100);
		return image;
	}

	@Test
	public void shapesLeaveTheClipAsTheyFoundIt()
	{
		BufferedImage image = whiteImage();
		Graphics g = image.getGraphics();
		KObjectArrow arrow = new KObjectArrow();
		arrow.setPos(20, 20);
		arrow.setSize(40, 0);
		KVector parts = new KVector();
		parts.add(arrow);
		KObjectGroup group = new KObjectGroup();
		group.setData(parts);
		group.Draw(g);
		// A pixel just above the line near its end stays white, so the group clipped what lay
		// outside its bounds.
		assertEquals("the arrow head is cut at the group's bounds", WHITE, image.getRGB(55, 17));
		KObjectString text = new KObjectString();
		text.setPos(0, 40);
		text.setSize(20, 20);
		text.Draw(g);
		KObjectRect rect = new KObjectRect();
		rect.setPos(70, 70);
		rect.setSize(10, 10);
		// The rect is drawn after a string at 0,40 sized 20 by 20; its corner is black only if the
		// earlier draws restored the clip.
		rect.Draw(g);
		assertEquals(BLACK, image.getRGB(70, 70));
	}

	/**
	 * The timeout fails the test if drawing the broken image never returns.
	 */
	@Test(timeout = 10000)
	public void skinTilesStayInTheirCellAndABrokenImageEndsTheDraw()
	{
		final BufferedImage tile = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
		// An image made from three bytes, which cannot load.
		final Image broken = Toolkit.getDefaultToolkit().createImage(new byte[] { 1, 2, 3 });
		KSkinModel model = new KSkinModel(null) {
			public Image getImage(String name) { return name.equals("tile") ? tile : broken; }
		};
		BufferedImage image = whiteImage();
		KSkinItem item = new KSkinItem("tile", 50, 30);
		item.setModel(model);
		// The 20-pixel black tiles fill a cell 50 by 30 from the origin. The point 49,29 inside it
		// is black, while 55,10 to the right and 10,35 below stay white, so the last tiles are cut
		// at the cell's edge.
		item.draw(image.getGraphics());
		assertEquals(BLACK, image.getRGB(49, 29));
		assertEquals(WHITE, image.getRGB(55, 10));
		assertEquals(WHITE, image.getRGB(10, 35));
		item = new KSkinItem("broken", 50, 30);
		item.setModel(model);
		// This draw only has to return within the timeout.
		item.draw(image.getGraphics());
	}

	@Test
	public void coloursForNewAndSelectedShapes() throws Exception
	{
		logonBoth(7);
		KColorPanel colors = anna.m_panel3.m_colorPanel;
		click(colors, 54, 23, LEFT); // red
		// The left button sets the pen colour and the right button sets the fill.
		click(colors, 82, 9, InputEvent.BUTTON3_MASK); // green
		rect(10, 10, 60, 60);
		click(colors, 208, 23, InputEvent.BUTTON3_MASK); // the crossed cell: no fill
		rect(100, 10, 150, 60);
		waitForBob(2);
		assertEquals(Color.red, bob.m_client.m_container.get(0).m_color);
		assertEquals(new Color(0, 128, 0), bob.m_client.m_container.get(0).m_bgColor);
		// With the crossed cell chosen, the second rect has a null fill.
		assertNull(bob.m_client.m_container.get(1).m_bgColor);

		tool(anna, "Mouse");
		click(board, 20, 20, LEFT);
		click(colors, 110, 23, LEFT); // blue
		waitFor("the recoloured rect", () -> Color.blue.equals(bob.m_client.m_container.get(0).m_color));
		// Clicking a colour while a shape is selected recolours only the selected shape.
		assertEquals(Color.red, bob.m_client.m_container.get(1).m_color);
	}

	@Test
	public void selectMoveResizeDeleteAndEditText() throws Exception
	{
		logonBoth(8);
		rect(50, 50, 150, 120);
		text(200, 50, 300, 80, "abc");
		waitForBob(2);
		tool(anna, "Mouse");
		click(board, 60, 60, LEFT);
		// The rect spans 50..150 by 50..120, and a move from 99,84 by 10 each way puts its corner
		// at 60,60.
		mouse(board, MouseEvent.MOUSE_MOVED, 99, 84, 0); // the centre handle moves
		drag(board, 99, 84, 109, 94);
		waitFor("the move", () -> bob.m_client.m_container.get(0).m_x == 60);
		mouse(board, MouseEvent.MOUSE_MOVED, 162, 132, 0); // the bottom right handle resizes
		// After the move the rect ends at 160,130; dragging the handle at 162,132 by 10 gives
		// width 110 and height 80.
		drag(board, 162, 132, 172, 142);
		waitFor("the resize", () -> bob.m_client.m_container.get(0).m_width == 110);
		assertShape(KObjectRect.class, 60, 60, 110, 80, bob.m_client.m_container.get(0));
		// Delete removes the selected rect, leaving only the text.
		key(board, KeyEvent.VK_DELETE, 0);
		waitForBob(1);

		// 250,65 lies inside the text's box at 200..300 by 50..80; F2 then opens its edit box.
		click(board, 250, 65, LEFT);
		key(board, KeyEvent.VK_F2, 0);
		action(child(board, TextField.class), "xyz");
		final KObjectString str = (KObjectString)bob.m_client.m_container.get(0);
		waitFor("the new text", () -> ((KObjectString)bob.m_client.m_container.get(0)).m_string.equals("xyz"));
		final Choice font = child(board, Choice.class);
		EventQueue.invokeAndWait(() -> font.select("Courier"));
		// Choice.select fires no item event, so the event is sent by hand.
		send(font, new ItemEvent(font, ItemEvent.ITEM_STATE_CHANGED, "Courier", ItemEvent.SELECTED));
		waitFor("the new font", () -> ((KObjectString)bob.m_client.m_container.get(0)).m_fontName.equals("Courier"));
		assertEquals(1, anna.m_client.m_container.size());
		// bob's list ends up holding a different instance from the one read before the edits.
		assertNotSame(str, bob.m_client.m_container.get(0));
	}

	@Test
	public void mouseToolResizesAfterAHalfDoneRoundRect() throws Exception
	{
		logonBoth(16);
		rect(50, 50, 150, 120);
		waitForBob(1);
		// The round tool is left waiting for its corner click when the test switches to the Mouse
		// tool.
		draw("round", 200, 50, 250, 100);
		tool(anna, "Mouse");
		click(board, 60, 60, LEFT);
		mouse(board, MouseEvent.MOUSE_MOVED, 152, 122, 0);
		// The handle at 152,122 sits just past the rect's corner at 150,120; a 10-pixel drag gives
		// width 110.
		drag(board, 152, 122, 162, 132);
		waitFor("the resize", () -> bob.m_client.m_container.get(0).m_width == 110);
	}

	@Test
	public void groupAndUngroup() throws Exception
	{
		logonBoth(9);
		rect(10, 10, 40, 40);
		rect(60, 10, 90, 40);
		tool(anna, "Mouse");
		click(board, 20, 20, LEFT);
		click(board, 70, 20, LEFT | InputEvent.CTRL_MASK);
		click(board, 20, 20, LEFT | InputEvent.CTRL_MASK); // both picked again: still two parts
		click(board, 70, 20, LEFT | InputEvent.CTRL_MASK);
		// Ctrl+G groups the selection. The group's bounds run from 10,10 to 90,40, so it is 80 by
		// 30.
		key(board, KeyEvent.VK_G, InputEvent.CTRL_DOWN_MASK);
		waitFor("the group", () -> bob.m_client.m_container.size() == 1
			&& bob.m_client.m_container.get(0) instanceof KObjectGroup);
		assertEquals(2, ((KObjectGroup)bob.m_client.m_container.get(0)).m_data.size());
		assertShape(KObjectGroup.class, 10, 10, 80, 30, bob.m_client.m_container.get(0));

		// 50,25 falls between the two rects but inside the group's bounds, so the click selects
		// the group.
		click(board, 50, 25, LEFT);
		KObjectGroup group = (KObjectGroup)anna.m_client.m_container.get(0);
		key(board, KeyEvent.VK_U, InputEvent.CTRL_DOWN_MASK);
		waitFor("the parts", () -> bob.m_client.m_container.size() == 2
			&& bob.m_client.m_container.get(0) instanceof KObjectRect);
		// as when two users ungroup it at once
		new KActionUngroupObjects(group).exec(anna.m_client.m_container, anna.m_client);
		assertEquals(2, anna.m_client.m_container.size());
		// The test pins the orders: anna's second object is the rect at 10,10, and bob's first is
		// the rect at 60,10.
		assertShape(KObjectRect.class, 10, 10, 30, 30, anna.m_client.m_container.get(1));
		assertShape(KObjectRect.class, 60, 10, 30, 30, bob.m_client.m_container.get(0));
	}

	// makes a custom tool of anna's one object and waits for it at both
	String customTool() throws Exception
	{
		tool(anna, "Mouse");
		click(board, 20, 20, LEFT);
		// Ctrl+T makes a custom tool from the selected object, which becomes the eighth tool
		// button at both clients.
		key(board, KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK);
		waitFor("the tool button at both", () -> anna.m_panel3.m_toolButtons.size() == 8 && bob.m_panel3.m_toolButtons.size() == 8);
		return "object0_" + anna.m_client.getUID();
	}

	void deleteCustomTool(String name) throws Exception
	{
		tool(anna, name);
		// Ctrl+D with the custom tool active deletes it at both clients, bringing each back to
		// seven tools.
		key(board, KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK);
		waitFor("the tool gone at both", () -> anna.m_panel3.m_tools.size() == 7 && bob.m_panel3.m_tools.size() == 7);
	}

	@Test
	public void customToolDrawsCopiesUntilCtrlD() throws Exception
	{
		logonBoth(10);
		rect(10, 10, 40, 40);
		String name = customTool();
		tool(bob, name);
		drag(bob.m_panel3.m_gPanel, 100, 100, 150, 130);
		waitFor("bob's copy at anna's", () -> anna.m_client.m_container.size() == 2);
		KObject copy = anna.m_client.m_container.get(1);
		assertShape(KObjectRect.class, 100, 100, 50, 30, copy);
		// The copy drawn with anna's tool belongs to bob's client.
		assertEquals(bob.m_client.getUID(), copy.getClientUID());

		deleteCustomTool(name);
		BrasaVanApplet carl = logon(s_server, "carl", 10);
		Thread.sleep(300);
		// Seven tools for the late joiner show that the deleted tool is not sent to users who join
		// later.
		assertEquals(7, carl.m_panel3.m_tools.size());
	}

	@Test
	public void customToolOfATextTakesAwayTheFontChoosers() throws Exception
	{
		logonBoth(17);
		text(10, 10, 100, 40, "abc");
		customTool();
		// Making a tool from the selected text also removes the font chooser from the board.
		assertNull(child(board, Choice.class));
	}

	@Test
	public void saveAndLoadToolSet() throws Exception
	{
		logonBoth(11);
		rect(10, 10, 40, 40);
		String name = customTool();
		press(anna.m_panel3.m_btnSaveTools);
		final KPanel_save save = child(anna.m_panel3, KPanel_save.class);
		EventQueue.invokeAndWait(() -> save.m_fileName.setText(""));
		press(save.m_btnOk);
		// An empty file name saves nothing and leaves the save panel open.
		assertSame("an empty name keeps the panel", save, child(anna.m_panel3, KPanel_save.class));
		EventQueue.invokeAndWait(() -> save.m_fileName.setText("set11"));
		press(save.m_btnOk);
		assertNull(child(anna.m_panel3, KPanel_save.class));
		deleteCustomTool(name);

		press(anna.m_panel3.m_btnLoadTools);
		waitFor("the load panel", () -> child(anna.m_panel3, KPanel_load.class) != null);
		final KPanel_load load = child(anna.m_panel3, KPanel_load.class);
		assertTrue(Arrays.asList(load.m_list.getItems()).contains("set11"));
		press(load.m_btnOk);
		assertSame("no pick loads nothing", load, child(anna.m_panel3, KPanel_load.class));
		// Selects the last item, which the test takes to be set11.
		EventQueue.invokeAndWait(() -> load.m_list.select(load.m_list.getItemCount() - 1));
		press(load.m_btnOk);
		waitFor("the tool set at both", () -> anna.m_panel3.m_tools.size() == 8 && bob.m_panel3.m_tools.size() == 8);
		// Loading closes the panel and shows the board again.
		assertTrue(anna.m_panel3.m_gPanel.isVisible());

		press(anna.m_panel3.m_btnLoadTools);
		waitFor("the load panel", () -> child(anna.m_panel3, KPanel_load.class) != null);
		press(child(anna.m_panel3, KPanel_load.class).m_btnCancel);
		assertNull(child(anna.m_panel3, KPanel_load.class));
		assertTrue(anna.m_panel3.m_gPanel.isVisible());
	}

	@Test
	public void clearAll() throws Exception
	{
		logonBoth(12);
		rect(10, 10, 40, 40);
		rect(60, 10, 90, 40);
		waitForBob(2);
		KButton clear = anna.m_panel3.m_btnClear;
		mouse(clear, MouseEvent.MOUSE_PRESSED, 5, 5, LEFT);
		mouse(clear, MouseEvent.MOUSE_RELEASED, -5, 5, LEFT); // let go off the button: no clear
		assertEquals(2, anna.m_client.m_container.size());
		mouse(clear, MouseEvent.MOUSE_PRESSED, 5, 5, LEFT);
		mouse(clear, MouseEvent.MOUSE_RELEASED, 5, 29, LEFT); // its last row
		waitForBob(0);
		assertEquals(0, anna.m_client.m_container.size());
	}

	// clicks the tab of that number: the tabs slant as wide as the control is high
	static void clickTab(KTabControl tab, int number) throws Exception
	{
		FontMetrics metrics = tab.getFontMetrics(tab.getFont());
		// Tab 0 starts at 0, and tab 1 starts after the first label, a margin of 6 and one slant.
		// For example, with "e-Board" 40 pixels wide and a height of 20, tab 1 starts at 66 and
		// the click lands at 96,10.
		int x = number == 0 ? 0 : metrics.stringWidth("e-Board") + 6 + tab.getHeight();
		click(tab, x + tab.getHeight() + 10, tab.getHeight() / 2, LEFT);
	}

	@Test
	public void chat() throws Exception
	{
		logonBoth(13);
		KPanel3 panel = anna.m_panel3;
		// The chat tab shows the message field and hides the board.
		clickTab(panel.m_tab, 1);
		assertTrue(panel.m_editMsg.isVisible());
		assertFalse(board.isVisible());
		// An empty message sends nothing, so only two lines arrive.
		action(panel.m_editMsg, "");
		EventQueue.invokeAndWait(() -> panel.m_editMsg.setText("hello"));
		action(panel.m_editMsg, "hello");
		EventQueue.invokeAndWait(() -> panel.m_editMsg.setText("again"));
		press(panel.m_btnSendMsg);
		waitFor("the chat at bob's", () -> lines(bob.m_panel3.m_chatList).size() == 2);
		assertEquals(Arrays.asList("anna : hello", "anna : again"), lines(bob.m_panel3.m_chatList));
		assertEquals(Arrays.asList("anna : hello", "anna : again"), lines(panel.m_chatList));

		clickTab(panel.m_tab, 0);
		assertTrue(board.isVisible());
		// Back on the board tab, the label shows the latest chat line.
		assertEquals("anna : again", panel.m_lastChatStr.getText());
	}

	@Test
	public void playRebuildsTheBoardWithOrWithoutAnimation() throws Exception
	{
		logonBoth(14);
		final KPanel3 panel = anna.m_panel3;
		rect(10, 10, 40, 40);
		text(100, 100, 200, 130, "hello");
		tool(anna, "Mouse");
		click(board, 20, 20, LEFT);
		mouse(board, MouseEvent.MOUSE_MOVED, 23, 23, 0);
		drag(board, 23, 23, 53, 23);
		// The history holds four actions after these steps.
		assertEquals(4, anna.m_client.m_actions.size());

		press(panel.m_btnShowAnim);
		// This press turns animation off; the later press turns it back on.
		assertFalse(panel.m_checkShowAnim.getState());
		assertFalse(panel.m_bNeedShowAnimate);
		press(panel.m_btnPlay);
		press(panel.m_btnPlay); // while it plays: no second play
		waitFor("the play to start", () -> !anna.m_client.m_IsEditMode);
		// Play leaves edit mode while it runs; it ends with the moved rect at 40,10, as before.
		waitFor("the play to end", () -> !panel.m_playThread.isAlive());
		assertEquals(2, anna.m_client.m_container.size());
		assertShape(KObjectRect.class, 40, 10, 30, 30, anna.m_client.m_container.get(0));

		press(panel.m_btnShowAnim);
		assertTrue(panel.m_bNeedShowAnimate);
		press(panel.m_btnPlay);
		final KContainerObject objects = anna.m_client.m_container;
		// With animation on, the text is typed letter by letter, so "he" is caught part way
		// through.
		waitFor("the text being typed", () -> {
			synchronized (objects) // the play clears it at its start
			{
				return objects.size() == 2 && ((KObjectString)objects.get(1)).m_string.equals("he");
			}
		});
		// The rect is seen between its start at 10 and its end at 40.
		waitFor("the rect moving", () -> anna.m_client.m_container.get(0).m_x > 10 && anna.m_client.m_container.get(0).m_x < 40);
		waitFor("the play to end", () -> anna.m_client.m_IsEditMode);
		assertShape(KObjectRect.class, 40, 10, 30, 30, anna.m_client.m_container.get(0));
		assertEquals("hello", ((KObjectString)anna.m_client.m_container.get(1)).m_string);
		// Playing back adds no actions to the history.
		assertEquals(4, anna.m_client.m_actions.size());
	}

	// shows a control alone in a window of its own
	static Frame alone(Component c, int width, int height)
	{
		Frame frame = new Frame();
		frame.setLayout(null);
		frame.add(c);
		c.setBounds(0, 0, width, height);
		// The frame is larger than the control so that window borders do not cover it.
		frame.setSize(width + 50, height + 80);
		frame.setVisible(true);
		return frame;
	}

	@Test
	public void buttonWithoutLabelOrListenerTakesAClick() throws Exception
	{
		KButton button = new KButton();
		Frame frame = alone(button, 30, 30);
		// The test passes if this click on a bare button throws nothing.
		try { click(button, 5, 5, LEFT); }
		finally { frame.dispose(); }
	}

	@Test
	public void tabsScrolledBackLeaveNoHiddenTabToPick() throws Exception
	{
		final KTabControl tabs = new KTabControl();
		for (int i = 0; i < 4; i++)
			tabs.add("tab" + i, "t" + i);
		final List<String> picked = new ArrayList<String>();
		tabs.addActionListener(e -> picked.add(e.getActionCommand()));
		Frame frame = alone(tabs, 400, 20);
		try
		{
			// three tabs fit, the fourth only once the first is scrolled off
			int plane = tabs.getFontMetrics(tabs.getFont()).stringWidth("tab0") + 6, step = plane + 20;
			EventQueue.invokeAndWait(() -> tabs.setBounds(0, 0, 3 * step + plane + 35, 20));
			EventQueue.invokeAndWait(() -> tabs.myupdate());
			KButton left = (KButton)tabs.getComponent(0), right = (KButton)tabs.getComponent(1);
			// the arrows show or hide after the tabs are painted, so each press is painted twice
			press(right);
			EventQueue.invokeAndWait(() -> tabs.myupdate());
			press(left);
			EventQueue.invokeAndWait(() -> tabs.myupdate());
			assertTrue("the fourth tab is behind the arrow again", right.isVisible());
			// This click lands where the fourth tab would be, which should now be behind the
			// arrow, so no tab may be picked.
			click(tabs, 2 * step + plane + 40, 10, LEFT);
			assertEquals(Arrays.asList(), picked);
		}
		finally { frame.dispose(); }
	}

	void scroll(int value) throws Exception
	{
		final Scrollbar bar = anna.m_panel3.m_scrolBar;
		EventQueue.invokeAndWait(() -> bar.setValue(value));
		// setValue fires no adjustment event, so the event is sent by hand.
		send(bar, new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value));
	}

	@Test
	public void historyShowsTheBoardAfterTheChosenAction() throws Exception
	{
		logonBoth(15);
		draw("line", 10, 10, 60, 40);
		rect(70, 10, 120, 40);
		draw("oval", 130, 10, 180, 40);
		// The scrollbar's value is the number of actions, here three.
		assertEquals(3, anna.m_panel3.m_scrolBar.getValue());

		// Scrolling to 1 shows the board as it was after the first action, and tools cannot be
		// picked there.
		scroll(1);
		assertEquals(1, anna.m_client.m_container.size());
		assertEquals(KObjectLine.class, anna.m_client.m_container.get(0).getClass());
		tool(anna, "rect");
		assertNull("no tool before the end", anna.m_panel3.m_activeTool);

		// Back at the end, the tools work again, and bob's board still holds all three objects.
		scroll(3);
		assertEquals(3, anna.m_client.m_container.size());
		tool(anna, "rect");
		assertNotNull(anna.m_panel3.m_activeTool);
		waitForBob(3);
	}
}
