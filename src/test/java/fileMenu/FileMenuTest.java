/*
 * JUnit tests of FileMenu against a real MainPanel, and of the whole application started through
 * PrineRex.main. Each test gets a new document and menu and writes puzzle files into a temporary
 * folder. Modal dialogs are opened with invokeLater and answered by pressing their buttons. After
 * each test all frames are disposed and the program's preferences node is removed, so remembered
 * files do not carry over between tests.
 */
package fileMenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static prineRex.TestWindows.all;
import static prineRex.TestWindows.press;
import static prineRex.TestWindows.settle;
import static prineRex.TestWindows.waitFor;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import prineRex.PrineRex;
import prineRex.gui.MainPanel;
import settingsmodule.SettingsManager;

class FileMenuTest {
	// Square grid, two overlapping circles of radius 0.7.
	private static final String TWO_DISCS = "Two discs\n1\n0.7 1\n0,0,0,0,0;1,0,0,0,0\n";

	@TempDir
	File dir;
	private final MainPanel doc = new MainPanel(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB));
	/**
	 * No owner frame, so the menu's dialogs open without a parent.
	 */
	private final FileMenu menu = new FileMenu(false, doc, null);

	@AfterEach
	void closeWindowsAndForgetSettings() throws Exception {
		for (Frame f : Frame.getFrames())
			f.dispose();
		Preferences.userNodeForPackage(PrineRex.class).removeNode();
	}

	private File write(String name, String text) throws Exception {
		File f = new File(dir, name);
		Files.writeString(f.toPath(), text);
		return f;
	}

	/**
	 * Returns the first showing frame after main, or null if none appears.
	 */
	private static JFrame startApplication() {
		PrineRex.main(new String[0]);
		for (Frame f : Frame.getFrames())
			if (f.isShowing())
				return (JFrame) f;
		return null;
	}

	@Test
	void aSavedPuzzleOpensAgainUnderItsName() throws Exception {
		doc.set(TWO_DISCS);
		File f = new File(dir, "two.txt");
		// save returns true and makes the file's name the current one.
		assertTrue(menu.save(f));
		// The document was just saved, so New asks nothing and gives an untitled empty puzzle.
		menu.menuNew();
		assertEquals("Untitled", menu.getFileString());
		menu.open(f);
		// The text read back matches exactly what was saved.
		assertEquals(TWO_DISCS, doc.getSaveString());
		assertEquals("two.txt", menu.getFileString());
	}

	@Test
	void newWithATemplateGivesTheTemplatesPuzzleUntitled() throws Exception {
		menu.setTemplateFile(write("template.txt", TWO_DISCS));
		menu.menuNew();
		assertEquals(TWO_DISCS, doc.getSaveString());
		assertEquals("Untitled", menu.getFileString());
	}

	@Test
	void aBadFileIsReportedAndKeepsTheDocumentAndItsName() throws Exception {
		menu.open(write("good.txt", TWO_DISCS));
		File bad = write("bad.txt", "A description\nnot a grid\n");
		// Open runs later on the event thread because its error dialog is modal and would block
		// this thread.
		SwingUtilities.invokeLater(() -> menu.open(bad));
		JOptionPane report = waitFor(JOptionPane.class);
		// The message of the exception thrown by set is shown unchanged.
		assertEquals("Input error: number expected", report.getMessage());
		press(SwingUtilities.getWindowAncestor(report), "OK");
		settle();
		assertEquals(TWO_DISCS, doc.getSaveString());
		assertEquals("good.txt", menu.getFileString());
	}

	@Test
	void closingTheWindowAsksToSaveAndCancelKeepsItOpen() throws Exception {
		JFrame frame = startApplication();
		JTextField description = all(frame, JTextField.class).get(0);
		// Editing the description field marks the puzzle as changed, which adds " *" to the title.
		SwingUtilities.invokeAndWait(() -> description.setText("changed"));
		assertEquals("Circle Puzzler: Untitled *", frame.getTitle());
		// invokeLater again, as the close runs askSave's modal question.
		SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		JOptionPane question = waitFor(JOptionPane.class);
		assertEquals(JOptionPane.YES_NO_CANCEL_OPTION, question.getOptionType());
		press(SwingUtilities.getWindowAncestor(question), "Cancel");
		settle();
		// Cancel stops the close, so the frame stays open and the changes stay unsaved.
		assertTrue(frame.isShowing());
		assertEquals("Circle Puzzler: Untitled *", frame.getTitle());
	}

	@Test
	void theTemplateAndLastFileAreRememberedForTheNextStart() throws Exception {
		JFrame frame = startApplication();
		FileMenu first = (FileMenu) frame.getJMenuBar().getMenu(0);
		// setTemplate tells the listeners, unlike setTemplateFile; the second start checks that
		// the choice was kept.
		first.setTemplate(write("template.txt", TWO_DISCS));
		File saved = new File(dir, "saved.txt");
		first.save(saved);
		frame.dispose();

		JFrame next = startApplication();
		((FileMenu) next.getJMenuBar().getMenu(0)).menuNew();
		// New in a fresh start gives the template's puzzle, so the template was remembered.
		assertEquals(TWO_DISCS, all(next, MainPanel.class).get(0).getSaveString());
		SettingsManager settings = SettingsManager.createSettingsManager(PrineRex.class);
		// The saved file is remembered under the "lastused" key.
		assertEquals(saved.toString(), settings.getStringSetting("lastused"));
	}
}
