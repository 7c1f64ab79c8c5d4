/*
 * Holds one e-mail taken from prefixed parts and shows it on the shared panel and the option list.
 * init walks the parts once. It fills address, toAddresses, subject and body, and appends each
 * line it shows to log, which getDisplayText returns. It must run before the getters and
 * phone-book methods see anything but their defaults. Each e-mail-like TO: value gets its own
 * child EmailMessage, built from that one address and offered as a panel link. The getters cut
 * values to byte limits and record the cut in truncated.
 */
package unnamed;

import com.motorola.extensions.PhoneBookExtension;
import com.motorola.extensions.PhoneBookParamExt;
import com.nttdocomo.system.InterruptedOperationException;
import com.nttdocomo.system.PhoneBookParam;
import com.nttdocomo.system.StoreException;

public class EmailMessage extends BaseHandler implements Exportable {

    /**
     * Passed as the target of the actions this handler creates; the single-address constructor
     * sets it through the array constructor it delegates to.
     */
    private final EmailMessage self;
    private StringBuffer log = new StringBuffer();
    private String address;
    private String subject;
    private String body;
    /**
     * Five recipient slots that init fills in the order the e-mail-like TO: values appear; values
     * after the fifth are shown but not stored, and unused slots stay null.
     */
    private String[] toAddresses = new String[5];
    /**
     * Returned by hasContent; set once a non-empty TO: value is read.
     */
    private boolean hasRecipients = false;
    private boolean omitHeader = false;
    private boolean showLabel = true;
    /**
     * Set by getToAddresses, getSubject or getBody when they cut a value, and never cleared.
     */
    private boolean truncated = false;
    /**
     * Cleared when a TO: value is not e-mail-like, or when filtering changes the subject or body.
     */
    private boolean valid = true;
    private PrefixedData[] parts;

    public EmailMessage(String to) {
        this(new PrefixedData[]{
                    new PrefixedData("TO:",
                    to == null
                    ? ";" : to)
                });

        hasRecipients = to != null && to.length() > 0;
        address = to == null ? ";" : to;
        toAddresses[0] = address;
        // Keeps the receiver heading out of this child's panel, which shows only the address link.
        showLabel = false;
    }

    public EmailMessage(PrefixedData[] emailParts) {
        parts = emailParts;
        self = this;
    }

    public EmailMessage(PrefixedData[] emailParts, boolean omitHeader) {
        this(emailParts);
        this.omitHeader = omitHeader;
    }

    public void init() {
        int recipient = 0;
        System.out.println("Email.init() started!");

        System.out.println(new StringBuffer().append("doLabel ? ").append(showLabel ? "Yes" : "No").toString());

        // With omitHeader, a compose button replaces the heading and hasRecipients is cleared. A
        // later TO: part with content sets it again.
        if (omitHeader) {
            hasRecipients = false;
            navigator.addPanelItem(ActionFactory.createAction((byte) 0, UiStrings.composeMessageLabel, self),

                    true);

            log.append((new StringBuffer()).append(UiStrings.composeMessageLabel).append(separator).toString());
        }

        for (int i = 0; i < parts.length; i++) {
            String content = null;

            // ";" marks an empty field, so it is shown as the empty label.
            if (";".equals(parts[i].getValue())) {
                content = UiStrings.emptyLabel;
            } else {
                content = parts[i].getValue();
            }

            System.out.println((new StringBuffer()).append("Content: ").append(content).toString());

            if ("TO:".equals(parts[i].getUpperPrefix())) {
                if (showLabel) {
                    navigator.setPanelText(UiStrings.receiverLabel);
                    log.append((new StringBuffer()).append(UiStrings.receiverLabel).append(separator).toString());
                }

                if ((content != null) && (content.length() > 0)) {
                    hasRecipients = true;

                    // Only e-mail-like values become links. The first one also becomes address,
                    // unless the constructor already set it.
                    if (CharsetFilter.isEmailLike(content)) {
                        if (address == null) {
                            address = content;
                        }

                        // The child shares this handler as parent and the same origin, so opening
                        // the link shows a message for that single address.
                        BaseHandler session = new EmailMessage(content);
                        session.setParent(self);
                        session.setOrigin(origin);

                        // recipient counts stored addresses and stops at the array length, so a
                        // sixth address is linked but not stored.
                        if (recipient < toAddresses.length) {
                            toAddresses[recipient++] = content;
                        }

                        navigator.addPanelLink(ActionFactory.createAction(
                                (byte) 0, content, session));
                        log.append((new StringBuffer()).append(content).append(separator).toString());
                    } else {
                        // A non-address value is shown as plain text. It overwrites address and
                        // the first recipient slot with the empty label, even if an earlier TO:
                        // value had set them.
                        valid = false;
                        navigator.setPanelText(content);
                        address = UiStrings.emptyLabel;
                        toAddresses[0] = address;
                    }
                }
            } else if ("SUB:".equals(parts[i].getUpperPrefix())) {
                // Only the first SUB: part sets subject, but later ones are still displayed.
                // Filter mode 17 is applied, and any change the filter makes marks the message
                // invalid.
                if (subject == null) {
                    String stripped = CharsetFilter.encodeByMode(content, 17);

                    if (!content.equals(stripped)) {
                        valid = false;
                    }

                    subject = stripped;
                }

                if ((content != null) && (content.length() > 0)) {
                    navigator.setPanelText((new StringBuffer()).append(UiStrings.subjectLabel).append(separator).append(content).toString());
                    log.append((new StringBuffer()).append(UiStrings.subjectLabel).append(separator).append(content).append(separator).toString());
                } else {
                    navigator.setPanelText(UiStrings.subjectLabel);
                    log.append((new StringBuffer()).append(UiStrings.subjectLabel).append(separator).toString());
                }
            } else if ("BODY:".equals(parts[i].getUpperPrefix())) {
                // Same rule as the subject, using filter mode 3: the first BODY: part wins, and a
                // filtered difference clears valid.
                if (body == null) {
                    String stripped = CharsetFilter.encodeByMode(content, 3);

                    if (!content.equals(stripped)) {
                        valid = false;
                    }

                    body = stripped;
                }

                if ((content != null) && (content.length() > 0)) {
                    navigator.setPanelText((new StringBuffer()).append(UiStrings.messageLabel).append(separator).append(content).toString());
                    log.append((new StringBuffer()).append(UiStrings.messageLabel).append(separator).append(content).append(separator).toString());
                } else {
                    navigator.setPanelText(UiStrings.messageLabel);
                    log.append((new StringBuffer()).append(UiStrings.messageLabel).append(separator).toString());
                }
            } else if ("TXT:".equals(parts[i].getUpperPrefix())) {
                navigator.setPanelText(parts[i].getValue());
                log.append((new StringBuffer()).append(parts[i].getValue()).append(separator).toString());
            } else {
                navigator.setPanelText(parts[i].getOriginal());
                log.append((new StringBuffer()).append(parts[i].getOriginal()).append(separator).toString());
            }
        }

        System.out.println("Email.init() completed!");
    }

    /**
     * Starts from a fresh list (reset 1). Add-to-phonebook is offered only when neither a subject
     * nor a body was read, and save only when the barcode is not from history.
     */
    public void showDetails() {
        navigator.reset((byte) 1);
        navigator.setListTitle(UiStrings.emailOptionsLabel);
        navigator.addItem(ActionFactory.createAction((byte) 32, UiStrings.composeMessageLabel, self),

                true);

        if ((subject == null) && (body == null)) {
            navigator.addItem(ActionFactory.createAction((byte) 8, UiStrings.addToPhonebookLabel, self),
                    true);
        }

        // Copy carries the address, or the empty label when none was found; with omitHeader it
        // carries the compose label.
        String data = UiStrings.composeMessageLabel;

        if (!omitHeader) {
            data = address != null ? address : UiStrings.emptyLabel;
        }

        navigator.addItem(ActionFactory.createArgsAction((byte) 22, UiStrings.copyLabel, new String[]{
                    data
                }), true);

        navigator.addItem(ActionFactory.createAction((byte) 16, UiStrings.copyAllBarcodeLabel, self),
                true);

        if (!isFromHistory()) {
            navigator.addItem(ActionFactory.createAction((byte) 18, UiStrings.saveBarcodeLabel, self),
                    true);
        }

        navigator.setListRightAction(ActionFactory.createAction((byte) 4, UiStrings.returnLabel, null));
    }

    /**
     * Cuts each non-empty recipient longer than 50 bytes to its first 50 bytes in place, so later
     * calls see the cut value, and sets truncated. Example: a 60-byte address keeps bytes 0 to 49.
     */
    public String[] getToAddresses() {
        if (toAddresses.length > 0) {
            for (int i = 0; i < toAddresses.length; i++) {
                String addr = toAddresses[i];

                if ((addr != null) && (addr.length() > 0)) {
                    System.out.println((new StringBuffer()).append("addr:    ").append(addr).toString());
                    System.out.println((new StringBuffer()).append("length = ").append(addr.getBytes().length).toString());

                    if (addr.getBytes().length > 50) {
                        truncated = true;

                        byte shortData[] = new byte[50];
                        System.arraycopy(addr.getBytes(), 0, shortData, 0, shortData.length);
                        toAddresses[i] = new String(shortData);
                    }
                }
            }

            return toAddresses;
        }

        return new String[]{
                    null
                };
    }

    /**
     * Returns a copy cut to 30 bytes while the stored subject stays whole, or the empty label when
     * no SUB: part was read. Example: a 45-byte subject returns its first 30 bytes.
     */
    public String getSubject() {
        String truncated = null;

        if (subject != null) {
            if (subject.getBytes().length > 30) {
                this.truncated = true;

                byte allBytes[] = subject.getBytes();
                byte shortMessage[] = new byte[30];
                System.arraycopy(allBytes, 0, shortMessage, 0, shortMessage.length);

                truncated = new String(shortMessage);
            } else {
                truncated = subject;
            }
        } else {
            truncated = UiStrings.emptyLabel;
        }

        return truncated;
    }

    /**
     * Same rule as getSubject with a 10000-byte limit.
     */
    public String getBody() {
        String truncated = null;

        if (body != null) {
            if (body.getBytes().length > 10000) {
                this.truncated = true;

                byte allBytes[] = body.getBytes();
                byte shortMessage[] = new byte[10000];
                System.arraycopy(allBytes, 0, shortMessage, 0, shortMessage.length);

                truncated = new String(shortMessage);
            } else {
                truncated = body;
            }
        } else {
            truncated = UiStrings.emptyLabel;
        }

        return truncated;
    }

    public String getDisplayText() {
        return log.toString();
    }

    /**
     * Stores address as the entry's only mail address. An address over 50 bytes is cut to 50 in
     * the field itself, and the warning blocks for about two seconds. The addEntry result code
     * goes to reportAddResult.
     */
    public void addToPhoneBook(boolean toUim) throws InterruptedOperationException, StoreException {
        if (address != null) {
            PhoneBookParam pbp = new PhoneBookParam();
            PhoneBookParamExt pbpExt = new PhoneBookParamExt();

            if (address.getBytes().length > 50) {
                byte data[] = address.getBytes();
                address = VCard.firstBytesToString(data, 50);
                navigator.showTimedScreenWait(UiStrings.charLimitWarning, (byte) 0);
            }

            pbp.setMailAddresses(new String[]{
                        address
                    });

            int res = PhoneBookExtension.addEntry(pbp, pbpExt, toUim);
            System.out.println((new StringBuffer()).append("res=").append(res).toString());
            reportAddResult(res, toUim);
        } else {
            Debug.log(0, "EMAIL Address is null");
        }
    }

    /**
     * Applies the same 50-byte cut, then writes address into store 1 when toUim is set and store 0
     * otherwise. Result -1 on store 1 reports no valid UIM; -2 on either store reports that
     * registration is not possible.
     */
    public void updatePhoneBook(boolean toUim) throws InterruptedOperationException, StoreException {
        if (address.getBytes().length > 50) {
            byte data[] = address.getBytes();
            address = VCard.firstBytesToString(data, 50);
            navigator.showTimedScreenWait(UiStrings.charLimitWarning, (byte) 0);
        }

        if (toUim) {
            int result = PhoneBookExtension.updateEntry(1, UiStrings.emptyLabel, address, UiStrings.emptyLabel,
                    false);

            Debug.log(0, (new Integer(result)).toString());

            if (result == -1) {
                navigator.showTimedScreenWait(UiStrings.validUimNotFoundMessage, (byte) 0);
            }

            if (result == -2) {
                navigator.showTimedScreenWait(UiStrings.registrationNotPossibleMessage, (byte) 0);
            }
        } else {
            int result = PhoneBookExtension.updateEntry(0, UiStrings.emptyLabel, address, UiStrings.emptyLabel,
                    false);

            if (result == -2) {
                navigator.showTimedScreenWait(UiStrings.registrationNotPossibleMessage, (byte) 0);
            }

            Debug.log(0, (new Integer(result)).toString());
        }
    }

    public boolean hasContent() {
        return hasRecipients;
    }

    public String toString() {
        return (new StringBuffer()).append("data.Email [").append(address).append("]").toString();
    }

    public boolean isValid() {
        return valid;
    }

    public boolean wasTruncated() {
        return truncated;
    }
}
