package unnamed;

import com.motorola.extensions.BarcodeMediaExtension;
import com.nttdocomo.system.Bookmark;
import com.nttdocomo.system.MailAgent;
import com.nttdocomo.system.MailDraft;
import com.nttdocomo.ui.AnchorButton;
import com.nttdocomo.ui.Button;
import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Label;
import com.nttdocomo.util.Phone;

import main.BarCodeReader;

/**
 * A Factory to build <i>SoftKeyAction</i> objects for MenuEntries, depending on the type specified.
 */
public final class ActionFactory implements ColorPalette {
    
    private static final ScreenNavigator navigator = ScreenNavigator.getInstance();

    
    /**
     * Returns a new <i>SoftKeyAction</i> of the specified action state.
     * @param action The new SoftKeyAction's integer type.
     * @param label The new SoftKeyAction's label.
     * @param target Optional, the MenuEntry that is associated with this SoftKeyAction.
     * @return The new SoftKeyAction, or null for an unknown type.
     */
    public static final SoftKeyAction createAction(final byte action, final String label, final BaseHandler target) {
    	
        // Selects the behaviour by the type byte. Each anonymous action keeps the final label, and
        // copies target into a final field when it is created. A type not listed here falls
        // through and returns null.
        switch (action) {
        
        	/**
        	 * Navigates to the specified MenuEntry <i>target</i>
        	 */
            case 0:
                return new SoftKeyAction() {
                	
                	private final BaseHandler entry = target;

                    public String getLabel() {
                        return label;
                    }
                    
                    public void onAction() {
                        navigator.navigateTo(entry);
                    }
                };

            /**
        	 *  Starts the barcode saving procedure
        	 */
            case 1:
                 return new BarcodeSaveAction(label);
                 
            /**
        	 * Restores the current screen
        	 */
            case 2:
            	return new SoftKeyAction() {
            		

                    public void onAction() {
                        navigator.restoreScreen();
                    }
                    
                    public String getLabel() {
                        return label;
                    }
                };

            /**
        	 * Shows the panel
        	 */
            case 4:
            	return new SoftKeyAction() {
            		

                    public void onAction() {
                        navigator.showPanel(null);
                    }
                    
                    public String getLabel() {
                        return label;
                    }
                };

            /**
        	 * Returns to the specified MenuEntry <i>target</i>
        	 */
            case 30:
            	return new SoftKeyAction() {
            		
            		private final BaseHandler entry = target;

                    public void onAction() {
                        navigator.navigateTo(entry);
                    }
                    
                    public String getLabel() {
                        return label;
                    }
                };

			/**
	        * Asks whether the specified entry shall be added to the phonebook.
	        */
            case 8:
            	return new PhonebookSaveAction(target, label);
	            
	        /**
	        * Asks whether the specified entry shall be stored in the phonebook.
	        */
	        case 45:
	        	return new PhonebookStoreAction(target, label);


            /**
        	 * Sends an instance of <i>EmailMessage</i> with the default email message creator for
        	 * the device this midlet is running on.
        	 */
            case 32:
            return new SoftKeyAction() {
            	
            	private final BaseHandler entry = target;

                public void onAction() {
                	
                    // Type 32 requires target to be an EmailMessage; any other handler throws
                    // ClassCastException, which the generic catch turns into the restricted
                    // message.
                    EmailMessage message = (EmailMessage)entry;
                    
                    MailDraft md = new MailDraft();
                    String[] rcptList = message.getToAddresses();
                    String subject = message.getSubject();
                    String body = message.getBody();
                    
                    try {
                	
	                    // Adds every non-empty recipient. An empty first slot stops the loop, so
	                    // no recipient is added at all; an empty later slot is only skipped.
	                    for (int i = 0; i < rcptList.length; i++) 
	                    {
	                    	if ((rcptList[i] != null) && !rcptList[i].equals(UiStrings.emptyLabel)) 
	                    	{
	                    		md.addRecipient(rcptList[i]);
	                   	    } 
	                    	else if (i == 0) break;

	                    }
	                    
	                    // append subject to outgoing email message, if it has been declared
	                    if (!subject.equals(UiStrings.emptyLabel)) {
	                    	md.setSubject(subject);
	                    }
	
	                    // append body to outgoing email message, if it has been declared
	                    if (!body.equals(UiStrings.emptyLabel)) {
	                        md.setBody(body);
	                    }
	                    
	                    // The invalid and truncated warnings only inform the user. The mail is
	                    // still sent after them.
	                    if (!message.isValid()) {
	                    	navigator.showTimedScreenWait(UiStrings.invalidDataMessage, (byte) 0);
	                    }
	                    
	                    if (message.wasTruncated()) {
	                    	navigator.showTimedScreenWait(UiStrings.charLimitWarning, (byte) 0);
	                    }
	                    
	                    // send the email message and show the panel
	                    MailAgent.send(md);
	                    navigator.showPanel(null);
	                    return;
                    
                    } catch (IllegalArgumentException iae) {
                        navigator.showTimedScreen(UiStrings.registrationNotPossibleMessage, (byte) 0);
                        return;
                    } catch (SecurityException se) {
                    	navigator.showTimedScreen(UiStrings.restrictedMessage, (byte) 0);
                        return;
                    } catch (Exception e) {
                    	navigator.showTimedScreen(UiStrings.restrictedMessage, (byte) 0);
                        return;
                    }
                }
                
                public String getLabel() {
                	return label;
                }
            };
            
            
            /**
        	 * Adds the URL of a <i>BookMarkItem</i> or <i>UrlItem</i> to the device bookmarks.
        	 */
            case 10:
            return new SoftKeyAction() {
            	
            	private final BaseHandler entry = target;
            	
                public void onAction() {
                    
                    String[] args = null;
                    BookMarkItem bookmark = null;

                    // Both item types must return values with the title at index 0 and the URL at
                    // index 1.
                    if (entry instanceof BookMarkItem) {
                        bookmark = (BookMarkItem) entry;
                        args = bookmark.getValues();
                    }
                    if (entry instanceof UrlItem)
                        args = ((UrlItem)entry).getValues();

                    // if url is empty
                    if (args == null || args[1].equals(UiStrings.emptyLabel)) {
                        navigator.showTimedScreen(UiStrings.registrationNotPossibleMessage, (byte) 0);
                        return;
                    }
                    
                    try {
                        String title, url;
                        title = args[0];
                        url = args[1];
                        
                        // Keeps only the first 24 bytes in the platform encoding. A 30-byte title
                        // becomes its first 24 bytes, and a multibyte character at the cut may be
                        // split.
                        if (title != null && title.getBytes().length > 24)  {
                            byte[] titleBytes = new byte[24];
                            System.arraycopy(title.getBytes(), 0, titleBytes, 0, 24);
                            title = new String(titleBytes);
                        }
                        // URLs are limited to 255 characters. A 300-character URL keeps
                        // characters 0 to 254.
                        if (url != null && url.length() > 255)
                        	url = args[1].substring(0, 255);
                        // Any shortening of the title or the URL shows the character limit warning
                        // before the bookmark is added.
                        if (!title.equals(args[0]) || !url.equals(args[1]))
                        	navigator.showTimedScreenWait(UiStrings.charLimitWarning, (byte) 0);
                        
                        if (bookmark != null && !bookmark.isValid())
                        	navigator.showTimedScreenWait(UiStrings.invalidDataMessage, (byte) 0);

                        Bookmark.addEntry(url, title);
                        navigator.showPanel(null);
                        
                    }  catch (Exception e) {
                    	Debug.log(4, "Add to bookmark failed with " + e.getMessage());
                    	e.printStackTrace();
                        navigator.showTimedScreen(UiStrings.registrationNotPossibleMessage, (byte) 0);
                    }
                }
                
                public String getLabel() {
                	return label;
                }

            };

            /**
        	 * Assigns the action to the specified label to the specified <i>AppliLauncher</i>
        	 */
            case 34: 
                
                return new SoftKeyAction() {
               		
					private final BaseHandler entry = target;
                               	
                	public void onAction() {
 
 					try {
                       	System.out.println("launching...");

   						// Type 34 requires target to be an AppliLauncher.
   						String[] params = ((AppliLauncher) entry).getParams();
  					    int launchResult = ((AppliLauncher) entry).isLaunchPossible();
   						System.out.println("launchable = " + launchResult );
 
     					// print the application parameters
						if(params != null && params.length > 0){
							if(params[0] != null && params[0].length() > 0){
								System.out.println("\nHouston, we are GO for launch!");

       							System.out.println("Parameter:\tValue:");
       							System.out.println("----------\t------");
       								for(int i=0; i < params.length; i++){
       									if(i == 0){
       										System.out.println("URL:\t\t" + params[i]);
       									}
       									else if(i % 2 == 0){
       										System.out.println("\t\t" + params[i]);
       									}
       									else{
       										System.out.print(params[i]);
       									}
       								}
							}
                        }
     					
    					// Launch codes used here: 0 launches, 1 means no application, 5 means
    					// locked, and any other code shows the unavailable message. Code 0 still
    					// needs a non-empty first parameter to launch.
    					if(launchResult == 0){
    						
    						if(params != null && params.length > 0 && params[0] != null && params[0].length() > 0){
								BarCodeReader.instance.launch(3, params);
							}
    						else{
    							navigator.showTimedScreen(UiStrings.requestedSoftwareUnavailableMessage, (byte) 0);
    						}

    					}

    					else if(launchResult == 1){ // no application available for launch
    						navigator.showTimedScreen(UiStrings.noRequestedSoftwareMessage, (byte) 0);
							}

						else if(launchResult == 5){ // launch not possible due to security lock
                                navigator.showTimedScreen(UiStrings.pimLockedMessage, (byte) 0);
    					}
						
    					else{ // default case - must exit gracefully
    						navigator.showTimedScreen(UiStrings.requestedSoftwareUnavailableMessage, (byte) 0);
    					}
                    }

    					catch(Exception e){
  							System.out.println("Exception occurred: " + e.getMessage());
   							navigator.showTimedScreen(UiStrings.requestedSoftwareUnavailableMessage, (byte) 0);
  						}
   					
                	}

      				public String getLabel() {
                        	return label;
                    }
                };
       
            /**
        	 * Copies the decoded content to the device buffer.
        	 */
            case 16:
            return new SoftKeyAction() {

            	
                public void onAction() {
                	try {
                		// ContentLoader.getOutput() is called twice, once to copy and once for the
                		// logged length.
                		BarcodeMediaExtension.copyToBuffer ( ContentLoader.getOutput() );
                		Debug.log(0, "Copied to buffer " + ContentLoader.getOutput().length() + " characters" );
                		
                	} catch (IllegalArgumentException e) {
                		Debug.log(4, "12C: copyAll failed");
                        e.printStackTrace();
                	}
                }
            
                public String getLabel() {
                	return label;
                }
            };

            /**
             * Terminates the application.
        	 */
            case 42: 
                return new SoftKeyAction() {

               	
                	public void onAction() {
                	BarCodeReader.instance.terminate();
                	}


					public String getLabel() {
                        return label;
                    }
                };

                
            case 18:
            	
	            return new SoftKeyAction() {
	            	
	            	private final BaseHandler entry = target;

	                public void onAction() {
	                	
	                	// A null target only asks the question. Yes creates a type 13 action,
	                	// which saves without marking any entry.
	                	if(entry == null){
	                	navigator.showTransientScreen((byte) 6, UiStrings.saveBarcodeQuestion);
	    	            // Slot 2 takes the yes answer and slot 3 the no answer on the transient
	    	            // screen. The same slots are used by the phonebook and delete prompts.
	    	            navigator.dispatchAction((byte) 2, ActionFactory.createAction((byte) 13, UiStrings.yesLabel, null));
	    	            navigator.dispatchAction((byte) 3, ActionFactory.createAction((byte) 30, UiStrings.noLabel, BarcodeFile.emptyFile));
	    	            navigator.showTransient();
	                	}

	                	else{
	                		try { 
	        	                // Ensure barcode can be stored. If not, do not save it.
	        	                if (BarcodeStore.isFull()) {
	        	                		Debug.log(0, "Action: SAVE BARCODE - Condition: BarcodeFileManager.isFull()");
	        	                		navigator.showTransientScreen((byte) 6, UiStrings.storedBarcodeFullMessage);
	        	                		navigator.dispatchAction((byte) 4, ActionFactory.createAction((byte) 0, UiStrings.okLabel, BarcodeFile.emptyFile));
	            	                	navigator.showTransient();
	        	                } else {
	        	                		Debug.log(0, "Action: SAVE BARCODE - Condition: normal operation");
	        	                		// Execute DoSave
	        	                		BarcodeStore.addBarcode();
	        	                		// The entry is marked saved only after addBarcode returns
	        	                		// without throwing.
	        	                		entry.setFromHistory(true);
	        	                		navigator.showTimedScreen(UiStrings.barcodeSavedMessage, (byte) 3);
	        		                    navigator.setPanelRightAction(ActionFactory.createAction((byte) 0, UiStrings.returnLabel, BarcodeFile.emptyFile));
	        		                }
	        	                } 
	                		catch (Exception i) { 
	        	                	Debug.log(2, "Barcode save failed with " + i.getMessage());
	        	                }
	                		}
	                }
	                	
		            
	                public String getLabel() {
	                	return label;
	                        }
	            
	            };

                    
            case 38:
            	return new FileDeleteAction(label);
                
            case 13:
	            return new SoftKeyAction() {
	            	
	
	                public void onAction() {
	                   
	                	try {
	                		if ( BarcodeStore.isFull() ) {
	    	                		Debug.log(0, "Action: DO SAVE - Condition: BarcodeFileManager.isFull()");
	    	                		navigator.showTransientScreen((byte) 6, UiStrings.storedBarcodeFullMessage);
	    	                		navigator.dispatchAction((byte) 4, ActionFactory.createAction((byte) 0, UiStrings.okLabel, BarcodeFile.emptyFile));
	        	                		navigator.showTransient();
	    	                	} else {
	    	                		Debug.log(0, "Action: DO SAVE - Condition: none");
	    	                		BarcodeStore.addBarcode();
	    	                		navigator.showTimedScreen(UiStrings.barcodeSavedMessage, (byte) 4);
	    	                	}
	                	} catch (Exception i) {
		                		Debug.log(2, "Barcode save failed with " + i.getMessage());
		                	}
	                }
	                
	                public String getLabel() {
	                	return label;
	                        }
	            
	            };
                
            // Type 40 ignores target and shows the store's current barcode.
            case 40:
                return new SoftKeyAction() {
                    
                                        
                    public void onAction() {
                    	BarcodeStore.loadCurrent();
                    }
                    
                    public String getLabel() {
                    	return label;
                    }
                };
                
            // Type 15 requires target to be a BarcodeFile.
            case 15:
                return new SoftKeyAction() {
                    
                	private final BaseHandler entry = target;

                    public void onAction() {
                            ((BarcodeFile)entry).delete();
                    }

                    public String getLabel() {
                    	return label;
                    }
                };
                
            case 39:
            return new SoftKeyAction() {
            	
            	
                public void onAction() {
                    	BarcodeStore.readCode();
                }
            
                public String getLabel() {
                	return label;
                }
            };
                
                case 37:
            {
                return new SoftKeyAction() {
                	
                	private final BaseHandler entry = target;
                                                
                    public void onAction() {
                            
                        try {
                            ((ThrowingAction) entry).execute();
                        } catch (Exception e) {
                        	Debug.log(4, "failed with " + e.getMessage());
                        }
                    }
                    
                    public String getLabel() {
                    	return label;
                    }
                };
                }
        }
        
        // Unknown types return null. Callers pass the result straight to the navigator.
        return null;
        
    }
    
    
    /**
     * Returns a new <i>SoftKeyAction</i> of the specified action state.
     * @param action The new SoftKeyAction's integer type.
     * @param label The new SoftKeyAction's label.
     * @param param The arguments the SoftKeyAction works on.
     * @return The new SoftKeyAction, or null for an unknown type.
     */
    public static final SoftKeyAction createArgsAction(final byte action, final String label, final String[] param) {
    	
        switch (action) {
        
	        /**
	         * Selects the stored barcode at the given index and shows its options.
	         */
            case 41:
                return new SoftKeyAction() {
                    
                	private final String[] args = param;
                                        
                    public void onAction() {
                        // args[0] must be a decimal index. A NumberFormatException is not caught
                        // here.
                        BarcodeStore.setCurrentIndex(Integer.parseInt(args[0]));
                        
                        navigator.reset((byte) 1);
                        navigator.setListTitle(BarcodeStore.getCurrent().getName());
                        navigator.addItem(ActionFactory.createAction((byte) 40, UiStrings.viewLabel, null), true);
                        navigator.addItem(ActionFactory.createAction((byte) 38, UiStrings.deleteLabel, null), true);
                        // With unsaved hidden data, the return entry deletes that data (type 15).
                        // Otherwise it goes back to the empty file.
                        if (HiddenFileManager.hasUnsavedData())
                        	navigator.setListRightAction(ActionFactory.createAction((byte) 15, UiStrings.returnLabel, HiddenFileManager.getHiddenData()));
                        else
                        	navigator.setListRightAction(ActionFactory.createAction((byte) 0, UiStrings.returnLabel, BarcodeFile.emptyFile));
                        
                        navigator.restoreScreen();
                    }
                    
                    public String getLabel() {
                    	return label;
                    }
                };
        
	        
	        
	        /**
        	 * Composes a message to the specified recipients.
        	 */
            case 32: 
            return new SoftKeyAction() {
            	
            	private final String[] args = param;

                public void onAction() {
                    
                    try {
                        // Sends with an empty subject and body, using all of the arguments as
                        // recipients.
                        MailAgent.send(UiStrings.emptyLabel, args, UiStrings.emptyLabel);
                    }
                    catch(Exception e) {
                    	Debug.log(4, "12C: compose message failed");
                    	e.printStackTrace();
                    }
                }
            
                public String getLabel() {
                	return label;
                }
            };
            

            /**
        	 * Opens the URL given as first argument in the browser.
        	 */
            case 12: 
            return new SoftKeyAction() {
            	
            	private final String[] args = param;

                public void onAction() {
                    try {
                        String temp = args[0];
                        // URLs are limited to 255 characters. When shortened, args[0] is
                        // overwritten, so the same action keeps the shortened URL on later
                        // presses.
                        if (temp != null && temp.length() > 255) 
                        		temp = args[0].substring(0, 255);
                        if (!temp.equals(args[0]) ) {
                        	args[0] = temp;
                        	navigator.showTimedScreenWait(UiStrings.charLimitWarning, (byte) 0);
                        }
                            

	                	// Open a WebView
	                	BarCodeReader.instance.launch(1, args);
	                	navigator.showPanel(null);                    
	                } catch (Exception e) {
	                	Debug.log(4, "12C: go to url failed");
	                	e.printStackTrace();
	                }
                }
                
            	public String getLabel() {
                	return label;
                }
            };

            /**
        	 * Copies the arguments, each followed by a separator, to the device clipboard.
        	 */
            case 22:
            	return new SoftKeyAction() {
                    
            		private final String[] args = param;

                    public void onAction() {
                    	StringBuffer stringBuff = new StringBuffer();
                    	// build a string to copy
                    	for (int i = 0; i < args.length; i++) {
                    		if(args[i]!=null) {
                    			stringBuff.append(args[i] + UiStrings.spaceLabel);
                    			}
                    	}
                        BarcodeMediaExtension.copyToBuffer(stringBuff.toString());
                    }
                    
                    public String getLabel() {
                        return label;
                    }
                };

            /**
        	 * Assigns action to specified label to call phone number
        	 */
            case 26: 
            
            return new SoftKeyAction() {
            	
            	private final String[] args = param;

                public void onAction() {

                    try {
                    	// a plus sign followed by a p at the start of the number is removed
                    	String PhoneNumber = args[0];
                    	// Accepts an ASCII or full-width plus. For example, "+p123" becomes "123".
                    	if ((PhoneNumber.startsWith("+") || PhoneNumber.startsWith("＋")) && PhoneNumber.substring(1).startsWith("p")) {
                    		PhoneNumber = PhoneNumber.substring(2);
                    	}
                        // Avoid the callRequest - Exception 
                        if (PhoneNumber.lastIndexOf('+') > 0) { 
                            navigator.showTimedScreenWait(UiStrings.invalidDataMessage, (byte) 0);
                            navigator.restoreScreen();
                            return;
                        }
                        
                        Phone.call(PhoneNumber);
                        return;
                    } catch (IllegalArgumentException iae) {
                        navigator.showTimedScreen(UiStrings.invalidDataMessage, (byte) 0);
                        return;
                    } catch (Exception e){
                        Debug.log(4, "12C: Phone call failed");
                        e.printStackTrace();
                    }
                }
                
                public String getLabel() {
                	return label;
                }
            };
            
            
            /**
        	 * Assigns action to specified label to call Video number
        	 */
            case 28:
            return new SoftKeyAction() {
            	
            	private final String[] args = param;
            	
                public void onAction() {

                    try {
                    	// checks to see if video number contains a + sign followed by what would represent a pause (p)
                    	String PhoneNumber = args[0];
                    	// Only the 'p' at index 8 is dropped; the plus at index 7 is kept. For
                    	// example, "1234567+p89" becomes "1234567+89".
                    	if ( PhoneNumber.length() > 8 && (PhoneNumber.charAt(7) == '+' || PhoneNumber.charAt(7) == '＋') && (PhoneNumber.charAt(8) == 'p') ) {
                    		PhoneNumber = PhoneNumber.substring(0,8) + PhoneNumber.substring(9);
                    	}
                        // Avoid the callRequest - Exception 
                        if (PhoneNumber.lastIndexOf('+') > 7) {  
                            navigator.showTimedScreenWait(UiStrings.invalidDataMessage, (byte) 0);
                            navigator.restoreScreen();
                            return;
                        }
                        
                        com.nttdocomo.util.Phone.call(PhoneNumber);
                        return;
                    } catch (IllegalArgumentException iae) {
                        navigator.showTimedScreen(UiStrings.invalidDataMessage, (byte) 0);
                        return;
                    } catch (Exception e){
                        Debug.log(4, "12C: Video phone call failed");
                        e.printStackTrace();
                    }
                }
                
                public String getLabel() {
                	return label;
                }
            };
        }
        
        return null;
        
    }
    
    
    /**
     * Builds an instance of the <i>Button</i> class using the specified parameters.
     * The button spans the full display width.
     * @param label The button's label.
     * @param curX The <i>X</i> position at which the button will be placed on-screen.
     * @param curY The <i>Y</i> position at which the button will be placed on-screen.
     * @return The generated button.
     */
    public static final Button createButton(final String label, final int curX, final int curY) {
    	
    	Button button = new Button(label);
    
    	// Every label except the start-scan label gets a silver background.
    	if (!label.equals(UiStrings.startScanLabel))
    			button.setBackground(ColorPalette.silver);
    	
    	// set the size and position of the new button
    	button.setSize(Display.getWidth(), button.getHeight());
		button.setLocation(curX, curY);
		button.setFont(Font.getFont(0));	
		return button;
    }


    /**
     * Sets the background and foreground colors of the specified button.
     */
    public static final Button styleButton(final Button button) {
    	
    	button.setBackground(13487565);
    	button.setForeground(ColorPalette.black);

		return button;   
    }


	/**
     * Builds an unlabeled button reaching from <i>curX</i> to the right edge of the display,
     * colored and enabled only if <i>enabled</i> is set.
     */
    public static final Button createEnabledButton(final int curX, final int curY, boolean enabled) {
    	
    	Button button = new Button();
    	
    	// set the size and position of the new button
    	button.setSize(Display.getWidth() - curX, button.getHeight());
		button.setLocation(curX, curY);
		
		if(enabled)
			button.setBackground(13487565);	

		button.setEnabled(enabled);

		return button;
    }
    

    /**
     * Builds an instance of the <i>AnchorButton</i> class using the specified parameters.
     * @param label The button's label.
     * @param curX The <i>X</i> position at which the button will be placed on-screen.
     * @param curY The <i>Y</i> position at which the button will be placed on-screen.
     * @return The generated button.
     */
    public static final AnchorButton createAnchorButton(final String label, final int curX, final int curY) {
    	
    	AnchorButton button = new AnchorButton(label);
    	
    	button.setBackground(ColorPalette.white);
    	button.setForeground(ColorPalette.blue);

		// set the position of the new button
		button.setLocation(curX, curY);
		button.setFont(Font.getFont(0));	
		return button;
    }
    

    /**
     * Returns the Label object created from the specified parameters.
     * @param label The text to display in the Label.
     * @param curX The X-coordinate at which the Label will be drawn.
     * @param curY The Y-coordinate at which the Label will be drawn.
     * @param textAlign The label's alignment within its container.
     * @return The Label object initialized to the specified settings.
     */ 
    public static final Label createLabel(final String label, final int curX, final int curY, final int textAlign) {
    	
    	Label lab = new Label();
    	
    	lab.setText(label);
    	lab.setSize(Display.getWidth(), lab.getHeight());
		lab.setLocation(curX, curY);
		
		lab.setAlignment(textAlign);
		
		return lab;
	}


    /**
     * Single ScreenNavigator instance shared by all screens.
     * @return The handle to the single instance of the ScreenNavigator object.
     */
    public static ScreenNavigator getNavigator() {
    	// This is the same static instance that every action in this class uses.
    	return navigator;
    }


}
