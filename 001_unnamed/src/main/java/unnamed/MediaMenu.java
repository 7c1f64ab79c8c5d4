/*
 * Builds a panel of buttons, anchor buttons and image rows. Every add method appends the component
 * and then its action to labels, so the two stay in pairs.
 */
package unnamed;

import com.nttdocomo.io.ConnectionException;
import com.nttdocomo.ui.AnchorButton;
import com.nttdocomo.ui.Button;
import com.nttdocomo.ui.Component;
import com.nttdocomo.ui.Image;
import com.nttdocomo.ui.ImageLabel;
import com.nttdocomo.ui.MediaImage;
import com.nttdocomo.ui.MediaManager;

public class MediaMenu extends ApplicationPanel{
	
	public void addButton(SoftKeyAction a,boolean isEnabled) {
		Button l=ActionFactory.styleButton(ActionFactory.createButton(a.getLabel(), 0, nextY));
		l.setEnabled(isEnabled);
		this.add(l);
		labels.addElement(l);
		labels.addElement(a);
		
	}

	public void addAnchorButton(SoftKeyAction a){
		AnchorButton b=ActionFactory.createAnchorButton(a.getLabel(),0,nextY);
		this.add(b);
		labels.addElement(b);
		labels.addElement(a);
	}

	/**
	 * When enabled, the icon is picked by comparing the label with the view-image and play-sound
	 * labels; when disabled, the invalid-list icon is used.
	 */
	public void addMediaImage(SoftKeyAction a, boolean isEnabled) {
		MediaImage media=null;
		
		try{
			if(isEnabled){
				if(a.getLabel().equals(UiStrings.viewImageLabel)){
					media=MediaManager.getImage("resource:///barcode_scanned_image_list.gif");
				}else if(a.getLabel().equals(UiStrings.playSoundLabel)){
					media=MediaManager.getImage("resource:///barcode_scanned_sound_list.gif");
				}
			}else{
				media=MediaManager.getImage("resource:///barcode_scanned_invalid_list.gif");
			}
			
			media.use();
			
		}catch(ConnectionException e1){
			Debug.log(2,"Connect failed with "+e1.getMessage());
		}catch(Exception e2){
			Debug.log(2,"Add Media Image failed with "+e2.getMessage());
		}

		// The image sits at nextY. The button beside it starts one pixel right of the image and
		// the image height plus one above nextY. Example: a 16x16 image at nextY 40 puts the
		// button at (17, 23).
		Image i=media.getImage();
		Component imgComponent=new ImageLabel(i);
		imgComponent.setSize(i.getWidth(),i.getHeight());
		imgComponent.setLocation(0,nextY);
		add(imgComponent);

		Button m=ActionFactory.createEnabledButton(imgComponent.getWidth()+1,nextY-(imgComponent.getHeight()+1),true);
		add(m);
		labels.addElement(m);
		labels.addElement(a);
	}
}
