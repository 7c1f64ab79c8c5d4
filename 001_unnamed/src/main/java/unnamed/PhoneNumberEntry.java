/*
 * Wraps one number and offers voice or video calls, copy and phone-book entry for it. A tel-av:
 * prefix or an explicit type decides which call options appear. getFormattedNumber filters the raw
 * number and drops bracket and dash characters, keeping the result in formattedNumber. The
 * phone-book methods read formattedNumber, so showDetails or getFormattedNumber must run before
 * them.
 */
package unnamed;

import com.motorola.extensions.PhoneBookExtension;
import com.motorola.extensions.PhoneBookParamExt;
import com.nttdocomo.system.InterruptedOperationException;
import com.nttdocomo.system.PhoneBookParam;
import com.nttdocomo.system.StoreException;

public class PhoneNumberEntry extends BaseHandler implements Exportable,
        Dialable {

    /**
     * Passed as the target of the actions this entry creates.
     */
    private final PhoneNumberEntry self;
    /**
     * Seven characters long, matching the substring(7) that strips it.
     */
    private final String TEL_AV_PREFIX = "tel-av:";
    private String number;
    /**
     * The number without any tel-av: prefix; copy uses it, so brackets and dashes survive there.
     */
    private String rawNumber;
    private String formattedNumber;
    private boolean hasNumber = false;
    private boolean hasPhone = false;
    private boolean hasTelAv = false;

    public PhoneNumberEntry(String num) {

        number = num;

        // A null number leaves hasNumber, hasPhone and hasTelAv false and rawNumber null, so
        // isValid reports nothing to show.
        if (number != null) {
            hasNumber = true;

            // Example: "tel-av:0312" sets hasTelAv and gives rawNumber "0312"; "0312" sets
            // hasPhone and keeps "0312".
            if (number.startsWith(TEL_AV_PREFIX)) {
                hasTelAv = true;
                rawNumber = number.substring(7);
            } else {
                hasPhone = true;
                rawNumber = number;
            }
        }
        self = this;
    }

    /**
     * 111 forces voice only and 222 video only; any other type enables both, overriding what the
     * prefix chose.
     */
    public PhoneNumberEntry(String number, int type) {
        this(number);

        if (type == 111) {
            hasPhone = true;
            hasTelAv = false;
        } else if (type == 222) {
            hasPhone = false;
            hasTelAv = true;
        } else {
            hasPhone = true;
            hasTelAv = true;
        }
    }

    /**
     * Filter mode 19 is used for video numbers and 18 otherwise. A null filter result is returned
     * and stored without normalizing.
     */
    public String getFormattedNumber() {
        formattedNumber = CharsetFilter.encodeByMode(rawNumber, hasTelAv ? 19 : 18);

        if (formattedNumber != null) {
            formattedNumber = normalizeNumber(formattedNumber);
        }

        return formattedNumber;
    }

    public void init() {
        navigator.addPanelLink(ActionFactory.createAction((byte) 0, number, self));
    }

    /**
     * Computes formattedNumber first so the call actions carry it. Both call options appear only
     * when both flags are set. The video action puts tel-av: back in front of the number.
     */
    public void showDetails() {
        getFormattedNumber();
        navigator.setListTitle(UiStrings.telephoneOptionsLabel);
        navigator.addItem(ActionFactory.createAction((byte) 8, UiStrings.addToPhonebookLabel, self),

                true);

        if (hasPhone && hasTelAv) {
            navigator.addItem(ActionFactory.createArgsAction((byte) 26, UiStrings.voiceCallLabel, new String[]{
                        formattedNumber
                    }), true);

            navigator.addItem(ActionFactory.createArgsAction((byte) 28, UiStrings.videoCallLabel, new String[]{
                        (new StringBuffer()).append("tel-av:").append(formattedNumber).toString()
                    }),
                    true);
        } else if (hasPhone) {
            navigator.addItem(ActionFactory.createArgsAction((byte) 26, UiStrings.voiceCallLabel, new String[]{
                        formattedNumber
                    }), true);
        } else if (hasTelAv) {
            navigator.addItem(ActionFactory.createArgsAction((byte) 28, UiStrings.videoCallLabel, new String[]{
                        (new StringBuffer()).append("tel-av:").append(formattedNumber).toString()
                    }),
                    true);
        }

        navigator.addItem(ActionFactory.createArgsAction((byte) 22, UiStrings.copyLabel, new String[]{
                    rawNumber
                }), true);

        navigator.addItem(ActionFactory.createAction((byte) 16, UiStrings.copyAllBarcodeLabel, self),
                true);

        if (!isFromHistory()) {
            navigator.addItem(ActionFactory.createAction((byte) 18, UiStrings.saveBarcodeLabel, self),
                    true);
        }

        navigator.setListRightAction(ActionFactory.createAction((byte) 4, UiStrings.returnLabel, self));
    }

    /**
     * Video-only numbers are marked with number type 1. The number loses its separators and is cut
     * to 26 bytes, with a warning that blocks about two seconds. Example: a 30-byte number keeps
     * its first 26 bytes.
     */
    public void addToPhoneBook(boolean toUim) throws InterruptedOperationException, StoreException {
        PhoneBookParam pbp = new PhoneBookParam();
        PhoneBookParamExt pbpExt = new PhoneBookParamExt();

        if (hasTelAv && !hasPhone) {
            pbpExt.setNumberTypes(1);
        }

        String phoneNumberForPhoneBook = stripSeparators(formattedNumber);
        int limitExceeded = 0;
        int maxTelNumberLength = 26;
        byte numberBytes[] = phoneNumberForPhoneBook.getBytes();

        if (numberBytes.length > 26) {
            limitExceeded++;
            phoneNumberForPhoneBook = VCard.firstBytesToString(numberBytes, maxTelNumberLength);
        }

        if (limitExceeded > 0) {
            navigator.showTimedScreenWait(UiStrings.charLimitWarning, (byte) 0);
        }

        pbp.addPhoneNumber(phoneNumberForPhoneBook);
        reportAddResult(PhoneBookExtension.addEntry(pbp, pbpExt, toUim), toUim);
    }

    /**
     * Prepares the number as addToPhoneBook does, then passes it to updateEntry as the
     * PhoneBookParam's first phone number; the last argument is true for video-only numbers.
     */
    public void updatePhoneBook(boolean toUim) throws InterruptedOperationException, StoreException,
            IllegalArgumentException {
        PhoneBookParam pbp = new PhoneBookParam();
        PhoneBookParamExt pbpExt = new PhoneBookParamExt();

        if (hasTelAv && !hasPhone) {
            pbpExt.setNumberTypes(1);
        }

        String phoneNumberForPhoneBook = stripSeparators(formattedNumber);
        int limitExceeded = 0;
        int maxTelNumberLength = 26;
        byte numberBytes[] = phoneNumberForPhoneBook.getBytes();

        if (numberBytes.length > 26) {
            limitExceeded++;
            phoneNumberForPhoneBook = VCard.firstBytesToString(numberBytes, maxTelNumberLength);
        }

        if (limitExceeded > 0) {
            navigator.showTimedScreenWait(UiStrings.charLimitWarning, (byte) 0);
        }

        pbp.addPhoneNumber(phoneNumberForPhoneBook);

        // toUim picks store 1 (the UIM), the other branch store 0; on store 1, -1 means no valid
        // UIM was found, and on both -2 means the entry could not be registered.
        if (toUim) {
            int result = PhoneBookExtension.updateEntry(1, pbp.getPhoneNumber(0), UiStrings.emptyLabel, UiStrings.emptyLabel,
                    (hasTelAv && !hasPhone));
            Debug.log(0, (new Integer(result)).toString());

            if (result == -1) {
                navigator.showTimedScreenWait(UiStrings.validUimNotFoundMessage, (byte) 0);
            }

            if (result == -2) {
                navigator.showTimedScreenWait(UiStrings.registrationNotPossibleMessage, (byte) 0);
            }
        } else {
            int result = PhoneBookExtension.updateEntry(0, pbp.getPhoneNumber(0), UiStrings.emptyLabel, UiStrings.emptyLabel,
                    (hasTelAv && !hasPhone));

            if (result == -2) {
                navigator.showTimedScreenWait(UiStrings.registrationNotPossibleMessage, (byte) 0);
            }

            Debug.log(0, (new Integer(result)).toString());
        }
    }

    public String getDisplayText() {
        return (new StringBuffer()).append(separator).append(number).toString();
    }

    public boolean isValid() {
        return hasNumber;
    }

    /**
     * Drops '(', ')' and '-' from both kinds of character. A two-byte pair with no table entry
     * (lookup 0) is dropped, as is a lead byte at the end with no second byte. Example: "(03)-12"
     * gives "0312".
     */
    private String normalizeNumber(String source) {
        byte bytes[] = source.getBytes();
        // Sized to the input, since output is never longer.
        GrowableByteBuffer buffer = new GrowableByteBuffer(bytes.length);

        for (int i = 0; i < bytes.length; i++) {
            byte ch = bytes[i];

            // Negative bytes start a two-byte character that is mapped through the lookup table
            if (ch >= 0) {
                if (((char) ch != ')') && ((char) ch != '(') && ((char) ch != '-')) {
                    buffer.write(ch);
                }

                continue;
            }

            if (i + 1 < bytes.length) {
                ch = lookupChar(ch, bytes[++i]);

                if ((ch == 0) || (ch == '(') || (ch == ')') || (ch == '-')) {
                    continue;
                }

                buffer.write(ch);
            }
        }

        return buffer.asString();
    }

    /**
     * Builds the hex key for the pair and scans sjisToAscii row by row for a matching first
     * column. It returns the first character of that row's second column as a byte, or 0 when no
     * row matches.
     */
    private byte lookupChar(byte byte1, byte byte2) {
        String source = CharCodes.pairToHex(byte1, byte2);

        for (int i = 0; i < TelDataParser.sjisToAscii.length; i++) {
            if (source.equals(TelDataParser.sjisToAscii[i][0])) {
                return (byte) TelDataParser.sjisToAscii[i][1].charAt(0);
            }
        }

        return 0;
    }

    /**
     * Maps full-width P, full-width p and 'P' to 'p'. It removes every '+' and puts a single '+'
     * in front if any was seen. Example: "81+3P12" gives "+813p12". source must not be null.
     */
    public static String stripSeparators(String source) {
        char chars[] = source.toCharArray();

        StringBuffer buffer = new StringBuffer();

        boolean plusSign = false;
        for (int i = 0; i < chars.length; i++) {
            if ((chars[i] == '\uff30') || (chars[i] == '\uff50') || (chars[i] == 'P')) {
                buffer.append('p');
            } else if (chars[i] == '+') {
                plusSign = true;
            } else {
                buffer.append(chars[i]);
            }
        }

        return plusSign ? (new StringBuffer()).append('+').append(buffer.toString()).toString() : buffer.toString();
    }
}
