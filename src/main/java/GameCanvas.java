import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas implements CommandListener	{
	GameMidlet midlet;
	SaveStore saveStore;
	int[] primaryData = new int[6];
	int[] secondaryData = new int[11];
	boolean useSecondary;
	boolean paused;
	
	public GameCanvas(GameMidlet midlet)	{
		this.midlet = midlet;
		saveStore = new SaveStore(this);
		addCommand(new Command("Exit", Command.EXIT, 1));
		setCommandListener(this);
	}
	
	/**
	 * Called by startApp at the first start and at every resume: only the first start loads the
	 * save, so a resume keeps what changed since the last save. A resume always follows pauseApp,
	 * which sets paused, so paused tells the two apart.
	 */
	public void startGame()	{
		if (!paused)	{
			saveStore.load();
		}
		paused = false;
		repaint();
	}
	
	public void saveGame()	{
		saveStore.save();
	}
	
	public void hideNotify()	{
		paused = true;
	}
	
	/**
	 * Clears the screen and writes the 17 saved values, six a row: the primary ones, then the
	 * secondary ones.
	 */
	protected void paint(Graphics g)	{
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0);
		for (int i = 0; i < 17; i++)	{
			g.drawString(String.valueOf(i < 6 ? primaryData[i] : secondaryData[i - 6]), i % 6 * 28, i / 6 * 20, Graphics.TOP | Graphics.LEFT);
		}
	}
	
	public void commandAction(Command c, Displayable d)	{
		midlet.exitApp();
	}
}
