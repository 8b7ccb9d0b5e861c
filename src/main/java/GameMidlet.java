/*
 * Ties the MIDlet lifecycle to a single GameCanvas. startApp shows the canvas and starts the game,
 * pauseApp hides it and marks it paused, and destroyApp saves the game before reporting
 * destruction.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameMidlet extends MIDlet	{
	Display display;
	GameCanvas gameCanvas;
	GameMidlet midlet = this;
	
	public GameMidlet()	{
		gameCanvas = new GameCanvas(this);
		display = Display.getDisplay(this);
	}
	
	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException	{
		gameCanvas.saveGame();
		notifyDestroyed();
		midlet = null;
	}
	
	protected void pauseApp() {
		gameCanvas.hideNotify();
		gameCanvas.paused = true;
	}
	
	protected void startApp() throws MIDletStateChangeException	{
		display.setCurrent(gameCanvas);
		gameCanvas.startGame();
	}
	
	/**
	 * Goes through destroyApp(false) so the game is saved before exit. A
	 * MIDletStateChangeException is only printed, and notifyDestroyed still runs.
	 */
	public void exitApp()	{
		try {
			destroyApp(false);
		}	catch (MIDletStateChangeException e)	{
			e.printStackTrace();
		}
		notifyDestroyed();
	}
}
