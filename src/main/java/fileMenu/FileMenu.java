/*
 * Builds the File menu and carries out its commands on an ISavableDocument. Each item routes
 * through actionPerformed to a menu method. New, Open and Exit first go through askSave, which may
 * itself run Save or Save As. A successful open or save goes through fileSet, which records the
 * file as current and last used, tells every FileMenuListener and clears the document's changed
 * flag. The template file is read only by New, and currentFile stays null until an open or save
 * succeeds, so the name shown is "Untitled".
 */
package fileMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * The "File" menu: New, Open, Save, Save As, the template file, and Exit (application only). In
 * applet mode frame is null and the dialogs have no owner.
 */
public class FileMenu extends JMenu implements ActionListener {
	public interface FileMenuListener {
		void templateChosen(File templateFile);
		void fileChosen(File file);
	}

	private final ISavableDocument savable;
	private final JFrame frame;
	/**
	 * Notified in the order they were added, when the template changes or a file is opened or
	 * saved.
	 */
	private final ArrayList<FileMenuListener> listeners=new ArrayList<FileMenuListener>();
	/**
	 * currentFile is where Save writes; lastUsedFile is where the Open and Save As choosers start
	 * when there is no current file.
	 */
	private File currentFile, templateFile, lastUsedFile;
	private final JMenuItem newItem, openItem, saveItem, saveAsItem, templateItem, clearTemplateItem, exitItem;

	public FileMenu(boolean isApplet, ISavableDocument doc, JFrame owner) {
		super("File");
		setMnemonic(KeyEvent.VK_F);
		savable=doc;
		frame=owner;
		newItem=addItem("New", KeyEvent.VK_N);
		openItem=addItem("Open...", KeyEvent.VK_O);
		saveItem=addItem("Save", KeyEvent.VK_S);
		saveAsItem=addItem("Save As...", KeyEvent.VK_A);
		addSeparator();
		templateItem=addItem("Choose template...", KeyEvent.VK_T);
		clearTemplateItem=addItem("Clear template", KeyEvent.VK_C);
		// An applet cannot end its host.
		if(isApplet)
			exitItem=null;
		else {
			addSeparator();
			exitItem=addItem("Exit", KeyEvent.VK_X);
		}
	}

	private JMenuItem addItem(String text, int mnemonic) {
		JMenuItem item=new JMenuItem(text, mnemonic);
		item.addActionListener(this);
		add(item);
		return item;
	}

	public void actionPerformed(ActionEvent ae) {
		// Items are told apart by identity; in applet mode exitItem is null and never equals a
		// real source.
		Object s=ae.getSource();
		if(s==newItem) menuNew();
		else if(s==openItem) menuOpen();
		else if(s==saveItem) menuSave();
		else if(s==saveAsItem) menuSaveAs();
		else if(s==templateItem) {
			// A cancelled chooser returns null and leaves the template as it was.
			File f=chooseFile(templateFile, false);
			if(f!=null) setTemplate(f);
		}
		else if(s==clearTemplateItem) setTemplate(null);
		else if(s==exitItem) menuExit();
	}

	public void addFileMenuListener(FileMenuListener l) {
		listeners.add(l);
	}

	/**
	 * Unlike setTemplate, this sets the field without telling the listeners.
	 */
	public void setTemplateFile(File f) {
		templateFile=f;
	}

	public void setLastUsedFile(File f) {
		lastUsedFile=f;
	}

	/** The current file's name, or "Untitled", marked with " *" while there are unsaved changes. */
	public String getFileString() {
		return fileName()+(savable.hasUnsavedChanges()?" *":"");
	}

	private String fileName() {
		return currentFile==null?"Untitled":currentFile.getName();
	}

	/**
	 * Null clears the template; listeners are told null too, and New then gives an empty puzzle.
	 */
	void setTemplate(File f) {
		templateFile=f;
		for(FileMenuListener l: listeners)
			l.templateChosen(f);
	}

	/** New: the template's puzzle when a template is set, else an empty one; untitled either way. */
	void menuNew() {
		if(!askSave())
			return;
		try {
			if(templateFile!=null)
				savable.set(Files.readString(templateFile.toPath()));
			else
				savable.clear();
		} catch(IOException e) {
			// Returning here leaves the current file and the changed flag as they were.
			showError(e);
			return;
		}
		// Reached only on success: the new puzzle has no file, so the next Save goes to Save As.
		currentFile=null;
		savable.resetChangedFlag();
	}

	void menuOpen() {
		if(!askSave())
			return;
		File f=chooseFile(lastUsedFile, false);
		if(f!=null)
			open(f);
	}

	/** Loads f; a bad file or a read error is shown and leaves the document and current file. */
	void open(File f) {
		try {
			savable.set(Files.readString(f.toPath()));
		} catch(IOException e) {
			showError(e);
			return;
		}
		fileSet(f);
	}

	/** Returns false when the save was cancelled or failed. */
	boolean menuSave() {
		if(currentFile==null)
			return menuSaveAs();
		return save(currentFile);
	}

	boolean menuSaveAs() {
		// Save As starts the chooser at the current file, or at the last used one for an untitled
		// document.
		File f=chooseFile(currentFile==null?lastUsedFile:currentFile, true);
		// A cancelled chooser gives false without writing anything.
		return f!=null && save(f);
	}

	boolean save(File f) {
		try {
			Files.writeString(f.toPath(), savable.getSaveString());
		} catch(IOException e) {
			showError(e);
			return false;
		}
		fileSet(f);
		return true;
	}

	/** Asks to save unsaved changes first, then ends the program unless the user cancelled. */
	public void menuExit() {
		if(askSave())
			System.exit(0);
	}

	private void fileSet(File f) {
		// currentFile is set before the flag is reset, so getFileString already gives the new name
		// when the reset happens.
		currentFile=f;
		lastUsedFile=f;
		for(FileMenuListener l: listeners)
			l.fileChosen(f);
		savable.resetChangedFlag();
	}

	/** True when the caller may go on: nothing unsaved, the user said No, or the save went through. */
	private boolean askSave() {
		if(!savable.hasUnsavedChanges())
			return true;
		int answer=JOptionPane.showConfirmDialog(frame, "Save changes to "+fileName()+"?",
				"Unsaved changes", JOptionPane.YES_NO_CANCEL_OPTION);
		// Yes runs Save, which for an untitled document opens Save As; cancelling or failing there
		// returns false, so the caller stops. Closing the dialog gives neither Yes nor No and
		// counts as Cancel.
		if(answer==JOptionPane.YES_OPTION)
			return menuSave();
		return answer==JOptionPane.NO_OPTION;
	}

	/** A file chosen by the user, starting at start, or null when cancelled. */
	private File chooseFile(File start, boolean forSave) {
		// A new chooser on each call; setSelectedFile opens it in the start file's folder with
		// that name filled in.
		JFileChooser chooser=new JFileChooser();
		if(start!=null)
			chooser.setSelectedFile(start);
		int result=forSave?chooser.showSaveDialog(frame):chooser.showOpenDialog(frame);
		return result==JFileChooser.APPROVE_OPTION?chooser.getSelectedFile():null;
	}

	private void showError(IOException e) {
		// The dialog shows the exception's own message, such as the parse error that
		// ISavableDocument.set throws for a bad file.
		JOptionPane.showMessageDialog(frame, e.getMessage(), "File error", JOptionPane.ERROR_MESSAGE);
	}
}
