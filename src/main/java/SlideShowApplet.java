/*
 * Applet that uses a background thread to open a series of pages, one after another, in a browser
 * window named Slides. It waits a set number of seconds before each page. init reads the
 * parameters and checks a licence key against the code base. If that check fails, the slide count
 * is capped at 5. init then starts the thread. A button switches between auto and manual by
 * resuming or suspending that thread. slideNum and runIndex record where to go on, because stop
 * kills the thread and start makes a new one.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

public class SlideShowApplet
	extends Applet 
	implements Runnable {
	
   	String createlicense;

  /**
   * Holds the full slide URLs; init fills only entries 0 to num-1.
   */
  String [] slideUrl=new String [1024];

  int num=5; 
  int pause;
  String browser;
  String version;
  Thread myThread;
  int toggle;
  int slideNum;
  int runIndex;
  Label myLabel;
  boolean auto=true;
  boolean notFirstTime=true;
  boolean stopped=false;
  boolean noLicense=false;
  private String ApInfo = 
	"Jane Doe, April 1998  \n" + 
    "slideshow@vendor.example \n\n" +
    "Automatic sequenced display of html pages in a named target window";
	             

  String bg;
    
  /**
   * Button whose label shows the mode. Clicking it when the label is manual switches to auto;
   * clicking it with any other label switches to manual.
   */
  static class ClickButton extends Button {
  
   	private SlideShowApplet applet;

    	/**
    	 * Flips the mode and returns the new value of auto. Going manual copies runIndex into
    	 * slideNum, so a thread created later by start picks up at the slide already reached.
    	 */
    	public boolean checkStatus() {
      		if(getLabel().equals("manual"))
      		{
      	   		setForeground(Color.red);

				applet.auto=true;
				applet.stopped=false;
				applet.myThread.resume(); 
       	   		
       	   	 	setLabel ("auto ");
      	   	}     
        	else
     	 	{
     			 applet.auto=false;
     			 // save current slide
     			 applet.slideNum=applet.runIndex;
      	       	applet.myThread.suspend();
       	   		setForeground(Color.blue);
       	   		setLabel ("manual");
       	   		applet.stopped=true;
      	   }		
			 return applet.auto;
       }
    ClickButton (SlideShowApplet applet, String desc ) {
       super (desc);
       this.applet = applet;
       addActionListener (
        new ActionListener() {
            		public void actionPerformed(ActionEvent ae) {
             			checkStatus();
            		}
        	}
	        );
    	}
  }

  
ClickButton clickbutton;

public void init () {
  		
	String licence =this.getParameter("license");
  
	System.out.println(licence);
  	
	URL codeBase=this.getCodeBase();
   	
   	String codeSite=codeBase.toString();
	System.out.println(codeSite);
  	
	// A missing or wrong key, or a code base shorter than 15 characters, marks the applet
	// unlicensed.
	if(!testlicense(getParameter("license"),codeBase.toString() ))
	{
		noLicense=true;
				 
		System.out.println("Unlicensed Applet -- limited to 5 slides. Contact slideshow@vendor.example");
	 }	

   clickbutton = new ClickButton(this, "  auto  ");
   clickbutton.setBackground(Color.lightGray);
   clickbutton.setForeground(Color.red);
   setLayout (new FlowLayout(FlowLayout.LEFT)); 
   add(clickbutton);
   myThread = new Thread(this);
   bg =getParameter("background");
   
   System.out.println(bg);
   
   // The background parameter, where given, must be a number that Color.decode accepts, such as #RRGGBB.
   if(bg!=null) setBackground(Color.decode(bg));

   URL slideBase = getCodeBase();
  	
  	// numberOfSlides and numberOfSeconds must parse as integers; otherwise parseInt throws a
  	// NumberFormatException out of init.
  	num=Integer.parseInt(this.getParameter("numberOfSlides"));
  	
  	if(noLicense)
  	{
  	  	if(num >=5)
  	  	{	
			num=5;
		}
	}
   
  	pause=Integer.parseInt(this.getParameter("numberOfSeconds"));
   
	for(int k=0; k<num;k++)
	  {
		// Parameters named 0, 1, 2 and so on give each slide's path, appended to the code base
		// string; with num 3, parameters 0 to 2 are read.
		slideUrl[k]=slideBase + getParameter(Integer.toString(k));
	
	}
	// Cleared so that the first start call after init does not launch a second thread.
	notFirstTime=false;
    myThread.start(); 
   setLayout (new FlowLayout(FlowLayout.LEFT,5,5)); 
   setSize(104,40);
   setVisible(true);

} // end init

public void  run() { 	
		while(true)
		{	
		
  			// Begins at slideNum, so a restarted thread continues mid-sequence. The sleep comes
  			// before each page is shown, so a slide appears only after one full pause.
  			for(int i=slideNum; i<num;i++)
  			{  			
  				// next pass of the outer loop starts again at the first slide
  				if(i==num-1)
  				{
					slideNum=0;
					runIndex=0;
	
				}
	
			try { 

					if(noLicense) 
					{
						this.getAppletContext().showStatus("Applet free version:-  details slideshow@vendor.example");	
					}	
					else
					{
						this.getAppletContext().showStatus("Applet licensed from slideshow@vendor.example");	
					}	
					Thread.sleep(pause*1000);
				} 
			
			catch(InterruptedException ie){ System.err.println(ie.getMessage());}
			try{
		  				getAppletContext().showDocument(new URL(slideUrl[i]), "Slides"); 
				  }
		
			catch(MalformedURLException me) { System.err.println(me.getMessage()); }
			// Counts the slides shown in this pass; ClickButton copies it into slideNum when
			// switching to manual.
			runIndex++;

			}	
		}
}  



public String getAppletInfo() {
    return ApInfo;
  }



public String[][] getParameterInfo() {
	return info;
  }

public void start(){
		// init starts the first thread; once stop has killed it, a new one goes on from slideNum,
		// suspended again if the button is on manual.
		if(notFirstTime)
		{
			runIndex=slideNum;
			myThread = new Thread(this);
			myThread.start();
			if(stopped) myThread.suspend();
		}
		notFirstTime=true;
}

public void stop(){
		myThread.stop();
		this.destroy();
}

 /**
  * Builds the expected key from four code base characters and compares it with the license
  * parameter. A null parameter never matches. A code base shorter than 15 characters throws inside
  * the try, and the catch returns false.
  */
 public boolean testlicense (String licence, String codebase ) throws StringIndexOutOfBoundsException
			
		{
			try{		
			char c12, c13,c14,c15;
			int i12, i13,i14,i15;
			
			// the licence key is derived from characters 11-14 of the code base
			c12=	codebase.charAt(11);
			c13=	codebase.charAt(12);
			c14=	codebase.charAt(13);
			c15=	codebase.charAt(14);
						
		
			// Each character code gets a fixed offset added. The key joins these four numbers, in
			// code base index order 14, 12, 11, 13, with fixed two-letter separators.
			i12=	c12+200;
			i13=	c13+800;
			i14=	c14+800;
			i15=	c15+200;
		
			String s15=String.valueOf(i15);
		
				
			createlicense=s15 + "AE" + i13 + "RL" + i12 + "BJ" + i14;

	
	
		
			if(createlicense.equals(licence))
	   	  	{
					return true;
		   	}
			else 
			{		  	
			 		return false;
			}
		}	   		
		
			 	catch (StringIndexOutOfBoundsException se)
			 		{return false;}		 	
	
      }

	
/**
 * Rows of description, parameter name and type returned by getParameterInfo; the last row covers
 * the numbered slide parameters.
 */
private String[][] info = {
       {"number of slides", "numberOfSlides", "integer"},
       {"number of seconds delay", "numberOfSeconds", "integer"},
       {"URL", "0...n", "path to html from codeBase" }
    };
}
