/*
 * Applet that reads the JVM vendor and version system properties in init and paints them in red as
 * two text lines; start only requests a repaint.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

public class GetBrowserVersion extends Applet {

    String vendor;
    String version;

 public void init() {
     vendor = System.getProperty("java.vendor");
     version = System.getProperty("java.version");
    }

    public void start(){
	repaint();
     }


 public void paint ( Graphics g ) {
     g.setColor(Color.red);
     g.drawString("Your java interpreter version is",10,40);
     g.drawString(vendor + " " + version,20,60);
   }
}
