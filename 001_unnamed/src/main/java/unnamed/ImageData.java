/*
 * Holds image bytes read from a barcode with their MIME type, checks them and offers viewing and
 * adding the image to the phone's image store. init runs isValid once and caches the result in
 * valid, which both the panel entry and the detail list read. isValid also creates the MediaImage
 * that execute later stores, so execute does nothing until isValid has got past the header check.
 */
package unnamed;

import com.nttdocomo.io.ConnectionException;
import com.nttdocomo.system.ImageStore;
import com.nttdocomo.system.InterruptedOperationException;
import com.nttdocomo.ui.MediaImage;
import com.nttdocomo.ui.MediaManager;
import com.nttdocomo.ui.UIException;

public class ImageData extends BaseHandler implements MagicBytes, ThrowingAction
{
    public String mimeType;
    
    private final ImageData self;
    /**
     * Set only by init; until then it is false, so the detail list treats the data as unsupported.
     */
    private boolean valid = false;
    private MediaImage image;
    private byte[] data;
    
    public ImageData(String type, byte[] data)
	{
	    mimeType = type;
	    this.data = data;
	    self = this;
	}
    
	public void init()
	{
		System.out.println("Image.init() started!");
		valid = isValid();
		navigator.addPanelMedia(ActionFactory.createAction((byte) 0, UiStrings.viewImageLabel, self), valid);
		System.out.println("Image.init() completed!");
	}

	public void showDetails()
	{
		try
		{
    		Debug.log(0, "9B: Image produced from byte values: ");
    		int count = 0;
    		int i = 0;
    		// Hex dump to the console, sixteen bytes per line: count resets once it passes 15,
    		// just before the seventeenth byte is printed.
    		while(i < data.length)
    		{
    			if(count > 15)
    			{
    				System.out.println("");
    				count = 0;
    			}
    			System.out.print(CharCodes.byteToHex(data[i++]) + UiStrings.spaceLabel);
    			count++;
    		}
    		System.out.println("");
    		Debug.log(0, "Total media bytes: " + data.length);
    
    		if(valid)
    		{
    			navigator.setListTitle(UiStrings.imageOptionsLabel);
    			navigator.addItem(ActionFactory.createAction((byte) 37, UiStrings.viewImageLabel, self), valid);
    		}
    		else
    		{
    			navigator.setListTitle(UiStrings.unsupportedDataLabel);
    		}
    		// Copy-all depends only on the content loader holding text, not on whether the image
    		// is valid.
    		if(ContentLoader.hasText())
    		{
    			navigator.addItem(ActionFactory.createAction((byte) 16, UiStrings.copyAllBarcodeLabel, self), true);
    		}
            if (! isFromHistory())
                navigator.addItem(ActionFactory.createAction((byte) 18, UiStrings.saveBarcodeLabel, self), true);
            navigator.setListRightAction(ActionFactory.createAction((byte) 4, UiStrings.returnLabel, self));
		}
		catch(Exception e)
		{
			Debug.log(4, " 9B: Image display failed with " + e.getMessage());
			e.printStackTrace();
		}
	}

	public String getDisplayText()
	{
		return UiStrings.emptyLabel;		
	}

	public boolean isValid()
	{
		System.out.println("Image.isValid() started!");
		boolean response = true;
		
      System.out.println("Image type is " + mimeType);

      // Other MIME types are never valid; a byte missing from data shorter than the header table
      // matches no header byte.
      if(mimeType.equals("image/jpeg"))
      {
    	for(int i = 0; i < jpegHeader.length; i++)
    	{ 
    		String item = CharCodes.byteToHex(data, i);
    	
    		// Bytes 4 and 5 are not compared, and every other position may match either the plain
    		// JPEG table or the EXIF table at the same index.
    		if(i != 4 && i != 5)
    		{
    			if(!item.equals(jpegHeader[i]) && !item.equals(exifHeader[i]))
    			{
    				response = false;
    				Debug.log(0, "TYPE_JPEG singnature check: dataImage.isValid() returns "
    					+ response);
    				return response;
    			}
    		}
    	}
        System.out.println("Image.isValid() passed JPEG");
      }
      else if(mimeType.equals("image/gif"))
      {
          // Every position must match the GIF87 or the GIF89 table; the first mismatch returns
          // false at once.
          for(int i = 0; i < gif87Header.length; i++)
          {
        	 String item = CharCodes.byteToHex(data, i);
        	 if
        	 (
        	   (
        		 ! item.equals(gif87Header[i])
               )
        	   &&
        	     ! item.equals(gif89Header[i])
        	 )
        	 {
    			response = false;
    			Debug.log(0, "TYPE_GIF singnature check: dataImage.isValid() returns "
        			+ response);
    			return response;
        	 }
          }
          System.out.println("Image.isValid() passed GIF");
      }
      else
      {
    		response = false;
      }
		if(response)
		{
			// The signature passed, so the platform is asked to decode; response is reset to false
			// so that only a successful use() leaves it true.
			image = MediaManager.getImage(data);
			response = false;
			try
			{
				image.use();
				response = true;
			}
			catch(UIException uie)
			{
				Debug.log(4, "UIException during image.use() " + uie.getMessage());
				return response;
			}
			catch(ConnectionException ce)
			{
				Debug.log(4, "Connection failure " + ce.getMessage());
			} 
		}
		Debug.log(0, "dataImage.isValid() returns " + response);
		return response;
	}
	
	public void execute() throws InterruptedOperationException
    {
		// image is set as soon as isValid reaches the decode step, whether or not use() then
		// succeeded.
		if (image != null)
		    ImageStore.addEntry(image);
    }
}
