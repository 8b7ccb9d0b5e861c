/*
 * Saves two int arrays from the game canvas as bytes in one record of the record store named by
 * storeName, and reads them back. save reads the current record, overwrites either the primary or
 * the secondary group depending on the canvas's useSecondary flag, then deletes and recreates the
 * store holding only the new record. load copies that record back into both arrays. Each method
 * opens and closes the store itself through the shared recordStore field.
 */
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class SaveStore {
	GameCanvas game;
	RecordStore recordStore = null;
	byte[] recordBuffer;
	int counter;
	public String storeName = "bc";
	public SaveStore(GameCanvas g) {
		game = g;
	}

	/**
	 * Opening with create set to true makes a missing store empty, so the result is false. Any
	 * RecordStoreException also yields false.
	 */
	public boolean hasRecords()
	{
		boolean result = false;
		try {
			recordStore = RecordStore.openRecordStore(storeName, true);
			result = recordStore.enumerateRecords(null, null, false)
					.hasNextElement();
			closeStore();
		} catch (RecordStoreException rse) {
		}
		return result;
	}

	public void save() 
	{
		// The new buffer starts as the last save, or all zeros when there is none. Each call fills
		// only the group chosen by useSecondary, so the other group keeps what was saved before.
		recordBuffer = new byte[game.primaryData.length+game.secondaryData.length];
		System.out.println("存储了");
		try
		{
			recordStore = RecordStore.openRecordStore(storeName, true);
			if (recordStore.getNumRecords() > 0)
			{
				recordStore.getRecord(recordStore.enumerateRecords(null, null, false).nextRecordId(), recordBuffer, 0);
			}
			closeStore();
			// bytes 0-5 hold the primary data, bytes 6-16 the secondary data
			for (int i=0;i<=16;i++)
			{
				if (i<6)
				{
					if(!game.useSecondary)
					{
						// Only the low eight bits survive; for example, 300 is stored as 44.
						recordBuffer[i]=(byte)(game.primaryData[i]&0x000000FF);
					}
					System.out.println("存进了"+recordBuffer[5]);
				}
				else
				{
					if(game.useSecondary)
					{
						recordBuffer[i]=(byte)(game.secondaryData[i-6]&0x000000FF);
					}
				}
			}
			// The flag is reset after every save, so the next save writes the primary group unless
			// the caller sets it again.
			game.useSecondary = false;
			
			// Deleting and recreating the store keeps it to exactly one record, which load reads
			// as the first record.
			if (hasRecords()) 
			{
				deleteStore();
				recordStore = RecordStore.openRecordStore(storeName, true);
				recordStore.addRecord(recordBuffer, 0, recordBuffer.length);
				closeStore();
			} 
			else 
			{
				recordStore = RecordStore.openRecordStore(storeName, true);
				recordStore.addRecord(recordBuffer, 0, recordBuffer.length);
				closeStore();
				recordBuffer = null;
			}
		} catch (RecordStoreException rse) {
		}
		
	}
	public boolean load()
	{
		try {
			recordStore = RecordStore.openRecordStore(storeName, true);

			// With an empty store, the arrays are left unchanged and false is returned.
			if(recordStore.getNumRecords() == 0)
			{
				closeStore();
				return false;
			}
			
			recordBuffer = recordStore.getRecord(recordStore.enumerateRecords(null, null, false).nextRecordId());
			for (int i=0;i<=16;i++)
			{
				if(i<6)
				{
					// The mask turns the signed byte back into 0 to 255; a stored -56 reads as
					// 200.
					game.primaryData[i] = recordBuffer[i]&0x000000FF;
					System.out.println("取出的第"+i+"值:"+recordBuffer[i]);
				}
				else
				{
					game.secondaryData[i-6] = recordBuffer[i]&0x000000FF;
				}
			}
			System.out.println("长度为:"+recordBuffer.length);
			recordBuffer = null;
			closeStore();
		}
		catch (RecordStoreException rse) 
		{
			System.out.println("11");
			return false;
		}
		return true;
	}
	/**
	 * Errors, such as a store that does not exist, are ignored.
	 */
	public void deleteStore()
	{
		try 
		{
			RecordStore.deleteRecordStore(storeName);
		} 
		catch (RecordStoreException rse){}
	}
	public void closeStore()
	{
		try 
		{
			if (recordStore != null) 
			{
				recordStore.closeRecordStore();
			}
		}
    catch (RecordStoreException rse) {}
  }
}
