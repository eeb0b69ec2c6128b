/*
 * Stand-in for an applet host (a browser's applet viewer), which this machine does not have. It
 * gives a new PrineRex an AppletStub, calls init and start, and shows the applet in a frame that
 * ends the program when closed. Arguments of the form name=value are the applet's parameters; the
 * document base is the current directory.
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.URL;
import java.util.HashMap;

import javax.swing.JFrame;

import prineRex.PrineRex;

public class AppletHost {
	public static void main(String[] args) throws Exception {
		HashMap<String,String> parameters=new HashMap<String,String>();
		for(String a: args) {
			int i=a.indexOf('=');
			if(i>0)
				parameters.put(a.substring(0,i), a.substring(i+1));
		}
		URL base=new File("").getAbsoluteFile().toURI().toURL();
		PrineRex applet=new PrineRex();
		applet.setStub(new AppletStub() {
			// Reports the applet active even before start and after stop, unlike a browser host.
			public boolean isActive() {return true;}
			public URL getDocumentBase() {return base;}
			public URL getCodeBase() {return base;}
			public String getParameter(String name) {return parameters.get(name);}
			// Gives no AppletContext, where a browser host supplies one.
			public AppletContext getAppletContext() {return null;}
			public void appletResize(int width, int height) {}
		});
		applet.init();
		applet.start();
		JFrame frame=new JFrame("Applet");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(applet);
		frame.pack();
		frame.setVisible(true);
	}
}
