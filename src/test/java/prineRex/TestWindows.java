/*
 * Test helpers that search a window's component tree depth-first and poll the open windows until
 * one holds a wanted component. They also queue button clicks on the event thread, so a modal
 * dialog that a click opens does not block the test.
 */
package prineRex;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Finds components in the program's windows and answers its modal dialogs from a test. */
public class TestWindows {
	/** Every component of the type in c, c itself included, in depth-first order. */
	public static <T> List<T> all(Component c, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				found.addAll(all(child, type));
		return found;
	}

	/** Waits for a showing window that is, or holds, a component of the type. */
	public static <T> T waitFor(Class<T> type) throws InterruptedException {
		// Tries 200 times, 50 ms apart, so a window has about ten seconds to appear.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && !all(w, type).isEmpty())
					return all(w, type).get(0);
			Thread.sleep(50);
		}
		fail("no window with a " + type.getSimpleName());
		// fail throws, so this return is never reached.
		return null;
	}

	/** Presses the button with this text in c, on the event thread. */
	public static void press(Component c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class))
			if (text.equals(b.getText())) {
				// invokeLater queues the click and returns at once; callers poll or settle to see
				// its effect.
				SwingUtilities.invokeLater(b::doClick);
				return;
			}
		fail("no button " + text);
	}

	/** Sends c a mouse event of the id at (x, y), with modifiers such as SHIFT_DOWN_MASK. */
	public static void mouse(Component c, int id, int x, int y, int modifiers) {
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, 1, false,
				MouseEvent.BUTTON1));
	}

	/** Waits until the event thread has run everything queued so far. */
	public static void settle() throws Exception {
		// The event queue runs tasks in order, so this empty task finishing means everything
		// queued before it has run.
		SwingUtilities.invokeAndWait(() -> { });
	}
}
