/*
 * Runs the game in a headless emulator host with a file record store and checks four things: the
 * screen shown at start, the save made on exit and its reload, a resume that keeps unsaved data,
 * and saves that merge one data group into the single "bc" record. Each test starts through start
 * and reads the record through onlyRecord, and end clears the save between tests.
 */
import static org.junit.Assert.*;

import java.io.File;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;
import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class GameMidletTest	{
	static	{
		// Set in a static block, so AWT runs with no display before any test starts the host.
		System.setProperty("java.awt.headless", "true");
		// The host keeps its file record store under user.home, read at its first start.
		System.setProperty("user.home", new File("target/home").getAbsolutePath());
	}
	
	/** Starts the game as the host does. */
	static GameMidlet start()	{
		// The system class loader lets the cast on the next line succeed, since GameMidlet then
		// has the same class as the one this test sees.
		Headless.main(new String[] {"--rms", "file", "--appclassloader", "system", "GameMidlet"});
		return (GameMidlet) MIDletBridge.getCurrentMIDlet();
	}
	
	/** Checks that the store "bc" holds exactly one record and returns it. */
	static byte[] onlyRecord() throws Exception	{
		RecordStore rs = RecordStore.openRecordStore("bc", false);
		assertEquals(1, rs.getNumRecords());
		byte[] record = rs.getRecord(rs.enumerateRecords(null, null, false).nextRecordId());
		rs.closeRecordStore();
		return record;
	}
	
	/** Ends the running game and deletes its save, so the next test starts with none. */
	@After
	public void end() throws Exception	{
		MIDletBridge.getMIDletAccess().destroyApp(true);
		new SaveStore(null).deleteStore();
	}
	
	@Test
	public void startShowsTheCanvasAndKeepsTheDataWithNoSave() throws Exception	{
		GameMidlet midlet = start();
		Display display = Display.getDisplay(midlet);
		// Waits up to about 2 seconds, in 100 polls of 20 ms, for the canvas to become current.
		for (int i = 0; i < 100 && display.getCurrent() != midlet.gameCanvas; i++)	{
			Thread.sleep(20);
		}
		assertSame(midlet.gameCanvas, display.getCurrent());
		assertArrayEquals(new int[6], midlet.gameCanvas.primaryData);
		assertArrayEquals(new int[11], midlet.gameCanvas.secondaryData);
	}
	
	@Test
	public void exitCommandSavesTheLowBitsAndTheNextStartLoadsThem() throws Exception	{
		GameMidlet midlet = start();
		midlet.gameCanvas.primaryData = new int[] {300, 1, 2, 3, 4, 255};
		// commandAction ignores its arguments, so null serves as the Exit command.
		midlet.gameCanvas.commandAction(null, midlet.gameCanvas);
		byte[] record = onlyRecord();
		assertEquals(17, record.length);
		// The record holds 6 primary bytes, then 11 secondary bytes; 300 keeps only its low byte,
		// 300 - 256 = 44, while 255 loads back unsigned.
		assertEquals(44, record[0]);
		assertArrayEquals(new int[] {44, 1, 2, 3, 4, 255}, start().gameCanvas.primaryData);
	}
	
	@Test
	public void resumeAfterPauseDoesNotReload() throws Exception	{
		GameMidlet midlet = start();
		MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
		midlet.gameCanvas.primaryData[0] = 5;
		midlet.gameCanvas.saveGame();
		midlet.gameCanvas.primaryData[0] = 7;
		access.pauseApp();
		assertTrue(midlet.gameCanvas.paused);
		access.startApp();
		assertFalse(midlet.gameCanvas.paused);
		// A reload on resume would have brought back the saved 5 instead of 7.
		assertEquals(7, midlet.gameCanvas.primaryData[0]);
	}
	
	@Test
	public void eachSaveWritesItsGroupAndKeepsTheOtherAsSaved() throws Exception	{
		GameCanvas game = start().gameCanvas;
		game.primaryData[0] = 9;
		game.saveGame();
		game.primaryData[0] = 8;
		game.secondaryData[0] = 6;
		game.secondaryData[10] = 16;
		game.useSecondary = true;
		game.saveGame();
		assertFalse(game.useSecondary);
		byte[] record = onlyRecord();
		// The secondary save left the primary bytes as saved, 9 rather than 8.
		assertEquals(9, record[0]);
		assertEquals(6, record[6]);
		assertEquals(16, record[16]);
		game.saveGame();
		record = onlyRecord();
		// The save with useSecondary now false wrote 8 and kept the secondary 6.
		assertEquals(8, record[0]);
		assertEquals(6, record[6]);
	}
}
