/*
 * Starts the program both ways it runs and checks its window, menus and tabs. Through main, the
 * test expects a window titled for an untitled puzzle, with File and Settings menus and three
 * tabs. As an applet given a hand-made AppletStub, its menus must lack Exit. Static state left by
 * an earlier start, the frame field and the colour dialog, is cleared before init, and all frames
 * are disposed after each test.
 */
package prineRex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static prineRex.TestWindows.all;
import static prineRex.TestWindows.press;
import static prineRex.TestWindows.waitFor;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import prineRex.gui.MainPanel;

class PrineRexTest {
	@TempDir
	File dir;

	@AfterEach
	void closeWindows() {
		// Disposing every frame keeps the next test's scan of Frame.getFrames from finding this
		// test's window.
		for (Frame f : Frame.getFrames())
			f.dispose();
	}

	private static List<String> items(JMenu menu) {
		List<String> texts = new ArrayList<>();
		for (JMenuItem item : all(menu.getPopupMenu(), JMenuItem.class))
			texts.add(item.getText());
		return texts;
	}

	@Test
	void theApplicationOpensItsWindowWithAPicture() throws Exception {
		File picture = new File(dir, "picture.png");
		// A blank 40 by 30 PNG written to the temporary folder is the picture given to main.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
		PrineRex.main(new String[] {"puzzle", picture.getPath()});
		JFrame frame = null;
		// The last showing frame is kept; if none shows, the getTitle call below fails with a
		// NullPointerException.
		for (Frame f : Frame.getFrames())
			if (f.isShowing())
				frame = (JFrame) f;
		assertEquals("Circle Puzzler: Untitled", frame.getTitle());
		JMenuBar bar = frame.getJMenuBar();
		assertEquals("File", bar.getMenu(0).getText());
		assertEquals("Settings", bar.getMenu(1).getText());
		assertTrue(items(bar.getMenu(0)).contains("Exit"));
		JTabbedPane tabs = all(frame, JTabbedPane.class).get(0);
		assertEquals(List.of("Grid", "Circles", "Play"),
				List.of(tabs.getTitleAt(0), tabs.getTitleAt(1), tabs.getTitleAt(2)));
	}

	@Test
	void theAppletHoldsThePuzzleAndItsMenusWithoutExit() throws Exception {
		URL base = dir.toURI().toURL();
		PrineRex applet = new PrineRex();
		applet.setStub(new AppletStub() {
			public boolean isActive() {return true;}
			public URL getDocumentBase() {return base;}
			public URL getCodeBase() {return base;}
			public String getParameter(String name) {return null;}
			public AppletContext getAppletContext() {return null;}
			public void appletResize(int width, int height) {}
		});
		// frame is private and static, so reflection sets it to null, making init run as if main
		// had never opened a window, even if the other test ran first.
		Field frame = PrineRex.class.getDeclaredField("frame");
		frame.setAccessible(true);
		frame.set(null, null);
		PrineRex.colorOptionsDialog = null;
		applet.init();
		assertEquals(1, all(applet.getContentPane(), MainPanel.class).size());
		JMenuBar bar = applet.getJMenuBar();
		assertEquals("File", bar.getMenu(0).getText());
		assertTrue(items(bar.getMenu(0)).contains("Open..."));
		assertFalse(items(bar.getMenu(0)).contains("Exit"));
		assertEquals(List.of("Edit colours"), items(bar.getMenu(1)));

		// With no frame, closing the colour dialog still ends without an exception.
		AtomicReference<Throwable> thrown = new AtomicReference<>();
		CountDownLatch closed = new CountDownLatch(1);
		JMenuItem edit = all(bar.getMenu(1).getPopupMenu(), JMenuItem.class).get(0);
		// doClick runs on the event thread; any throwable is caught into thrown, since one
		// escaping there would not fail the test, and the latch counts down only once doClick has
		// returned.
		SwingUtilities.invokeLater(() -> {
			try {
				edit.doClick();
			} catch (Throwable t) {
				thrown.set(t);
			}
			closed.countDown();
		});
		// Closing the dialog with OK lets doClick return; the test then allows ten seconds for the
		// latch.
		press(waitFor(PrineRexColorOptionsDialog.class), "OK");
		assertTrue(closed.await(10, TimeUnit.SECONDS));
		assertNull(thrown.get());
	}
}
