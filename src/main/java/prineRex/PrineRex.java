/*
 * Builds the circle puzzle window either as an applet, through init, or as a standalone frame,
 * through main. Both paths load an optional image, create the shared static settingsManager, call
 * setup to build mainPanel from that image or a generated gradient, then attach a menu bar with
 * file and settings menus. The static fields mainPanel, frame, fileMenu and settingsManager are
 * shared by every method, so setup must run before getMenu. In the frame version, closing the
 * window is routed through the file menu's exit handling.
 */
package prineRex;

import prineRex.gui.MainPanel;

import fileMenu.FileMenu;
import fileMenu.ISavableDocument;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

import settingsmodule.SettingsManager;
import settingsmodule.SettingsMenu;

public class PrineRex extends JApplet {
	public static SettingsManager settingsManager;
	public static final String settingKeyBgColour="bgcolor";
	public static final String settingKeyFillColour="fillcolor";
	public static final String settingKeyCentreSelectionColour="centreselcolor";
	public static final String settingKeyCircleColour1="circlecolor1";
	public static final String settingKeyCircleColour2="circlecolor2";
	public static final String settingKeyCircleColour3="circlecolor3";
	public static final String settingKeyCircleColour4="circlecolor4";
	public static final String settingKeyEdgeSelectionColour="edgeselcolor";
	public static final String settingKeyEdgeColour="edgecolor";

    private static MainPanel mainPanel;
    private static JFrame frame;
    private static FileMenu fileMenu;
    static PrineRexColorOptionsDialog colorOptionsDialog;

    //   *********************************************************
    //   ********************* Applet Part ***********************
    public void init(){
    	Image image=null;

    	// The image parameter is resolved relative to the page's document base; any failure leaves
    	// image null so setup falls back to the generated gradient.
    	String imageName = getParameter("image");
    	if(imageName!=null) {
			URL fileURL;
			try {
				fileURL = new URL(getDocumentBase(), imageName);
				ImageIcon icon = new ImageIcon(fileURL);
				image=icon.getImage();
			} catch (Exception e) {
			}
		}
    	settingsManager=SettingsManager.createSettingsManager(this,"circle");
    	setup(image);
    	getContentPane().add(mainPanel);
    	setJMenuBar(getMenu(true,mainPanel));
    }

    //   *********************************************************
    //   ******************* Application Part ********************
    public static void main(String args[]){
    	ImageIcon icon;
    	Image image;
    	// Only the second argument is read as an image path, so at least two arguments are needed
    	// to supply an image.
    	if(args.length>1)
    		icon=new ImageIcon(args[1]);
    	else
    		icon=null;
    	if(icon!=null)
    		image=icon.getImage();
	    else
    		image=null;
    	// The settings manager must exist before getMenu, which registers colour and file settings
    	// on it.
    	settingsManager=SettingsManager.createSettingsManager(PrineRex.class);
	    setup(image);
	    frame=new JFrame();
	    // Closing does nothing by default so that windowClosing can hand the decision to
	    // attemptClose and the file menu's exit logic.
	    frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	    frame.getContentPane().add(mainPanel);
	    frame.setJMenuBar(getMenu(false,mainPanel));
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				attemptClose();
			}
		});
	    frame.pack();   
	    frame.setVisible(true);
	    // Called after the frame exists, since updateTitle skips the update when frame is null, as
	    // it is in the applet path.
	    updateTitle();
    }

    public static void setup(Image img){
		try{
			// A failure to set the system look and feel is ignored; it is set before MainPanel is
			// built so its components pick it up.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}catch(Exception ul){}
		mainPanel = new MainPanel(img==null?createImage():img);
   }

	public String getAppletInfo(){
	   return "Circle Puzzler, by A. N. Author, author@puzzler.example";
	}

	private static Image createImage() {
		int w=300;
		int h=w;
		BufferedImage image=new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
		for(int y=0;y<h;y++)
			for(int x=0;x<w;x++){
				// Hue grows along x and twice as fast along y, from 0 at (0,0) to 897/900 at
				// (299,299), giving a diagonal rainbow at full saturation and brightness.
				float hue=(float)(x+y+y)/(w+h+h);
				int rgb=Color.HSBtoRGB(hue, 1.0f, 1.0f);
				image.setRGB(x, y, rgb);
			}
		return image;
	}

	private static JMenuBar getMenu(boolean isApplet, ISavableDocument savable) {
	    JMenuBar menuBar = new JMenuBar();

	    // frame is still null in the applet path, because it is only assigned in main, just before
	    // this call.
	    fileMenu=new FileMenu(isApplet,savable,frame);
	    menuBar.add(fileMenu);
	    JMenu menu=new SettingsMenu(isApplet,settingsManager);
	    initialiseSettingsMenu(menu);
	    menuBar.add(menu);

	    if(!isApplet) {
		    // Registering empty defaults first means a missing entry reads as "", which is treated
		    // as no remembered file.
		    settingsManager.registerStringSetting("template", "");
		    settingsManager.registerStringSetting("lastused", "");
	    	String templateName=settingsManager.getStringSetting("template");
	    	String lastUsedName=settingsManager.getStringSetting("lastused");
	    	if(!templateName.isEmpty()) 
	    		fileMenu.setTemplateFile(new File(templateName));
	    	if(!lastUsedName.isEmpty()) 
	    		fileMenu.setLastUsedFile(new File(lastUsedName));
	    	fileMenu.addFileMenuListener(new FileMenu.FileMenuListener(){
				@Override
				public void templateChosen(File templateFile) {
					// Choosing no template stores "" so the next start sets no template file.
					settingsManager.setStringSetting("template",templateFile==null?"":templateFile.toString());
				}
				@Override
				public void fileChosen(File file) {
					settingsManager.setStringSetting("lastused",file.toString());
				}	    		
	    	});
	    }
	    return menuBar;
	}


	private static void initialiseSettingsMenu(JMenu menu) {
		// Defaults are registered here so the colour dialog and drawing code can read every key
		// before the user edits any.
		settingsManager.registerColorSetting(settingKeyBgColour,Color.WHITE);
		settingsManager.registerColorSetting(settingKeyFillColour,Color.LIGHT_GRAY);
		settingsManager.registerColorSetting(settingKeyCentreSelectionColour,Color.CYAN);
		settingsManager.registerColorSetting(settingKeyEdgeSelectionColour,Color.YELLOW);
		settingsManager.registerColorSetting(settingKeyEdgeColour,Color.BLACK);
		settingsManager.registerColorSetting(settingKeyCircleColour1,Color.BLACK);
		settingsManager.registerColorSetting(settingKeyCircleColour2,Color.BLUE);
		settingsManager.registerColorSetting(settingKeyCircleColour3,Color.RED);
		settingsManager.registerColorSetting(settingKeyCircleColour4,Color.GREEN);
		menu.addSeparator();
		JMenuItem menuItem = new JMenuItem("Edit colours", KeyEvent.VK_C);
		menu.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				editColours();
			}
		});

	}


	static void editColours() {
		// The dialog is created once and reused; mainPanel is repainted afterwards so changed
		// colours show at once.
		if(colorOptionsDialog==null) {
			colorOptionsDialog=new PrineRexColorOptionsDialog(frame);
		}
		colorOptionsDialog.showDialog();
		mainPanel.repaint();
	}
	public static void updateTitle() {
		if(frame!=null) 
			frame.setTitle("Circle Puzzler: "+fileMenu.getFileString());
	}
	static void attemptClose() {
		fileMenu.menuExit();
	}

}
