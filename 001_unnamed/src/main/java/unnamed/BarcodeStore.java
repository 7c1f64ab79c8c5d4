package unnamed;

import com.motorola.io.file.FileConnection;
import com.nttdocomo.device.CodeReader;
import com.nttdocomo.io.BufferedReader;
import com.nttdocomo.system.InterruptedOperationException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;

public class BarcodeStore{
	
	/**
	 * Number of slots in barcodes, taken from the first line of props.txt.
	 */
	public static byte maxFiles;
	public static int cameraId;
	public static char[] validChars;
	public static String rootPath,savePath;
	
	/**
	 * True when no slot holds a file; while it is true, setCurrentIndex pins the index to 0 and
	 * isFull reports false.
	 */
	private static boolean empty=true;
	
	private static int currentIndex=0;
	
	private static BarcodeFile[] barcodes=null;
	private static String lastResult=null;
	/**
	 * The most recent bytes taken from the scanner, the current slot or the hidden file.
	 */
	private static byte data[]=null;
	
	
	static{
		// Runs on first use of the class, so barcodes is sized before other methods touch it; if
		// props.txt cannot be read, barcodes stays null.
		loadProperties();
	}
	
	public static void discardHiddenFile(){
		if(HiddenFileManager.isLoaded()){
			HiddenFileManager.destroyData();
		}
	}
	
	public static BarcodeFile[] getBarcodes(){
		return barcodes;
	}

	public static BarcodeFile getCurrent(){
		return barcodes[currentIndex];
	}
	
	/**
	 * Returns the free space of the save folder as an int, or 0 when opening it fails, in which
	 * case fitsInStorage rejects every file.
	 */
	public static int getAvailableSize(){
		try{
			FileConnection fileConn=(FileConnection)Connector.open("file://"+rootPath+savePath);
			try{
				return (int)fileConn.availableSize();
			}finally{
				fileConn.close();
			}
		}catch(IOException e){
			Debug.log(2,"Available memory check failed with "+e.getMessage());
			return 0;
		}
	}
 
	/**
	 * The index is stored as given, so callers must keep it below maxFiles.
	 */
	public static void setCurrentIndex(int index){
		if(empty){
			currentIndex=0;
		}else{
			currentIndex=index;
		}
	}
	
	public static void deleteCurrent() throws Exception{
		if(empty){
			return;
		}
		
		//delete current Barcode
		try{
			// A failed delete is only logged, and the slot is still reassigned below.
			barcodes[currentIndex].delete();
		}catch(Exception e){
			
			Debug.log(2,"FILE DELETE FAILED WITH "+e.getMessage());
		}
		
		// With pending unsaved data that fits, the slot is left empty and worker mode 1 starts;
		// otherwise a loaded hidden file moves straight into the slot; otherwise the slot is
		// simply cleared.
		if(HiddenFileManager.hasUnsavedData() && fitsInStorage(HiddenFileManager.getHiddenData())){
			barcodes[currentIndex]=null;
			HiddenFileManager.startWorker((byte)1);
		}else if(HiddenFileManager.isLoaded()){
			barcodes[currentIndex]=HiddenFileManager.getHiddenData();
			HiddenFileManager.takeData();
		}else{
			barcodes[currentIndex]=null;
		}
		
		//the store is empty unless some slot is still in use
		empty=true;
		for(int i=0;i<barcodes.length;i++){
			if(barcodes[i]!=null){
				empty=false;
				break;
			}
		}
		System.gc();
	}

	/**
	 * Acts only when a pending item exists and a slot is free; the item goes to the lowest null
	 * index, which becomes current. Example: slots [A, null, C] receive it at index 1.
	 */
	public static void addBarcode() throws Exception{
		if((HiddenFileManager.isLoaded() ||HiddenFileManager.hasUnsavedData()) && !isFull()){
			
			for(int i=0;i<barcodes.length;i++){
				// Runs on the first pass of the loop, so an empty store is marked non-empty before
				// the slot is filled.
				if(empty){
					empty=false;
				}
				if(barcodes[i]==null){
					barcodes[i]=HiddenFileManager.takeData();
					currentIndex=i;
					break;
				}
			}
		}
	}

	public static void loadCurrent(){
		data=barcodes[currentIndex].getData();

		barcodes[currentIndex].show();
	}

	public static void readCode(){
		CodeReader codeReader=CodeReader.getCodeReader(cameraId);
		// codeResult stays negative when read is interrupted, so no data is handled below.
		int codeResult=-1;
		try{
			codeReader.setCode(0);
			codeReader.read();

			
			data=codeReader.getBytes();
			codeResult=codeReader.getResultCode();
		}catch(InterruptedOperationException e){

			Debug.log(2,"codeReader.read() FAILURE \n"+e.toString());
			e.printStackTrace();
		}
		
		//only handle the data if reading succeeded
		if(codeResult>=0){
			// codeResult is handed over as the type of the pending item together with the read
			// bytes.
			HiddenFileManager.loadBytes(codeResult, data);
			if(fitsInStorage(HiddenFileManager.getHiddenData())){
				try{
					HiddenFileManager.flush();
				}catch(Exception e){

					Debug.log(2,"HiddenBarcode.save() FAILURE \n"+e.toString());
					e.printStackTrace();
				}
				// Worker mode 0 starts even when flush threw, because that exception is only
				// logged.
				HiddenFileManager.startWorker((byte)0);
			}else{
				// Data too large to store only shows the no-room notice, with 0 marking an empty
				// store and 1 a non-empty one.
				if(empty){
					HiddenFileManager.showNoRoom(0);
				}else{
					HiddenFileManager.showNoRoom(1);
				}
			}
			// lastResult is updated only for successful reads.
			lastResult=codeReader.getString();
		}
	}
	
	/**
	 * Lists stored files first, then loads the hidden file from the same folder; without one, the
	 * screen switches to the empty-file view.
	 */
	public static void loadFiles(){
		Debug.log(0,"Loading files from file://"+rootPath+savePath);
		listFiles();
		
		if(HiddenFileManager.loadFromFile("file://"+rootPath+savePath)){
			data=HiddenFileManager.getHiddenData().getData();
			HiddenFileManager.startWorker((byte)0);
		}else{
			ScreenNavigator.getInstance().navigateTo(BarcodeFile.emptyFile);
		}
	}

	public static void listFiles(){
		FileConnection fileConn=null;
		Vector barcodeTray=new ItemList();
		Enumeration qrList,janList;
		try{
			fileConn=(FileConnection)Connector.open("file://"+rootPath+savePath);
			if(fileConn.exists()){
				Debug.log(0,"Will store to file://"+rootPath+savePath); 
			}else{
				fileConn.close();
				fileConn=createDirectories();
				Debug.log(0,"Created path file://"+rootPath+savePath); 
			}
			
			// Only .qr and .jan names in this folder are listed, and every .qr file is queued
			// before any .jan file.
			qrList=fileConn.list("*.qr",false);
			janList=fileConn.list("*.jan",false);
			
			while(qrList.hasMoreElements()){
				barcodeTray.addElement(BarcodeFile.fromFileName((String)qrList.nextElement() ) );
			}
			while(janList.hasMoreElements()){
				barcodeTray.addElement( BarcodeFile.fromFileName((String)janList.nextElement()) );
			}
			if(barcodeTray.size()>0){
				// Files beyond the slot count are ignored. Example: with maxFiles 5, three .qr and
				// four .jan files fill the slots with the three .qr files and two .jan files.
				for(int i=0;i<barcodes.length && i<barcodeTray.size();i++){
					barcodes[i]=(BarcodeFile)barcodeTray.elementAt(i);
				}
				empty=false;
			}else{
				empty=true;
			}
			fileConn.close();
			fileConn=null;
			qrList=null;
			janList=null;
			System.gc();
		}catch(Exception e){
			// Any failure lands here, including a null connection after directory creation failed;
			// only a connection that was opened gets closed.
			Debug.log(2,"Barcode files load failed with "+e);
			if(fileConn!=null){
				fileConn.close();
			}
		}
	}
	
	public static boolean isEmpty(){
		return empty;
	}
	
	/**
	 * The size must be strictly below the free space. Example: 1200 bytes against 1200 free
	 * returns false.
	 */
	public static boolean fitsInStorage(BarcodeFile data){
		if(data.getSize()<BarcodeStore.getAvailableSize()){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Counts as full when no slot is null, or when barcodes is null while the store is not empty.
	 */
	public static boolean isFull(){
		if(empty){
			return false;
		}
		if(barcodes!=null){
			for(int i=0;i<barcodes.length;i++){
				if(barcodes[i]==null){
					return false;
					/* found empty slot, not full*/
				 }
			}
		}
		return true;
	}	
	
	/**
	 * props.txt lines must come in this order: slot count, camera id, allowed characters, root
	 * path, save path, then a debug switch that turns logging on only for exactly "yes".
	 */
	private static void loadProperties(){
		
		Debug.log(0,"Start IApplication on "+System.getProperty("microedition.platform") );
		Debug.log(0,"APPLICATION PROPERTIES....");
		
		try{
			InputStreamReader fileReader=new InputStreamReader(Connector.openInputStream("resource:///props.txt"));
			BufferedReader configReader=new BufferedReader(fileReader);
			
			// Any unreadable or unparsable line jumps to the catch, so barcodes is created only
			// after all six lines were read.
			maxFiles=Byte.parseByte(configReader.readLine() );
			cameraId=Integer.parseInt(configReader.readLine() );

			validChars=configReader.readLine().toCharArray();
			rootPath=configReader.readLine();
			savePath=configReader.readLine();
			
			if(configReader.readLine().equals("yes")){
				Debug.enable();
			}
			

			Debug.log(0,"MAX FILES  = "+maxFiles);
			Debug.log(0,"CAMERA ID  = "+cameraId);
			Debug.log(0,"VALID PHONE MAY INCLUDE: "+new String(validChars));
			Debug.log(0,"ROOT: " +rootPath);
			Debug.log(0,"SAVE_PATH: " +savePath);
			
			/*init stuff with loaded values*/
			barcodes=new BarcodeFile[maxFiles];

		}catch(Exception e){
			Debug.log(2,"Application properties load faield with "+e.getMessage());
		}		
	}
	
	/**
	 * Creates each folder of savePath in turn and returns an open connection to the full path, or
	 * null if it still does not exist or an IOException occurs.
	 */
	private static FileConnection createDirectories(){
		FileConnection fileConn=null;
		String tokenPart;
		int nextSlash=-1,oldSlash=0;
		
		// Counts the '/' characters in savePath. Example: "a/b/" finds 1, then 3, then -1, giving
		// maxslash 2; a path with no slash gives 0.
		int maxslash=0,slash=savePath.indexOf('/',0);
		while(slash++ >=0){
			slash=savePath.indexOf('/',slash);
			maxslash++;
		}
		
		try{
			for(int i=0;i<maxslash;i++){
				nextSlash=savePath.indexOf('/',oldSlash);
				// Each prefix keeps its trailing slash, so for "a/b/" the folders opened are "a/"
				// and then "a/b/".
				tokenPart= savePath.substring(0,nextSlash+1);
				
				fileConn=(FileConnection)Connector.open("file://"+rootPath+tokenPart);
				if(!fileConn.exists()){
					fileConn.mkdir();
				}
				fileConn.close();
				oldSlash=nextSlash+1;
			}
			fileConn=(FileConnection)Connector.open("file://"+rootPath+savePath);
			if(!fileConn.exists()){
				fileConn.close();
				fileConn=null;
			}
		}catch(IOException e){
			System.out.println("IOException "+e.getMessage());
			fileConn=null;
		}
		return fileConn;
	}
}
