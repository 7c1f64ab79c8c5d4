package unnamed;

import com.motorola.extensions.PhoneBookExtension;
import com.motorola.extensions.PhoneBookParamExt;
import com.nttdocomo.system.InterruptedOperationException;
import com.nttdocomo.system.PhoneBookParam;
import com.nttdocomo.system.StoreException;

import java.util.Calendar;

public class VCard
extends BaseHandler
implements Exportable
{
	/**
	 * Compared with the country field of an address to detect Japanese addresses.
	 */
	private static final String japanLabel = "\u65E5" + //"日" +
												"\u672C"; //"本";
	private VCard owner;
	/** The family names read from the N: lines. */
	private ItemList familyNames;
	/** The kana readings read from the SOUND: lines. */
	private ItemList kanaFamilyNames;
	private ItemList phones = null;
	private ItemList telVPhones = null;
	private ItemList emails;
	private ItemList birthdays;
	private ItemList urls;
	private ItemList nicknames;
	private ItemList addresses;
	private ItemList notes;
	private String firstPhone = null; // the first phone number read
	private PrefixedData[] lines;
	private StringBuffer vcardText;
	private boolean hasData = false;
	private boolean valid = true;
	/**
	 * Set outside this class. Nothing in VCard reads them.
	 */
	public int resultCode	= 0;
	public int statusCode	= 0;

	/**
	 * The types of the phone numbers in the order they were read:
	 * Integer (0) for a TEL number, Integer (1) for a TEL-AV number.
	 * Used when saving to order the numbers and to build the number types mask.
	 */
	public ItemList numberTypes = new ItemList();


	/**
	 * Create instance of class with the given lines.
	 */
	public VCard (PrefixedData[] lines)
	{
		System.out.println ("new Vcard() started!");

		// owner is the target of the actions created in init and showDetails.
		owner = this;

		this.lines = lines;
		familyNames = new ItemList ("family names");
		kanaFamilyNames = new ItemList ("kana family names");

		phones = new ItemList ("phones");
		telVPhones = new ItemList ("tv phones");
		emails = new ItemList ("emails");
		birthdays = new ItemList ("bdays");
		urls = new ItemList ("urls");
		nicknames = new ItemList ("nicknames");
		addresses = new ItemList ("addresses");
		notes = new ItemList ("notes");

		vcardText = new StringBuffer();

		System.out.println ("new Vcard() completed!");
	}

	/**
	 * Add parsed String object into given list.
	 * @param str The String to add.
	 * @param type Type of data the String contains.
	 * @param list The list in which the String will be added.
	 */
	private void addParsed (String str, int type, ItemList list)
	{
		// The value is marked invalid when encoding rejects it (null) or changes it. A changed
		// value is still stored, in its encoded form.
		String result = CharsetFilter.encodeByMode (str, type);
		if (result == null)
		{
			valid = false;
		}
		else
		{
			list.addElement (result);
			if (!result.equals (str))
			{
				valid = false;
			}
		}
	}


	/**
	 * Initializes the view. Parses values from the PrefixedData[] array
	 * and adds them to the navigator.
	 */
	public void init()
	{
		String text;
		String textDisplay;
		vcardText = new StringBuffer();

		System.out.println ("data.Vcard.init() started");

		//	add "add to phonebook" option for the main soft key
		navigator.addPanelItem(ActionFactory.createAction((byte) 0, UiStrings.addToPhonebookLabel, owner), true);

		//	build the vcardText String, used for Copy
		vcardText.append (UiStrings.addToPhonebookLabel);

		// Cleared so that the first phone number comes from this parse only. addToPhoneBook uses
		// it when overwriting.
		firstPhone = null; // reset the previously used first phone
		boolean isValid = false;
		for (int i = 0; i < lines.length; i++)
		{
			if (lines[i] != null)
			{
				String upperCasePrefix = lines[i].getUpperPrefix();
				hasData = true;

				//	name
				if ("N:".equals (upperCasePrefix))
				{
					text = lines[i].getValue();
					if (text != null && text.length() > 0)
					{
						text = unescapeValue (text);
						addParsed (text, 12, familyNames);
						vcardText.append (new StringBuffer().append (separator).append (UiStrings.nameFieldLabel).append (separator).append (text).toString());
						navigator.setPanelText( new StringBuffer().append (UiStrings.nameFieldLabel).append (separator).append (text).toString());
					}
					else
					{
						vcardText.append (new StringBuffer().append (separator).append (UiStrings.nameFieldLabel).append (separator).toString());
						navigator.setPanelText(new StringBuffer().append (UiStrings.nameFieldLabel).append (separator).toString());
					}
				}

				//	name reading in kana
				else if ("SOUND:".equals (upperCasePrefix))
				{
					text = lines[i].getValue(); // String
					if (text != null && text.length() > 0)
					{
						text = unescapeValue (text);
						addParsed (text, 16, kanaFamilyNames);
						vcardText.append (new StringBuffer().append (separator).append (UiStrings.readingFieldLabel).append (separator).append (text).toString());
						navigator.setPanelText(new StringBuffer().append (UiStrings.readingFieldLabel).append (separator).append (text).toString());
					}
					else
					{
						vcardText.append (new StringBuffer().append (separator).append (UiStrings.readingFieldLabel).append (separator).toString());
						navigator.setPanelText(new StringBuffer().append (UiStrings.readingFieldLabel).append (separator).toString());
					}
				}

				//	phone numbers
				else if ("TEL:".equals (upperCasePrefix))
				{
					text = lines[i].getValue();
					if (text != null && text.length() > 0)
					{
						isValid = true;
						PhoneNumberEntry ph = new PhoneNumberEntry (text);
						ph.setOrigin (origin);
						ph.setParent (this);
						textDisplay = ph.getFormattedNumber();

						//	add list of phones for saving to PB, but exclude empty entries
						if (textDisplay != null && textDisplay.length() > 0)
						{
							//	remember the first phone number
							if (firstPhone == null)
							{
								firstPhone = textDisplay;
							}

							numberTypes.add(new Integer(0)); // see above for doc
							phones.addElement (textDisplay);
						}
						else
						{
							isValid = false;
						}

						//	also add to master vcard text
						vcardText.append (new StringBuffer().append (separator).append (UiStrings.telFieldLabel).append (ph.getDisplayText()).toString());

						if (isValid)
						{
							navigator.setPanelText(UiStrings.telFieldLabel);
							// The link shows the raw text, while the stored value is the formatted
							// number.
							navigator.addPanelLink(ActionFactory.createAction((byte) 0, text, ph));
						}
						else
						{
							valid = false;
							navigator.setPanelText(new StringBuffer().append (UiStrings.telFieldLabel).append (separator).append (text).toString());
						}
					}
					else
					{
						vcardText.append (new StringBuffer().append (separator).append (UiStrings.telFieldLabel).append (separator).toString());
						navigator.setPanelText(UiStrings.telFieldLabel);
					}
				}

				//	TEL-AV phone numbers
				else if ("TEL-AV:".equals (upperCasePrefix))
				{
					text = lines[i].getValue();
					if (text != null && text.length() > 0)
					{
						isValid = true;
						//	preprocess number to ensure that PhoneNumber knows how to parse it with regards to number type
						PhoneNumberEntry ph = new PhoneNumberEntry ("tel-av:" + text);
						ph.setOrigin (origin);
						ph.setParent (this);
						textDisplay = ph.getFormattedNumber();

						if (textDisplay != null && textDisplay.length() > 0)
						{
							//	remember the first phone number
							if (firstPhone == null)
							{
								firstPhone = textDisplay;
							}

							numberTypes.add(new Integer(1)); // see above for doc
							telVPhones.addElement (textDisplay);
						}
						else
						{
							isValid = false;
						}

						//	also add to master vcard text
						vcardText.append (new StringBuffer().append (separator).append (UiStrings.telAvFieldLabel).append (separator).append (text).toString());

						if (isValid)
						{
							navigator.setPanelText(UiStrings.telAvFieldLabel);
							navigator.addPanelLink(ActionFactory.createAction((byte) 0, text, ph));
						}
						else
						{
							valid = false;
							navigator.setPanelText(new StringBuffer().append (UiStrings.telAvFieldLabel).append (separator).append (text).toString());
						}
					}
					else
					{
						vcardText.append (new StringBuffer().append (separator).append (UiStrings.telAvFieldLabel).append (separator).toString());
						navigator.setPanelText(UiStrings.telAvFieldLabel);
					}
				}

				//	email addresses
				else if ("EMAIL:".equals (upperCasePrefix))
				{
					text = lines[i].getValue(); // String
					navigator.setPanelText(UiStrings.emailFieldLabel);
					vcardText.append (new StringBuffer().append (separator).append (UiStrings.emailFieldLabel).append (separator).toString());

					if (text != null && text.length() > 0)
					{
						if (CharsetFilter.isEmailLike (text))
						{
							BaseHandler email = new EmailMessage (text);
							email.setOrigin (origin);
							email.setParent (this);
							emails.addElement (text);
							navigator.addPanelLink(ActionFactory.createAction ((byte) 0, text, email));
						}
						else
						{
							navigator.setPanelText(text);
							valid = false;
						}
						vcardText.append (text);
					}
				}

				//	birth day
				else if ("BDAY:".equals (upperCasePrefix))
				{
					text = lines[i].getValue(); // String
					if (text != null && text.length() > 0)
					{
						addParsed (text, 2, birthdays);
						vcardText.append (new StringBuffer().append (separator).append (UiStrings.birthdayFieldLabel).append (separator).append (text).toString());
						navigator.setPanelText(new StringBuffer().append (UiStrings.birthdayFieldLabel).append (separator).append (text).toString());
					}
					else
					{
						vcardText.append (new StringBuffer().append (separator).append (UiStrings.birthdayFieldLabel).append (separator).toString());
						navigator.setPanelText(UiStrings.birthdayFieldLabel);
					}
				}

				//	addresses
				else if ("ADR:".equals (upperCasePrefix))
				{
					text = lines[i].getValue(); // String
					ItemList adrList = new ItemList();
					int commas = 0;

					if (text != null && text.length() > 0)
					{
						// Only addresses that the encoding accepts are kept for saving. All
						// addresses are still displayed.
						boolean isAddrValid = (CharsetFilter.encodeByMode (text, 1) != null);
						if (isAddrValid)
						{
							addresses.addElement (text);
						}

						//	parse address, and get all address items into adrList, and get all info from the end of the list
						ItemList tmpAdrList = splitAddress (text, commas, adrList);
						//	get the number of commas inserted in adrList
						int amount = Integer.parseInt (tmpAdrList.elementAt (tmpAdrList.size() - 1).toString());
						//	remove the count from the end of the list
						tmpAdrList.removeElement (tmpAdrList.elementAt (tmpAdrList.size() - 1));

						String street = null;
						// Index 5 is shown after the postal mark. This reads it only when there
						// are at least five commas and the sixth field is not empty.
						if ((amount > 5 || amount == 5) && tmpAdrList.size() > 5)
						{
							street = tmpAdrList.elementAt(5).toString();
						}
						textDisplay = null;
						if (amount > 5)
						{
							//	the address has at least 7 fields
							if (tmpAdrList.size() > 6)
							{
								//	check if the address is Japanese,
								if (tmpAdrList.getString(6).equals (japanLabel)
										|| tmpAdrList.getString (6).toUpperCase().equals ("JAPAN"))
								{
									//	Japanese address: remove the country field and list the remaining fields in reverse order
									tmpAdrList.removeElementAt (6);
									// The Japanese layout lists the fields in reverse. The first
									// reversed field, originally index 5, is shown after the
									// postal mark.
									ItemList invertedAdrList = new ItemList();
									//	get all the objects, in inverted order
									for (int i1 = tmpAdrList.size() - 1; i1 >= 0; i1--)
									{
										invertedAdrList.add (tmpAdrList.getString (i1));
									}
									//	the first of the reversed fields is shown after the postal mark
									String zipCode = invertedAdrList.getString (0).toString();
									invertedAdrList.removeElementAt (0);
									textDisplay = joinFields (invertedAdrList, true); // true -> Japanese
									vcardText.append (new StringBuffer().append (separator).append (UiStrings.addressFieldLabel).append (separator).append (text).toString());
									if (zipCode != null)
									{
										navigator.setPanelText(new StringBuffer().append (UiStrings.addressFieldLabel).append (separator).append ("\u3012").append (zipCode).append (separator).append (textDisplay.trim()).toString());
									}
									else
									{
										navigator.setPanelText(new StringBuffer().append (UiStrings.addressFieldLabel).append (separator).append ("\u3012").append (separator).append (textDisplay.trim()).toString());
									}
								}
								//	address is not japanese, so reverse the first two items (street and address cont.)
								else
								{
									//	remove 6th data item
									tmpAdrList.removeElementAt (5);
									//	transform the first two data items
									String streetAddr = tmpAdrList.elementAt (1).toString().concat (tmpAdrList.elementAt(0).toString());
									tmpAdrList.removeElementAt(1);
									tmpAdrList.removeElementAt(0);
									tmpAdrList.insertElementAt(streetAddr, 0);
									textDisplay = joinFields(tmpAdrList, false); // false -> not Japanese
									vcardText.append (new StringBuffer().append (separator).append(UiStrings.addressFieldLabel).append(separator).append (text).toString());
									if (street != null)
									{
										navigator.setPanelText( new StringBuffer().append (UiStrings.addressFieldLabel).append (separator).append ("\u3012").append (street).append (separator).append (textDisplay.trim()).toString());
									}
									else
									{
										navigator.setPanelText( new StringBuffer().append (UiStrings.addressFieldLabel).append (separator).append ("\u3012").append (separator).append (textDisplay.trim()).toString());
									}
								}
							}
							else //has only 6 data items....
							{
								//	remove the sixth element, it is shown after the postal mark
								tmpAdrList.removeElementAt (5);
								textDisplay = joinFields (tmpAdrList, false); // false -> not Japanese
								vcardText.append (new StringBuffer().append (separator).append (UiStrings.addressFieldLabel).append (separator).append (text).toString());
								if (street != null)
								{
									navigator.setPanelText(new StringBuffer().append (UiStrings.addressFieldLabel).append (separator).append ("\u3012").append (street).append (separator).append (textDisplay.trim()).toString());
								}
								else
								{
									navigator.setPanelText(new StringBuffer().append (UiStrings.addressFieldLabel).append (separator).append ("\u3012").append (separator).append (textDisplay.trim()).toString());
								}
							}
						}
						else
						{
							if (amount == 5 && tmpAdrList.size() > 5)
							{
								tmpAdrList.removeElementAt (5);
							}
							//	add the text as inserted...
							textDisplay = joinFields (tmpAdrList, false); // false -> not Japanese
							vcardText.append (new StringBuffer().append (separator).append (UiStrings.addressFieldLabel).append (separator).append (text).toString());
							if (street != null)
							{
								navigator.setPanelText(new StringBuffer().append (UiStrings.addressFieldLabel).append (separator).append ("\u3012").append (street).append (separator).append (textDisplay.trim()).toString());
							}
							else
							{
								navigator.setPanelText(new StringBuffer().append (UiStrings.addressFieldLabel).append (separator).append (textDisplay.trim()).toString());
							}
						}
					}
					else
					{
						vcardText.append (new StringBuffer().append (separator).append (UiStrings.addressFieldLabel).append (separator).toString());
						navigator.setPanelText(UiStrings.addressFieldLabel);
					}
				}

				//	notes
				else if ("NOTE:".equals (upperCasePrefix))
				{
					text = lines[i].getValue(); // String
					if (text != null && text.length() > 0)
					{
						addParsed (text, 14, notes);
						vcardText.append (new StringBuffer().append (separator).append (UiStrings.memoFieldLabel).append (separator).append (text).toString());
						navigator.setPanelText(new StringBuffer().append (UiStrings.memoFieldLabel).append (separator).append (text).toString());
					}
					else
					{
						vcardText.append (new StringBuffer().append (separator).append (UiStrings.memoFieldLabel).append (separator).toString());
						navigator.setPanelText(UiStrings.memoFieldLabel);
					}
				}
				//	URL
				else if ("URL:".equals (upperCasePrefix))
				{
					text = lines[i].getValue(); // String

					if (text != null && text.length() > 0)
					{
						isValid = true;
						UrlItem url = new UrlItem (text);
						url.setOrigin (origin);
						url.setParent (this);
						textDisplay = url.shorten();

						if (textDisplay != null && textDisplay.length() > 0)
						{
							urls.addElement (textDisplay);

							//	add to the list of urls to save in the phone book
							//	if shortened url to display is different than original, force a copy to master
							if (! textDisplay.equals (text))
							{
								valid = false;
							}
						}
						else
						{
							isValid = false;
						}

						//	add to master vcard text regardless
						vcardText.append (new StringBuffer().append (separator).append (UiStrings.urlFieldLabel).append (url.getDisplayText()).toString());

						if (isValid)
						{
							navigator.setPanelText(UiStrings.urlFieldLabel);
							navigator.addPanelLink(ActionFactory.createAction ((byte) 0, text, url));
						}
						else
						{
							valid = false;
							navigator.setPanelText(new StringBuffer().append (UiStrings.urlFieldLabel).append (separator).append (text).toString());
						}
					}
					else
					{
						vcardText.append (new StringBuffer().append (separator).append (UiStrings.urlFieldLabel).append (separator).toString());
						navigator.setPanelText(UiStrings.urlFieldLabel);
					}
				}
				//	nickname
				else if ("NICKNAME:".equals (upperCasePrefix))
				{
					text = lines[i].getValue(); // String
					if (text != null && text.length() > 0)
					{
						addParsed (text, 13, nicknames);
						vcardText.append (new StringBuffer().append (separator).append (UiStrings.nicknameFieldLabel).append (separator).append (text).toString());
						navigator.setPanelText(new StringBuffer().append (UiStrings.nicknameFieldLabel).append (separator).append (text).toString());
					}
					else
					{
						vcardText.append (new StringBuffer().append (separator).append (UiStrings.nicknameFieldLabel).append (separator).toString());
						navigator.setPanelText(UiStrings.nicknameFieldLabel);
					}
				}

				//	any other fields go here
				else
				{
					vcardText.append (new StringBuffer().append (separator).append (lines[i].getOriginal()).toString());
					navigator.setPanelText(lines[i].getOriginal());
				}
			}
		}

		//	no usable field found
		if (familyNames.isEmpty() && kanaFamilyNames.isEmpty() &&
					phones.isEmpty() && telVPhones.isEmpty() &&
					emails.isEmpty() && birthdays.isEmpty() &&
					addresses.isEmpty() && urls.isEmpty() &&
					notes.isEmpty() && nicknames.isEmpty())
		{
			// hasData stays false if no line filled any of the saved lists, even when lines were
			// shown.
			hasData = false;
		}

		System.out.println ("data.Vcard.init() completed");
		System.gc();
	}

	/**
	 * Sets up the options menu for a vcard
	 */
	public void showDetails()
	{
		//	menu template
		navigator.setListTitle(UiStrings.vCardOptionsLabel);
		navigator.addItem(ActionFactory.createAction ((byte) 45, UiStrings.addToPhonebookLabel, owner), true);
		navigator.addItem(ActionFactory.createArgsAction ((byte) 22, UiStrings.copyLabel,
					new String[] {UiStrings.addToPhonebookLabel}), true);
		navigator.addItem(ActionFactory.createAction ((byte) 16, UiStrings.copyAllBarcodeLabel, owner), true);
		// The save option is offered only while the card is not saved yet.
		if(! isFromHistory())
		{
			navigator.addItem(ActionFactory.createAction ((byte) 18, UiStrings.saveBarcodeLabel, owner), true);
		}
		navigator.setListRightAction(ActionFactory.createAction ((byte) 4, UiStrings.returnLabel, owner));
	}

	/**
	 * Return true if some value could not be taken over unchanged.
	 */
	public boolean hasErrors()
	{
		return !valid;
	}

	/**
	 * Assemble a String from the first count bytes of the given byte array.
	 */
	public static String firstBytesToString(byte[] fullBytes, int count)
	{
		// count must not exceed fullBytes.length. Callers pass it only after checking the length
		// is larger. Cutting by bytes may split a multi-byte character.
		byte[] partBytes = new byte[count];
		System.arraycopy (fullBytes, 0, partBytes, 0, partBytes.length);
		String text = new String(partBytes);
		return text;
	}


	/**
	 * Save the vCard to the phone book.
	 *
	 * @param toUim true for the UIM card, passed on to addEntry; then only the name, the reading,
	 *        the first phone number and the e-mail addresses are stored, with shorter limits
	 */
	public void addToPhoneBook(boolean toUim)
		throws com.nttdocomo.system.InterruptedOperationException, com.nttdocomo.system.StoreException
	{
		String temp = null;
		int maxNameLen = 0;
		int maxKanaLen = 0;
		int maxAddrLen = 128;
		int maxTelLen = 26;
		int maxEmailLen = 50;
		int maxNickLen = 32; // full or half width is ok
		int maxNoteLen = 128;
		int truncationCount = 0;
		int invalidAdrFields = 0;
		int invalidDateData = 0;
		int invalidBdayData = 0;
		PhoneBookParam paramPlain = new PhoneBookParam();
		PhoneBookParamExt phoneBookParam = new PhoneBookParamExt();

		for (int index = 0; index < phones.size(); index++)
		{
			String phn = phones.getString(index);

			// The index steps back after a removal so that the element moved into this slot is
			// still checked.
			if (phn.length() == 0)
			{
				//remove element, move index for the next iteraton by a step back
				phones.removeElementAt(index);
				index--;
			}
		}

		maxTelLen = 26;

		if ((telVPhones.size() > 0) || (phones.size() > 0))
		{
			if (toUim)
			{
				phoneBookParam.setNumberTypes(0);
			}

			//	drop the number types after the seventh
			for (int rem = 0; rem < numberTypes.size(); rem++)
			{
				if (rem > 6)
				{
					numberTypes.removeElementAt (rem);
					rem--;
				}
			}

			//	these values must be sent to PhoneBookParam after being masked.
			int phoneTypes = 0;
			//	reverse the order of the original values and build the unmasked value
			String typeBits = numberTypes.toString();
			StringBuffer bitBuffer = new StringBuffer();
			char[] bitArray = typeBits.toCharArray();

			for (int i = 0; i < bitArray.length; i++)
			{
				//	add only 0s and 1s
				if ((bitArray[i] == '0') || (bitArray[i] == '1'))
				{
					bitBuffer.append (bitArray[i]);
				}
			}
			//	keep only the lowest seven bits of the reversed value
			bitBuffer.reverse();
			int mask = (1 << 6);
			int masked = 0;
			int working = 0;
			// This parse needs at least one bit. Callers reach it only when some phone number was
			// stored, and every stored number added a type.
			working = Integer.parseInt (bitBuffer.toString(), 2);
			for (int m = 0; m < 7; m++)
			{
				masked = working & mask;
				mask = mask >> 1;
				phoneTypes += masked;
			}
			phoneBookParam.setNumberTypes (phoneTypes);

			ItemList tels = new ItemList();
			ItemList telAVs = new ItemList();
			String[] phoneNumbers = phones.toStringArray();

			// When overwriting, only the first number read is saved, regardless of its type. It is
			// stripped and cut to maxTelLen bytes.
			if (toUim)
			{
				phoneNumbers = new String[1];
				temp = firstPhone;
				temp = PhoneNumberEntry.stripSeparators (temp);
				byte[] phoneBytes = temp.getBytes();
				if (phoneBytes.length > maxTelLen)
				{
					truncationCount++;
					temp = VCard.firstBytesToString (phoneBytes, maxTelLen);
				}
				phoneNumbers[0] = temp;
			}

			//	strip the separators
			for (int i = 0; i < phoneNumbers.length; i++)
			{
				String strippedNumber = PhoneNumberEntry.stripSeparators (phoneNumbers[i]);
				byte[] phoneBytes = strippedNumber.getBytes();
				if (phoneBytes.length > maxTelLen)
				{
					truncationCount++;
					strippedNumber = VCard.firstBytesToString (phoneBytes, maxTelLen);
				}
				tels.add (strippedNumber);
			}

			phoneNumbers = telVPhones.toStringArray();

			//	strip the separators
			for (int i = 0; i < phoneNumbers.length; i++)
			{
				String strippedNumber = PhoneNumberEntry.stripSeparators (phoneNumbers[i]);
				byte[] phoneBytes = strippedNumber.getBytes();
				if (phoneBytes.length > maxTelLen)
				{
					truncationCount++;
					strippedNumber = VCard.firstBytesToString (phoneBytes, maxTelLen);
				}
				telAVs.add (strippedNumber);
			}

			//	prepare an ordered array, according to what's in "numberTypes",
			//	but ignore the empty ones (extra 0s and 1s)
			ItemList finalList = new ItemList();

			// Walks the reversed bit string from its end, which restores the original read order.
			// Each '0' takes the next TEL number and each '1' the next TEL-AV number. The walk
			// stops when the needed list runs out, or when overwriting after the first number.
			for (int j = bitBuffer.length() - 1; j >= 0 && (!toUim || finalList.isEmpty()); j--)
			{
				//	bit 0 --> take next from tels
				if (bitBuffer.charAt (j) == '0')
				{
					if (tels.isEmpty())
					{
						break;
					}
					finalList.addElement (tels.elementAt(0));
					tels.removeElementAt (0);
				}
				//	bit 1 --> take next from telAVs
				else if (bitBuffer.charAt (j) == '1')
				{
					if (telAVs.isEmpty())
					{
						break;
					}
					finalList.addElement (telAVs.elementAt(0));
					telAVs.removeElementAt (0);
				}
			}
			//	set array of phone numbers
			paramPlain.setPhoneNumbers (finalList.toStringArray());
		}
		else
		{
			phoneBookParam.setNumberTypes (0);
			paramPlain.setPhoneNumbers (null);
		}


		//	name
		if (toUim)
		{
			maxNameLen = 21;
		}
		else
		{
			maxNameLen = 32;
		}

		//	family names
		if (familyNames.size() > 0)
		{
			temp = familyNames.getString(0);
			temp = temp.trim();
			if (temp != null && temp.length() > 0)
			{
				byte[] strbytes = temp.getBytes();
				if (strbytes.length > maxNameLen)
				{
					truncationCount++;
					temp = VCard.firstBytesToString (strbytes, maxNameLen);
				}
				paramPlain.setName (temp);
			}
		}

		//	family name in kana
		temp = null; String kana = null;
		if (toUim)
		{
			maxKanaLen = 25;
		}
		else
		{
			maxKanaLen = 32;
		}

		if (kanaFamilyNames.size() > 0)
		{
			temp = kanaFamilyNames.getString(0);
			temp = temp.trim();
			if (temp != null && temp.length() > 0)
			{
				//	if overwriting, combine kana forms; otherwise expand kana forms
				if (toUim)
				{
					temp = KanaConverter.combineKana (temp);
				}
				else
				{
					temp = KanaConverter.expandKana (temp);
				}
				byte[] strbytes = temp.getBytes();
				if (strbytes.length > maxKanaLen)
				{
					truncationCount++;
					temp = VCard.firstBytesToString (strbytes, maxKanaLen);
				}
				paramPlain.setKana (temp);
			}
		}

		//	emails
		int maxEmails = 3;
		if (emails.size() > 0)
		{
			String[] s = new String[maxEmails];

			// With three or fewer addresses the whole list is used. Otherwise only the first
			// maxEmails are copied.
			if (maxEmails >= emails.size())
			{
				s = emails.toStringArray();
			}
			else
			{
				System.arraycopy (emails.toStringArray(), 0, s, 0, maxEmails);
			}

			for (int ii = 0; ii < s.length; ii++)
			{
				byte[] emailBytes = s[ii].getBytes();
				if (emailBytes.length > maxEmailLen)
				{
					truncationCount++;
					s[ii] = VCard.firstBytesToString (emailBytes, maxEmailLen);
				}
			}
			paramPlain.setMailAddresses (s);
		}

		int adrPieces = 0;
		ItemList adrTokens = new ItemList();
		StringBuffer adrBuffStr = null;

		//	addresses are stored only when not overwriting
		if (addresses.size() > 0 && ! toUim)
		{
			int commaCount = 0;

			int oneLen = 0;

			char[] chars = (addresses.getString(0)).trim().toCharArray();
			StringBuffer adrLabelBuffer = new StringBuffer();

			//	processing of address goes here
			char currChar = 0;

			for (int i = 0; i < chars.length; i++)
			{
				currChar = chars[i];

				//	backslash: an escaped comma is taken literally
				if (currChar == '\\')
				{
					int temp2 = i + 1;

					//	the address string has one more char to get...
					if (temp2 < chars.length)
					{
						//	if next character is a comma, add it literally; this is how vCard escapes it
						if (chars[temp2] == ',')
						{
							i++;
							currChar = chars[i];
							adrLabelBuffer.append (currChar);
						}
						//	no comma, keep the backslash and move on
						else
						{
							adrLabelBuffer.append (currChar);
						}
					}
					//	backslash is last char, take it literally
					else
					{
						adrLabelBuffer.append (currChar);
					}
				}
				//	non-escaped comma found (e.g. separators)
				else if (currChar == ',')
				{
					//	increase count
					commaCount++;
					//	add the string without including the comma
					adrTokens.add (adrLabelBuffer.toString());
					//	clear the buffer
					adrLabelBuffer.delete (0, adrLabelBuffer.length());
				}
				else
				{
					//	add a normal char and take next one
					adrLabelBuffer.append (currChar);
				}
			}

			//	add the remaining part of the address, if existant
			if (adrLabelBuffer.length() > 0)
			{
				//	increase count
				commaCount++;
				//	add the remaining string
				adrTokens.add (adrLabelBuffer.toString());
				//	clear the buffer
				adrLabelBuffer.delete(0, adrLabelBuffer.length());
			}

			String short1 = null;
			String short2 = null;
			String short3 = null;
			String short4 = null;

			// commaCount counts tokens, including a final token without a comma after it. For
			// example, "a,b,c" gives 3.
			switch (commaCount)
			{
				//	no address fields
				case 0:
				{
				}
				break;

				//	street only
				case 1:
				{
					if (adrTokens.elementAt(0).toString().length() < 62)
					{
						phoneBookParam.setStreet (adrTokens.elementAt(0).toString());
					}
					else
					{
						phoneBookParam.setStreet (adrTokens.elementAt(0).toString().substring(0, 62));
					}
				}
				break;

				//	street and additional address
				case 2:
				{
					oneLen = adrTokens.elementAt(0).toString().length();
					int twoLen = adrTokens.elementAt(1).toString().length();

					if (oneLen < 62)
					{
						short1 = adrTokens.elementAt(0).toString();
						phoneBookParam.setStreet (short1);
					}
					else
					{
						short1 = adrTokens.elementAt(0).toString();
						phoneBookParam.setStreet (short1.substring(0, 62));
					}

					if (twoLen < 62)
					{
						short2 = adrTokens.elementAt(1).toString();
						phoneBookParam.setAdditionalAddress (short2);
					}
					else
					{
						short2 = adrTokens.elementAt(1).toString();
						phoneBookParam.setAdditionalAddress (short2.substring(0, 62));
					}
				}
				break;

				//	from here on the first two fields are joined into the street
				case 3:
				{
					// The second field is put before the first to form the street. Both lengths
					// count toward the 62-character limit.
					adrBuffStr = new StringBuffer();
					adrBuffStr.append (adrTokens.elementAt(1).toString());
					adrBuffStr.append (adrTokens.elementAt(0).toString());
					String short7 = adrBuffStr.toString();
					adrBuffStr.delete (0, short7.length());

					adrPieces = adrTokens.elementAt(0).toString().length() +
							adrTokens.elementAt(1).toString().length();

					int threeLen = adrTokens.elementAt(2).toString().length();

					if (adrPieces < 62)
					{
						phoneBookParam.setStreet (short7);
					}
					else
					{
						phoneBookParam.setStreet (short7.substring(0, 62));
					}

					if (threeLen < 62)
					{
						short3 = adrTokens.elementAt(2).toString();
						phoneBookParam.setAdditionalAddress (short3);
					}
					else
					{
						short3 = adrTokens.elementAt(2).toString();
						phoneBookParam.setAdditionalAddress (short3.substring(0, 62));
					}
				}
				break;

				case 4:
				{
					adrBuffStr = new StringBuffer();
					adrBuffStr.append (adrTokens.elementAt(1).toString());
					adrBuffStr.append (adrTokens.elementAt(0).toString());
					String short7 = adrBuffStr.toString();
					adrBuffStr.delete (0, short7.length());

					adrPieces = adrTokens.elementAt(0).toString().length() +
							adrTokens.elementAt(1).toString().length();

					int threeLen = adrTokens.elementAt(2).toString().length();
					int fourLen = adrTokens.elementAt(3).toString().length();

					if (adrPieces < 62)
					{
						phoneBookParam.setStreet (short7);
					}
					else
					{
						phoneBookParam.setStreet (short7.substring(0, 62));
					}

					if (threeLen < 62)
					{
						short3 = adrTokens.elementAt(2).toString();
						phoneBookParam.setAdditionalAddress (short3);
					}
					else
					{
						short3 = adrTokens.elementAt(2).toString();
						phoneBookParam.setAdditionalAddress (short3.substring(0, 62));
					}

					if (fourLen < 32)
					{
						short4 = adrTokens.elementAt(3).toString();
						phoneBookParam.setCity (short4);
					}
					else
					{
						short4 = adrTokens.elementAt(3).toString();
						phoneBookParam.setCity (short4.substring(0, 32));
					}
				}
				break;

				case 5:
				{
					adrBuffStr = new StringBuffer();
					adrBuffStr.append (adrTokens.elementAt(1).toString());
					adrBuffStr.append (adrTokens.elementAt(0).toString());
					String short7 = adrBuffStr.toString();
					adrBuffStr.delete (0, short7.length());

					adrPieces = adrTokens.elementAt(0).toString().length() +
							adrTokens.elementAt(1).toString().length();

					int threeLen = adrTokens.elementAt(2).toString().length();
					int fourLen = adrTokens.elementAt(3).toString().length();
					int fiveLen = adrTokens.elementAt(4).toString().length();

					if (adrPieces < 62)
					{
						phoneBookParam.setStreet (short7);
					}
					else
					{
						phoneBookParam.setStreet (short7.substring(0, 62));
					}

					if (threeLen < 62)
					{
						short3 = adrTokens.elementAt(2).toString();
						phoneBookParam.setAdditionalAddress (short3);
					}
					else
					{
						short3 = adrTokens.elementAt(2).toString();
						phoneBookParam.setAdditionalAddress (short3.substring(0, 62));
					}

					if (fourLen < 32)
					{
						short4 = adrTokens.elementAt(3).toString();
						phoneBookParam.setCity (short4);
					}
					else
					{
						short4 = adrTokens.elementAt(3).toString();
						phoneBookParam.setCity (short4.substring(0, 32));
					}

					if (fiveLen < 32)
					{
						short4 = adrTokens.elementAt(4).toString();
						phoneBookParam.setState (short4);
					}
					else
					{
						short4 = adrTokens.elementAt(4).toString();
						phoneBookParam.setState (short4.substring(0, 32));
					}
				}
				break;

				//	from six fields on the zip code is checked
				case 6:
				{
					adrBuffStr = new StringBuffer();
					adrBuffStr.append (adrTokens.elementAt(1).toString());
					adrBuffStr.append (adrTokens.elementAt(0).toString());
					String adrZeroPlusOne = adrBuffStr.toString();
					adrBuffStr.delete (0, adrZeroPlusOne.length());

					adrPieces = adrTokens.elementAt(0).toString().length() +
							adrTokens.elementAt(1).toString().length();

					int threeLen = adrTokens.elementAt(2).toString().length();
					int fourLen = adrTokens.elementAt(3).toString().length();
					int fiveLen = adrTokens.elementAt(4).toString().length();
					int sixLen = adrTokens.elementAt(5).toString().length();

					if (adrPieces < 62)
					{
						phoneBookParam.setStreet (adrZeroPlusOne);
					}
					else
					{
						phoneBookParam.setStreet (adrZeroPlusOne.substring(0, 62));
					}

					if (threeLen < 62)
					{
						short3 = adrTokens.elementAt(2).toString();
						phoneBookParam.setAdditionalAddress (short3);
					}
					else
					{
						short3 = adrTokens.elementAt(2).toString();
						phoneBookParam.setAdditionalAddress (short3.substring(0, 62));
					}

					if (fourLen < 32)
					{
						short4 = adrTokens.elementAt(3).toString();
						phoneBookParam.setCity (short4);
					}
					else
					{
						short4 = adrTokens.elementAt(3).toString();
						phoneBookParam.setCity (short4.substring(0, 32));

					}
					if (fiveLen < 32)
					{
						short4 = adrTokens.elementAt(4).toString();
						phoneBookParam.setState (short4);
					}
					else
					{
						short4 = adrTokens.elementAt(4).toString();
						phoneBookParam.setState (short4.substring(0, 32));
					}

					//	zip codes, must be only numbers and shorter than 32
					invalidAdrFields = 0;

					//	ensure to get the right length in bytes
					byte[] zipcode = (adrTokens.elementAt(5).toString()).getBytes();

					// Only bytes '0' to '9' and '-' (45) are accepted. Any other byte leaves the
					// zip unset and marks the address invalid for the message below.
					for (int bb = 0; bb < zipcode.length; bb++)
					{
						//	not a number, and not a hyphen
						if ((zipcode[bb] <= 47 || zipcode[bb] >= 58) && (zipcode[bb] != 45))
						{
							invalidAdrFields++;
						}
					}

					//	the postal code may contain only digits and hyphens
					if (invalidAdrFields == 0)
					{
						if (sixLen < 32)
						{
							phoneBookParam.setZip (adrTokens.elementAt(5).toString());
						}
						else
						{
							phoneBookParam.setZip (adrTokens.elementAt(5).toString().substring(0, 32));
						}
					}
					else
					{
						phoneBookParam.setZip (null);
					}
				}
				break;

				//	seven fields: the last one is the country
				case 7:
				{
					adrBuffStr = new StringBuffer();
					adrBuffStr.append (adrTokens.elementAt(1).toString());
					adrBuffStr.append (adrTokens.elementAt(0).toString());
					String adrZeroPlusOne = adrBuffStr.toString();
					adrBuffStr.delete (0, adrZeroPlusOne.length());

					adrPieces = adrTokens.elementAt(0).toString().length() +
							adrTokens.elementAt(1).toString().length();

					int threeLen = adrTokens.elementAt(2).toString().length();
					int fourLen = adrTokens.elementAt(3).toString().length();
					int fiveLen = adrTokens.elementAt(4).toString().length();
					int sixLen = adrTokens.elementAt(5).toString().length();
					int sevenLen = adrTokens.elementAt(6).toString().length();

					if (adrPieces < 62)
					{
						if (adrZeroPlusOne == null)
						{
							phoneBookParam.setStreet (null);
						}
						else
						{
							phoneBookParam.setStreet (adrZeroPlusOne);
						}
					}
					else
					{
						phoneBookParam.setStreet (adrZeroPlusOne.substring (0, 62));
					}

					if (threeLen < 62)
					{
						short3 = adrTokens.elementAt(2).toString();
						phoneBookParam.setAdditionalAddress (short3);
					}
					else
					{
						short3 = adrTokens.elementAt(2).toString();
						phoneBookParam.setAdditionalAddress (short3.substring(0, 62));
					}

					if (fourLen < 32)
					{
						short4 = adrTokens.elementAt(3).toString();
						phoneBookParam.setCity (short4);
					}
					else
					{
						short4 = adrTokens.elementAt(3).toString();
						phoneBookParam.setCity (short4.substring(0, 32));
					}

					if (fiveLen < 32)
					{
						short4 = adrTokens.elementAt(4).toString();
						phoneBookParam.setState (short4);
					}
					else
					{
						short4 = adrTokens.elementAt(4).toString();
						phoneBookParam.setState (short4.substring(0, 32));
					}

					//	zip codes, must be only numbers and shorter than 32
					invalidAdrFields = 0;

					//	ensure to get the right length in bytes
					byte[] zipcode = (adrTokens.elementAt(5).toString()).getBytes();

					for (int bb = 0; bb < zipcode.length; bb++)
					{
						//	not a number, and not a hyphen
						if ((zipcode[bb] <= 47 || zipcode[bb] >= 58) && (zipcode[bb] != 45))
						{
							invalidAdrFields++;
						}
					}

					//	the postal code may contain only digits and hyphens
					if (invalidAdrFields == 0)
					{
						if (sixLen < 32)
						{
							phoneBookParam.setZip (adrTokens.elementAt(5).toString());
						}
						else
						{
							phoneBookParam.setZip (adrTokens.elementAt(5).toString().substring(0, 32));
						}
					}
					else
					{
						phoneBookParam.setZip (null);
					}

					if (sevenLen < 32)
					{
						short4 = adrTokens.elementAt(6).toString();
						phoneBookParam.setCountry (short4);
					}
					else
					{
						short4 = adrTokens.elementAt(6).toString();
						phoneBookParam.setCountry (short4.substring(0, 32));
					}
				}
				break;

				//	more than seven fields: the remaining fields are appended to the country
				default:
				{
					adrBuffStr = new StringBuffer();
					adrBuffStr.append (adrTokens.elementAt(1).toString());
					adrBuffStr.append (adrTokens.elementAt(0).toString());
					String adrZeroPlusOne = adrBuffStr.toString();
					String adrRest = null;

					adrPieces = adrTokens.elementAt(0).toString().length() +
						adrTokens.elementAt(1).toString().length();

					int threeLen = adrTokens.elementAt(2).toString().length();
					int fourLen = adrTokens.elementAt(3).toString().length();
					int fiveLen = adrTokens.elementAt(4).toString().length();
					int sixLen = adrTokens.elementAt(5).toString().length();

					StringBuffer adrBuff = new StringBuffer();

					// Fields after the seventh are appended to the seventh and stored as the
					// country, cut to 32 characters.
					int addLen = commaCount - 7;

					for (int j = 1; j <= addLen; j++)
					{
						adrBuff.append (adrTokens.elementAt(j + 6).toString());
					}

					int sevenLen = adrTokens.elementAt(6).toString().concat (adrBuff.toString()).length();
					adrRest = adrTokens.elementAt(6).toString().concat (adrBuff.toString());

					if (adrPieces < 62)
					{
						if (adrZeroPlusOne == null)
						{
							phoneBookParam.setStreet (null);
						}
						else
						{
							phoneBookParam.setStreet (adrZeroPlusOne);
						}
					}
					else
					{
						phoneBookParam.setStreet (adrZeroPlusOne.substring (0, 62));
					}

					if (threeLen < 62)
					{
						short3 = adrTokens.elementAt(2).toString();
						phoneBookParam.setAdditionalAddress (short3);
					}
					else
					{
						short3 = adrTokens.elementAt(2).toString();
						phoneBookParam.setAdditionalAddress (short3.substring(0, 62));
					}

					if (fourLen < 32)
					{
						short4 = adrTokens.elementAt(3).toString();
						phoneBookParam.setCity (short4);
					}
					else
					{
						short4 = adrTokens.elementAt(3).toString();
						phoneBookParam.setCity (short4.substring (0, 32));
					}
					if (fiveLen < 32)
					{
						short4 = adrTokens.elementAt(4).toString();
						phoneBookParam.setState (short4);
					}
					else
					{
						short4 = adrTokens.elementAt(4).toString();
						phoneBookParam.setState (short4.substring (0, 32));
					}

					//	zip codes, must be only numbers and shorter than 32
					invalidAdrFields = 0;

					//	ensure to get the right length in bytes
					byte[] zipcode = (adrTokens.elementAt(5).toString()).getBytes();

					for (int bb = 0; bb < zipcode.length; bb++)
					{
						//	not a number, and not a hyphen
						if ((zipcode[bb] <= 47 || zipcode[bb] >= 58) && (zipcode[bb] != 45))
						{
							invalidAdrFields++;
						}
					}

					//	the postal code may contain only digits and hyphens
					if (invalidAdrFields == 0)
					{
						if (sixLen < 32)
						{
							phoneBookParam.setZip (adrTokens.elementAt(5).toString());
						}
						else
						{
							phoneBookParam.setZip (adrTokens.elementAt(5).toString().substring(0, 32));
						}
					}
					else
					{
						phoneBookParam.setZip (null);
					}

					if (sevenLen < 32)
					{
						phoneBookParam.setCountry (adrRest);
					}
					else
					{
						phoneBookParam.setCountry (adrRest.substring(0, 32));
					}
				}
			}
		}


		//	birthdays
		if (birthdays.size() > 0 && !toUim)
		{
			String dateData = birthdays.getString(0);

			//	ensure to get the size in bytes
			byte[] mText = dateData.getBytes();

			if (dateData.length() != 0)
			{
				//	only the digits 0-9 are accepted
				for (int h = 0; h < mText.length; h++)
				{
					// Both branches count the byte as invalid. Only bytes '0' to '9' in the
					// default encoding pass.
					if (mText[h] == -126)
					{
						invalidBdayData++;
					}
					else if (mText[h] < 0x30 || mText[h] > 0x39)
					{
						invalidBdayData++;
					}
				}
				//	all good, so parse the date
				if (invalidBdayData == 0)
				{
					//	YYYYMMDD
					int year1 = Integer.parseInt (dateData.substring (0, 4));
					int month1 = Integer.parseInt (dateData.substring (4, 6));
					int day1 = Integer.parseInt (dateData.substring (6, 8));

					if (year1 <= 0 || month1 <= 0 || month1 > 12 || day1 <= 0 || day1 > 31)
					{
						invalidDateData++;
					}

					//	the year must lie within the last 100 years
					Calendar calendar = Calendar.getInstance();
					int currentYear = calendar.get (Calendar.YEAR);
					int range = 100;

					// Birth years later than the current year, or more than 100 years back, are
					// rejected. For example, 1900 is rejected in 2024, since 2024 - 100 = 1924.
					if (year1 > currentYear || year1 < currentYear - range)
					{
						invalidDateData++;
					}

					//	no invalid data at all
					if (invalidDateData == 0)
					{
						phoneBookParam.setBirthyear (year1);
						phoneBookParam.setBirthmonth (month1);
						phoneBookParam.setBirthday (day1);
					}
				}
			}
		}


		//	homepage
		//	if url length > max allowed length, truncate url
		if (urls.size() > 0 && !toUim)
		{
			maxAddrLen = 128;
			String uriData = urls.getString(0);
			char[] chars = uriData.toCharArray();

			if (uriData.length() != 0)
			{
				if (chars.length > maxAddrLen)
				{
					truncationCount++;
					phoneBookParam.setHomePage ((urls.getString(0)).substring (0, 128));
				}
				else
				{
					phoneBookParam.setHomePage (urls.getString(0));
				}
			}
		}

		//	nicknames
		if (nicknames.size() > 0 && !toUim)
		{
			maxNickLen = 32;
			temp = nicknames.getString(0);

			// The warning is counted by characters, while truncateSjis cuts the stored value to
			// maxNickLen.
			if (temp.length() > maxNickLen)
			{
				truncationCount++;
			}

			String tmpShortedNickname = KanaConverter.truncateSjis (temp, maxNickLen);
			phoneBookParam.setNickname (tmpShortedNickname);
		}


		//	notes
		if (notes.size() > 0 && !toUim)
		{
			maxNoteLen = 128;
			String text = notes.getString(0);
			char[] chars = text.toCharArray();

			if (text.length() != 0)
			{
				if (chars.length > maxNoteLen)
				{
					truncationCount++;
					phoneBookParam.setNotes (notes.getString(0).substring (0, 128));
				}
				else
				{
					phoneBookParam.setNotes (notes.getString(0));
				}
			}
		}


		if ((invalidDateData > 0)
					|| (invalidBdayData > 0)
					|| (invalidAdrFields > 0)
					|| hasErrors())
		{
			navigator.showTimedScreenWait(UiStrings.invalidDataMessage, (byte) 0);
		}

		if (truncationCount > 0)
		{
			navigator.showTimedScreenWait(UiStrings.charLimitWarning, (byte) 0);
		}

		int rc = 0;
		if (toUim)
		{
			if (familyNames.size() == 0 && kanaFamilyNames.size() == 0 &&
					phones.size() == 0 && telVPhones.size() == 0 &&
					emails.size() == 0)
			{
				navigator.showTimedScreenWait(UiStrings.registrationNotPossibleMessage, (byte) 0);
			}
			else
			{
				rc = PhoneBookExtension.addEntry (paramPlain, phoneBookParam, true);
			}
		}
		else
		{
			rc = PhoneBookExtension.addEntry (paramPlain, phoneBookParam, toUim);
		}
		Debug.log (0, "Return code :" + rc);

		reportAddResult (rc, toUim);
	}


	/**
	 * Does nothing for a vCard.
	 */
	public void updatePhoneBook (boolean toUim)
		throws com.nttdocomo.system.InterruptedOperationException, com.nttdocomo.system.StoreException
	{
	}

	public String getDisplayText()
	{
		return vcardText.toString();
	}


	public boolean isValid()
	{
		return hasData;
	}


	/**
	 * For a non-Japanese address, the fields are joined with commas. For a Japanese address,
	 * fields are concatenated without separators, and fields ending in a comma are left out.
	 */
	private String joinFields(ItemList addressTokens, boolean isJapanAddress)
	{
		StringBuffer value = new StringBuffer();
		String current = null;

		for (int i = 0; i < addressTokens.size(); i++)
		{
			current = addressTokens.elementAt(i).toString();

			//	in a Japanese address, items ending with a comma are left out
			if (!current.endsWith (",") || !isJapanAddress)
			{
				value.append (addressTokens.elementAt(i).toString());
			}

			//	if item is not last one then append comma if address is not Japanese
			if (!isJapanAddress && i < addressTokens.size() - 1)
			{
				//	append comma
				value.append (',');
			}
		}
		return value.toString();
	}


	/**
	 * Returns the text with vCard field separators dropped and escaped commas kept. Null or empty
	 * input is returned unchanged.
	 */
	private String unescapeValue (String text)
	{
		if (text != null && text.length() > 0)
		{
			StringBuffer temp = new StringBuffer();
			char[] chars = text.toCharArray();
			for (int i = 0; i < chars.length; i++)
			{
				// Backslash and the other char value listed here are handled the same way. If the
				// next char is a comma or its alternate value, only that char is kept. Otherwise
				// the backslash char itself is kept.
				if (chars[i] == '\\' || chars[i] == (char)0x818F)
				{
					//	an escaped comma is kept, otherwise the backslash itself
					int temp2 = i + 1;
					if (temp2 < chars.length)
					{
						if (chars[temp2] == ',' || chars[temp2] == (char)0x8143)
						{
							i++;
							temp.append (chars[i]);
						}
						else
						{
							temp.append (chars[i]);
						}
					}
					else
					{
						temp.append (chars[i]);
					}
				}
				else if (chars[i] == ',' || chars[i] == (char)0x8143)
				{
					//	swallow commas,...
				}
				else
				{
					//	...and add all others
					temp.append (chars[i]);
				}
			}
			text = temp.toString();
		}
		return text;
	}


	/**
	 * Splits an address at unescaped commas into tmpAdrList and appends the comma count as a final
	 * Integer, which callers must read and remove. commaCount is a local copy, so counting starts
	 * from the value passed in. For example, "a,b,c" gives ["a","b","c", 2].
	 */
	private ItemList splitAddress(String str, int commaCount, ItemList tmpAdrList)
	{
		StringBuffer currStr = new StringBuffer();

		//	processing of address goes here; c is the current character
		char[] chars = str.toCharArray();
		char c = 0;
		for (int i = 0; i < chars.length; i++)
		{
			c = chars[i];
			if (c != ',')
			{
				//	if not a comma, append and take next
				currStr.append (c);
			}
			else
			{
				// A leading comma is stored as a token "," that is then dropped from the buffer.
				// joinFields leaves such comma-ending tokens out of Japanese addresses.
				if (i == 0) // address begins with a separation
				{
					commaCount++;
					currStr.append (c);
					tmpAdrList.add (currStr.toString().trim());
					currStr.deleteCharAt (0);
				}
				else if (chars[i - 1] == '\\') // escaped comma, replaces the backslash
				{
					// "\," keeps the comma in the current token and overwrites the backslash, so
					// the token is not split here.
					currStr.setCharAt (currStr.length() - 1, c);
				}
				else // other comma
				{
					commaCount++;
					tmpAdrList.add (currStr.toString().trim());
					// The end index i is at least the buffer length, and StringBuffer.delete
					// clamps it, so this clears the buffer.
					currStr.delete (0, i);
				}
			}
		}

		//	add last token if present
		if (currStr.length() > 0)
		{
			tmpAdrList.add (currStr.toString().trim());
			currStr.delete (0, currStr.length());
		}
		//	merge the seventh and eighth fields if there are many commas
		if (commaCount > 6 && tmpAdrList.size() > 7
					&& tmpAdrList.elementAt (7) != null)
		{
			String elem = tmpAdrList.elementAt (6).toString().
						concat (tmpAdrList.elementAt (7).toString());
			tmpAdrList.removeElementAt (7);  // purge both elements
			tmpAdrList.removeElementAt (6);
			tmpAdrList.insertElementAt (elem, 6); // and insert merged element
		}

		//	append the comma count as the last element
		tmpAdrList.add (new Integer (commaCount));

		System.out.println ("Vcard.checkAdr() - Completed");
		return tmpAdrList;
	}

}
