/*
 * Regroups a flat list of prefixed parts into items. A part whose prefix is CNTS:, MECARD:,
 * MATMSG:, MEBKM: or LAPL: opens a MailMessage that absorbs the following parts until a ";" part
 * closes it; other parts become TextItems. parse and the parse methods share one cursor, index, so
 * the outer loop resumes after the last part a message consumed. A message that the parts run out
 * on, or that a part with a special prefix interrupts, is output as a TextItem of its original
 * text.
 */
package unnamed;

public class MailDataParser
        implements FieldPrefixes {

    private PrefixedData parts[];
    private PrefixedData current;
    private ItemList result;
    /**
     * Shared cursor, never reset, so a second parse call finds no parts and returns an empty list.
     */
    private int index;
    /**
     * True while a message is absorbing parts; cleared when a ";" part ends it.
     */
    private boolean collecting;
    private final String separator;

    public MailDataParser(ItemList allParts) {
        separator = ";";
        collecting = false;

        parts = allParts.toItemArray();
    }

    public ItemList parse() {
        result = new ItemList();

        for (; index < parts.length; index++) {
            current = parts[index];
            parseCurrent();
        }

        return result;
    }

    private void parseCurrent() {
        String prefix = current.getUpperPrefix();

        if ("CNTS:".equals(prefix)) {
            parseContents();
        } else if (("MECARD:".equals(prefix)) || ("MATMSG:".equals(prefix)) || ("MEBKM:".equals(prefix))
                || ("LAPL:".equals(prefix))) {
            parseCard();
        } else {
            parseText();
        }
    }

    /**
     * Body-prefixed parts are accepted. A special-prefixed part drops the message as text and is
     * parsed afresh. A ";" part closes the message only if it reports complete; otherwise it is
     * accepted like any other part.
     */
    private void parseContents() {
        collecting = true;

        MailMessage message = new MailMessage(
                current.getPrefix());

        // The pre-increment steps past the opening part. On exit, index points at the last part
        // consumed, which the parse loop then steps over.
        while (collecting && (++index < parts.length)) {
            current = parts[index];

            if (matches(FieldPrefixes.bodyPrefixes, true)) {
                message.accept(parts[index]);
            } else if (matches(FieldPrefixes.specialPrefixes, true)) {
                result.add(new TextItem(message.getOriginal()));
                message = null;
                parseCurrent();
            } else if (";".equals(current.getValue()) && (message != null) && (message.isComplete())) {
                collecting = false;

                result.add(message);
                message = null;
            } else {
                if (collecting) {
                    message.accept(current);
                } else {
                    result.add(new TextItem(message.getOriginal()));
                    result.add(new TextItem(current.getValue()));
                    message = null;
                    collecting = false;
                }
            }
        }

        if (message != null) {
            result.add(new TextItem(message.getOriginal()));
        }
    }

    /**
     * Picks which prefixes count as fields of this card: vcard primary for MECARD:, email for
     * MATMSG:, title for MEBKM:, command for LAPL:. Field parts are accepted, and PARAM: parts are
     * first wrapped in ParamEntry.
     */
    private void parseCard() {
        collecting = true;

        MailMessage message = new MailMessage(
                current.getPrefix());
        String specialPrefixes[] = null;

        if ("MECARD:".equals(message.getUpperPrefix())) {
            specialPrefixes = FieldPrefixes.vcardPrimaryPrefixes;
        } else if ("MATMSG:".equals(message.getUpperPrefix())) {
            specialPrefixes = FieldPrefixes.emailPrefixes;
        } else if ("MEBKM:".equals(message.getUpperPrefix())) {
            specialPrefixes = FieldPrefixes.titlePrefixes;
        } else if ("LAPL:".equals(message.getUpperPrefix())) {
            specialPrefixes = FieldPrefixes.commandPrefixes;
        }

        while (collecting && (++index < parts.length)) {
            current = parts[index];

            if ((message != null) && matches(specialPrefixes, true)) {
                if ("PARAM:".equals(current.getUpperPrefix())) {
                    message.accept(new ParamEntry(
                            current));
                } else {
                    message.accept(current);
                }
            } else if ((message != null) && matches(FieldPrefixes.specialPrefixes, true)) {
                collecting = false;
                result.add(new TextItem(message.getOriginal()));
                message = null;
                parseCurrent();
            } else if (";".equals(current.getValue())) {
                collecting = false;

                if (message != null) {
                    result.add(message);
                    message = null;
                } else {
                    result.add(new TextItem(current.getValue()));
                }
            } else if (collecting) {
                if ("TXT:".equals(current.getUpperPrefix())) {
                    if (message == null) {
                        result.add(new TextItem(current.getValue()));
                    } else if (matches(FieldPrefixes.vcardPrefixes, false)) {
                        message.accept(new TextItem(current.getValue()));
                    } else {
                        result.add(new TextItem(message.getOriginal()));
                        result.add(new TextItem(current.getValue()));
                        message = null;
                    }
                } else if (message == null) {
                    result.add(new TextItem(current.getOriginal()));
                } else {
                    message.accept(new TextItem(PrefixedData.unescape(
                            current.getPrefix(), current.getOriginal())));
                }
            }
        }
        if (message != null) {
            result.add(new TextItem(message.getOriginal()));
        }
    }

    private void parseText() {
        if (matches(FieldPrefixes.specialPrefixes, true)) {
            parseCurrent();
        } else {
            result.add(new TextItem(current.getOriginal()));
        }
    }

    /**
     * With fullStringMatch, the current upper prefix must equal an entry. Otherwise the entries
     * are not compared: true means the value has a ':' after its first character, the text before
     * it holds only ASCII letters, digits or '-', and it does not end in http or https. Example:
     * "tel:123" is true; "http:x" and ":x" are false. An empty list is false.
     */
    private boolean matches(String searchFor[], boolean fullStringMatch) {
        for (int i = 0; i < searchFor.length; i++) {
            if (fullStringMatch) {
                if (searchFor[i].equals(current.getUpperPrefix())) {
                    return true;
                }
                continue;
            }
            if (current.getValue().indexOf(':') <= 0) {
                continue;
            }
            int pos = current.getValue().indexOf(':');
            if (current.getValue().substring(0, pos).toLowerCase().endsWith("http")
                    || current.getValue().substring(0, pos).toLowerCase().endsWith("https")) {
                return false;
            }

            char chars[] = current.getValue().substring(0, pos).toCharArray();

            for (int j = 0; j < chars.length; j++) {
                if ((chars[j] != '-') && (((chars[j] >= 0) && (chars[j] < '0')) || ((chars[j] > '9') && (chars[j] < 'A'))
                        || ((chars[j] > 'Z') && (chars[j] < 'a')) || (chars[j] > 'z'))) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }
}
