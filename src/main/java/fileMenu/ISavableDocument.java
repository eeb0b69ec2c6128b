/*
 * The contract FileMenu uses to create, load and save a document and to track unsaved changes.
 */
package fileMenu;

import java.io.IOException;

/**
 * The document that the File menu creates, loads and saves.
 */
public interface ISavableDocument {
	/** Becomes a new, empty document. */
	void clear();
	/** Becomes the document saved in input; a bad input throws with a message for the user. */
	void set(String input) throws IOException;
	/** The text to save. */
	String getSaveString();
	/**
	 * Read by FileMenu before New, Open and Exit to decide whether to ask about saving.
	 */
	boolean hasUnsavedChanges();
	void resetChangedFlag();
}
