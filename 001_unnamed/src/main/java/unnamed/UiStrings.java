/*
 * Holds every user-visible label as a public static string, filled once by the static initializer
 * from the device language that the Motorola locale API reports. A language code starting with
 * "ja" loads the Japanese set; any other code, or a failed lookup, loads English. Both loaders
 * assign every field, and the fields are not final, so a later call to loadJapaneseStrings
 * replaces the whole set. Other classes read the fields directly. For example, SoundPlayer reads
 * playSoundLabel, soundOptionsLabel, returnLabel and emptyLabel.
 */
package unnamed;

import com.motorola.locale.Locale;

/**
 * This is the UI strings class.  Here the UI strings can be loaded in and
 * referenced based on the native phone's language.
 *
 */
public class UiStrings {

    /**
     * Class initialisation runs the static block before any code can read these fields, so they
     * are never seen as null from outside.
     */
    public static String emptyLabel;
    public static String spaceLabel;
    /**
     * The English loader builds startAppliText and startAppliQuestion from this field, so it must
     * be assigned first there.
     */
    public static String appliName;
    public static String returnLabel;
    public static String optionsLabel;
    public static String copyAllLabel;
    public static String saveLabel;
    public static String sendLabel;
    public static String okLabel;
    public static String noLabel;
    public static String yesLabel;
    public static String exitLabel;
    public static String detailLabel;
    public static String copyLabel;
    public static String barcodeReaderLabel;
    public static String scanResultsLabel;
    public static String storeToLabel;
    public static String fileOptionsLabel;
    public static String imageOptionsLabel;
    public static String soundOptionsLabel;
    public static String vCardOptionsLabel;
    public static String urlOptionsLabel;
    public static String emailOptionsLabel;
    public static String bookmarkOptionsLabel;
    public static String textOptionsLabel;
    public static String telephoneOptionsLabel;
    public static String appliOptionsLabel;
    public static String unsupportedDataLabel;
    public static String addToPhonebookLabel;
    public static String nameFieldLabel;
    public static String readingFieldLabel;
    public static String telFieldLabel;
    public static String telAvFieldLabel;
    public static String emailFieldLabel;
    public static String birthdayFieldLabel;
    public static String addressFieldLabel;
    public static String memoFieldLabel;
    public static String urlFieldLabel;
    public static String nicknameFieldLabel;
    public static String composeMessageLabel;
    public static String toLabel;
    public static String receiverLabel;
    public static String subjectLabel;
    public static String messageLabel;
    public static String outboxFullMessage;
    public static String startAppliText;
    public static String titleFieldLabel;
    public static String addBookmarkLabel;
    public static String bookmarkTitleLabel;
    public static String bookmarkUrlLabel;
    public static String saveBarcodeLabel;
    public static String copyAllBarcodeLabel;
    public static String voiceCallLabel;
    public static String videoCallLabel;
    public static String goToUrlLabel;
    public static String viewImageLabel;
    public static String playSoundLabel;
    public static String startScanLabel;
    public static String deleteLabel;
    public static String viewLabel;
    public static String scanLabel;
    public static String cancelLabel;
    public static String terminalLabel;
    public static String uimLabel;
    public static String storeRecordLabel;
    public static String addRecordLabel;
    public static String startAppliQuestion;
    public static String composeMessageQuestion;
    public static String deleteStoredDataQuestion;
    public static String addToPhonebookQuestion;
    public static String deleteBarcodeHint;
    public static String storedBarcodeFullMessage;
    public static String saveBarcodeQuestion;
    public static String addBookmarkQuestion;
    public static String invalidDataMessage;
    public static String barcodeSavedMessage;
    public static String charLimitWarning;
    public static String contentNotSupportedMessage;
    public static String phonebookFullMessage;
    public static String cannotStoreMessage;
    public static String cannotComposeMessage;
    public static String registrationNotPossibleMessage;
    public static String noRequestedSoftwareMessage;
    public static String requestedSoftwareUnavailableMessage;
    public static String lengthyEntryMessage;
    public static String memoryFullMessage;
    public static String phoneMemoryFullExitMessage;
    /**
     * The prefix/suffix pair carries its own separators, while memoryNeededLabel and bytesLabel
     * hold the bare words; the two pairs have different formats and are not interchangeable.
     */
    public static String memoryNeededPrefix;
    public static String bytesSuffix;
    public static String restrictedMessage;
    public static String phoneMemoryFullShortMessage;
    public static String uimFullMessage;
    public static String validUimNotFoundMessage;
    public static String pimLockedMessage;
    public static String memoryNeededLabel;
    public static String bytesLabel;
    public static String availableLabel;
    public static String scansOccupyLabel;

    // load in basic UI strings here, default to English
    static {
        // Starts as null, so a failed lookup falls through to the English branch.
        String currentLanguage = null;
        try {
            currentLanguage = Locale.getCurrent().getLanguage();
        } catch(IllegalArgumentException iae) {
            Debug.log(2, "Cannot find system property.");
        }
        // A prefix match, so a code such as "en_US" or "ja_JP" counts. Tracing three cases:
        // "ja_JP" loads Japanese, "fr" loads English, and null loads English.
        if (currentLanguage != null && currentLanguage.startsWith("en")) {
            loadEnglishStrings();
        } else if (currentLanguage != null && currentLanguage.startsWith("ja")) {
            loadJapaneseStrings();
        } else {
            loadEnglishStrings();
        }
    }

    /**
     * This method is private and called only from the static block, so English can't be reloaded
     * after a switch to Japanese.
     */
    private static void loadEnglishStrings() {
        emptyLabel = "";
        spaceLabel = " ";
        appliName = new String(new char[]{0x3B1,'p','p','l','i'});
        returnLabel = "Return";
        optionsLabel = "Options";
        copyAllLabel = "All Copy";
        saveLabel = "Save";
        sendLabel = "Send";
        okLabel = "Ok";
        noLabel = "No";
        yesLabel = "Yes";
        exitLabel = "Exit";
        detailLabel = "Detail";
        copyLabel = "Copy";
        barcodeReaderLabel = "Barcode Reader";
        scanResultsLabel = "Scan Results";
        // Both loaders use this exact text, so a change to it has to be made in both.
        storeToLabel = "Store To: :";
        fileOptionsLabel = "File Options";
        imageOptionsLabel = "Image Options";
        soundOptionsLabel = "Sound Options";
        vCardOptionsLabel = "vCard Options";
        urlOptionsLabel = "URL Options";
        emailOptionsLabel = "E-mail Options";
        bookmarkOptionsLabel = "Bookmark Options";
        textOptionsLabel = "Text Options";
        telephoneOptionsLabel = "Telephone Options";
        appliOptionsLabel = "i-Appli Options";
        unsupportedDataLabel = "Unsupported Data";
        addToPhonebookLabel = "Add to Phonebook";
        nameFieldLabel = "Name:";
        readingFieldLabel = "Reading:";
        telFieldLabel = "TEL:";
        telAvFieldLabel = "TEL-AV:";
        emailFieldLabel = "E-mail:";
        birthdayFieldLabel = "Birthday:";
        addressFieldLabel = "Address:";
        memoFieldLabel = "Memo:";
        urlFieldLabel = "URL:";
        nicknameFieldLabel = "NICKNAME:";
        composeMessageLabel = "Compose Message";
        toLabel = "To:";
        receiverLabel = "Receiver:";
        subjectLabel = "Subject:";
        messageLabel = "Message:";
        outboxFullMessage = "Outbox is Full!";
        // Reads appliName, assigned above. If this line ran before that assignment, the label
        // would read "Start i-null".
        startAppliText = "Start i-" + appliName;
        titleFieldLabel = "Title:";
        addBookmarkLabel = "Add Bookmark";
        // Has the same text as titleFieldLabel in English, but the Japanese loader gives the two
        // different values, so they stay separate fields.
        bookmarkTitleLabel = "Title:";
        bookmarkUrlLabel = "URL:";
        saveBarcodeLabel = "Save Barcode Data";
        copyAllBarcodeLabel = "Copy All";
        voiceCallLabel = "Voice Call";
        videoCallLabel = "Video Call";
        goToUrlLabel = "Go To URL";
        viewImageLabel = "View Image";
        playSoundLabel = "Play Sound";
        startScanLabel = "[Start Scan]";
        deleteLabel = "Delete";
        viewLabel = "View";
        scanLabel = "Scan";
        cancelLabel = "Cancel";
        terminalLabel = "Terminal";
        uimLabel = "UIM";
        storeRecordLabel = "Store Record";
        addRecordLabel = "Add Record";
        // Like startAppliText, this depends on appliName being assigned earlier in this method.
        startAppliQuestion = "Start i-"+ appliName + "?";
        composeMessageQuestion = "Compose Message?";
        deleteStoredDataQuestion = "Delete Stored Data?";
        addToPhonebookQuestion = "Add to Phonebook?";
        deleteBarcodeHint = "Delete existing barcode(s) to free memory";
        storedBarcodeFullMessage = "Stored Barcode Data is Full! Delete Old Data to Continue.";
        saveBarcodeQuestion = "Save Scanned Barcode Data?";
        addBookmarkQuestion = "Add Bookmark?";
        invalidDataMessage = "Invalid data is contained.";
        barcodeSavedMessage = "Barcode Data Saved";
        charLimitWarning = "Some characters will be deleted.";
        contentNotSupportedMessage = "The contents is not supported";
        phonebookFullMessage = "Phonebook is Full";
        cannotStoreMessage = "Cannot Store";
        cannotComposeMessage = "Cannot Compose";
        registrationNotPossibleMessage = "Registration not possible";
        noRequestedSoftwareMessage = "No requested software.";
        requestedSoftwareUnavailableMessage = "Requested software unavailable";
        lengthyEntryMessage = "Lengthy Entry";
        memoryFullMessage = "Memory Full";
        phoneMemoryFullExitMessage = "Phone Memory Full. Exit Barcode Reader & Delete Files.";
        // The prefix ends with a space and bytesSuffix has no leading space. A number placed
        // between them, say 512, reads "Memory Needed: 512bytes".
        memoryNeededPrefix = "Memory Needed: ";
        bytesSuffix = "bytes";
        restrictedMessage = "Restricted.";
        phoneMemoryFullShortMessage = "Phone memory is full";
        uimFullMessage = "UIM Card is full";
        validUimNotFoundMessage = "Valid UIM not found";
        pimLockedMessage = "PIM is locked";
        memoryNeededLabel = "Memory Needed:";
        bytesLabel = "Bytes";
        availableLabel = "Available:";
        scansOccupyLabel = "Scans occupy:";
    }

    /**
     * This method is public, unlike the English loader, so calling it again replaces the current
     * strings. Labels with no translation here are set to their English text.
     */
    public static void loadJapaneseStrings() {
        // Sets the same empty and space values as the English loader, so hex output and empty
        // display text look the same in both languages.
        emptyLabel = "";
        spaceLabel = " ";
        appliName = new String(new char[]{0x3B1,'p','p','l','i'}); // greek alpha + "ppli"
        returnLabel = "\u623b\u308b";
        optionsLabel = "Options";
        copyAllLabel = "\u5168\u3066\uff7a\uff8b\uff9f\uff70";
        saveLabel = "Save";
        sendLabel = "Send";
        // Differs in case from the English "Ok".
        okLabel = "OK";
        noLabel = "\u3044\u3044\u3048";
        yesLabel = "\u306f\u3044";
        exitLabel = "Exit";
        copyLabel = "\uff7a\uff8b\uff9f\uff70";
        barcodeReaderLabel = "\uff8a\uff9e\uff70\uff7a\uff70\uff84\uff9e\uff98\uff70\uff80\uff9e\uff70";
        scanResultsLabel = "\u8aad\u307f\u53d6\u308a\u7d50\u679c";
        storeToLabel = "Store To: :";
        fileOptionsLabel = "File Options";
        imageOptionsLabel = "\u753b\u50cf\u6a5f\u80fd\uff92\uff86\uff6d\uff70";
        soundOptionsLabel = "\uff7b\uff73\uff9d\uff84\uff9e\u6a5f\u80fd\uff92\uff86\uff6d\uff70";
        vCardOptionsLabel = "vCard\u6a5f\u80fd\uff92\uff86\uff6d\uff70";
        urlOptionsLabel = "URL\u6a5f\u80fd\uff92\uff86\uff6d\uff70";
        emailOptionsLabel = "\uff92\uff70\uff99\u6a5f\u80fd\uff92\uff86\uff6d\uff70";
        bookmarkOptionsLabel = "\uff8c\uff9e\uff6f\uff78\uff8f\uff70\uff78\u6a5f\u80fd\uff92\uff86\uff6d\uff70";
        textOptionsLabel = "\uff83\uff77\uff7d\uff84\u6a5f\u80fd\uff92\uff86\uff6d\uff70";
        telephoneOptionsLabel = "\u96fb\u8a71\u756a\u53f7\u6a5f\u80fd\uff92\uff86\uff6d\uff70";
        appliOptionsLabel = "i\uff71\uff8c\uff9f\uff98\u6a5f\u80fd\uff92\uff86\uff6d\uff70";
        unsupportedDataLabel = "\u672a\uff7b\uff8e\uff9f\uff70\uff84\uff83\uff9e\uff70\uff80";
        addToPhonebookLabel = "\u96fb\u8a71\u5e33\u767b\u9332";
        nameFieldLabel = "\u540d\u524d:";
        readingFieldLabel = "\uff8c\uff98\uff76\uff9e\uff85:";
        telFieldLabel = "TEL:";
        telAvFieldLabel = "TEL-AV:";
        emailFieldLabel = "\uff71\uff84\uff9e\uff9a\uff7d:";
        birthdayFieldLabel = "\u8a95\u751f\u65e5:";
        addressFieldLabel = "\u4f4f\u6240:";
        memoFieldLabel = "\uff92\uff93:";
        urlFieldLabel = "URL:";
        nicknameFieldLabel = "\uff86\uff6f\uff78\uff88\uff70\uff91:";
        composeMessageLabel = "\uff92\uff70\uff99\u4f5c\u6210";
        toLabel = "To:";
        receiverLabel = "\u5b9b\u5148:";
        subjectLabel = "\u8868\u984c:";
        messageLabel = "\u672c\u6587:";
        outboxFullMessage = "\u9001\u4fe1\uff92\uff70\uff99\u3044\u3063\u3071\u3044\u3067\u3059";
        // Unlike the English loader, this does not read appliName, so changing appliName leaves
        // this Japanese label as it is.
        startAppliText = "i\uff71\uff8c\uff9f\uff98\u8d77\u52d5";
        titleFieldLabel = "i\uff71\uff8c\uff9f\uff98\u540d:";
        addBookmarkLabel = "\uff8c\uff9e\uff6f\uff78\uff8f\uff70\uff78\u767b\u9332";
        bookmarkTitleLabel = "\uff7b\uff72\uff84\u540d:";
        bookmarkUrlLabel = "URL:";
        saveBarcodeLabel = "\u4fdd\u5b58";
        copyAllBarcodeLabel = "\u5168\u3066\uff7a\uff8b\uff9f\uff70";
        voiceCallLabel = "\u97f3\u58f0\u767a\u4fe1";
        videoCallLabel = "\uff83\uff9a\uff8b\uff9e\u96fb\u8a71\u767a\u4fe1";
        goToUrlLabel = "\uff7b\uff72\uff84\u63a5\u7d9a";
        viewImageLabel = "\u8868\u793a";
        playSoundLabel = "\u518d\u751f";
        startScanLabel = "[\uff7a\uff70\uff84\uff9e\u8aad\u307f\u53d6\u308a]";
        deleteLabel = "\u524a\u9664";
        viewLabel = "\u8868\u793a";
        scanLabel = "\u8aad\u307f\u53d6\u308a";
        cancelLabel = "Cancel";
        // Assigned later here than in the English loader. The order has no effect, because nothing
        // in either loader reads detailLabel.
        detailLabel = "\u8a73\u7d30";
        terminalLabel = "\u672c\u4f53";
        uimLabel = "FOMA\uff76\uff70\uff84\uff9e(UIM)";
        storeRecordLabel = "\u65b0\u898f\u767b\u9332";
        addRecordLabel = "\u8ffd\u52a0\u767b\u9332";
        startAppliQuestion = "i\uff71\uff8c\uff9f\uff98\u3092\u8d77\u52d5\u3057\u307e\u3059\u304b?";
        composeMessageQuestion = "\u65b0\u898f\uff92\uff70\uff99\u3092\u4f5c\u6210\u3057\u307e\u3059\u304b?";
        deleteStoredDataQuestion = "\uff83\uff9e\uff70\uff80\u3092\u524a\u9664\u3057\u307e\u3059\u304b?";
        addToPhonebookQuestion = "\u96fb\u8a71\u5e33\u306b\u767b\u9332\u3057\u307e\u3059\u304b?";
        deleteBarcodeHint = "\u4fdd\u5b58\u4e2d\u306e\uff8a\uff9e\uff70\uff7a\uff70\uff84\uff9e\uff83\uff9e\uff70\uff80\u3092\u524a\u9664\u3057\u3066\u304f\u3060\u3055\u3044";
        storedBarcodeFullMessage = "\u4fdd\u5b58\uff83\uff9e\uff70\uff80\u304c\u3044\u3063\u3071\u3044\u3067\u3059 \u53e4\u3044\uff83\uff9e\uff70\uff80\u3092\u524a\u9664\u3057\u307e\u3059\u304b?";
        saveBarcodeQuestion = "\uff8a\uff9e\uff70\uff7a\uff70\uff84\uff9e\uff83\uff9e\uff70\uff80\u3092\u4fdd\u5b58\u3057\u307e\u3059\u304b?";
        addBookmarkQuestion = "\uff8c\uff9e\uff6f\uff78\uff8f\uff70\uff78\u3092\u767b\u9332\u3057\u307e\u3059\u304b?";
        invalidDataMessage = "\u7121\u52b9\u306a\uff83\uff9e\uff70\uff80\u304c\u542b\u307e\u308c\u3066\u3044\u307e\u3059";
        barcodeSavedMessage = "\u4fdd\u5b58\u3057\u307e\u3057\u305f";
        charLimitWarning = "\u6587\u5b57\u6570\u5236\u9650\u3092\u8d85\u3048\u305f\u6587\u5b57\u306f\u524a\u9664\u3055\u308c\u307e\u3059";
        cannotStoreMessage = "\u4fdd\u5b58\u3067\u304d\u307e\u305b\u3093";
        cannotComposeMessage = "\uff92\uff70\uff99\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093";
        phonebookFullMessage = "\u96fb\u8a71\u5e33\u304c\u3044\u3063\u3071\u3044\u3067\u3059";
        contentNotSupportedMessage = "\uff7b\uff8e\uff9f\uff70\uff84\u3055\u308c\u3066\u3044\u306a\u3044\uff8c\uff67\uff72\uff99\u5f62\u5f0f\u3067\u3059";
        registrationNotPossibleMessage = "\uff83\uff9e\uff70\uff80\u3092\u767b\u9332\u3059\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u305b\u3093";
        noRequestedSoftwareMessage = "\u6307\u5b9a\u3055\u308c\u305f\uff7f\uff8c\uff84\u304c\u3042\u308a\u307e\u305b\u3093";
        requestedSoftwareUnavailableMessage = "\u6307\u5b9a\u3055\u308c\u305f\uff7f\uff8c\uff84\u3092\u8d77\u52d5\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f";
        lengthyEntryMessage = "\u6587\u5b57\u6570\u8d85\u904e";
        memoryFullMessage = "\uff92\uff93\uff98\u304c\u3044\u3063\u3071\u3044\u3067\u3059";
        phoneMemoryFullExitMessage = "\u672c\u4f53\u306e\uff92\uff93\uff98\u304c\u3044\u3063\u3071\u3044\u3067\u3059 \uff8a\uff9e\uff70\uff7a\uff70\uff84\uff9e\uff98\uff70\uff80\uff9e\uff70\u3092\u7d42\u4e86\u3057\uff8c\uff67\uff72\uff99\u3092\u524a\u9664\u3057\u3066\u304f\u3060\u3055\u3044";
        // The prefix ends with "< " and bytesSuffix begins with ">", so a number placed between
        // them appears in angle brackets. The English pair has no brackets.
        memoryNeededPrefix = "\u5fc5\u8981\uff92\uff93\uff98\u91cf:< ";
        bytesSuffix = ">\uff8a\uff9e\uff72\uff84";
        phoneMemoryFullShortMessage = "\u672c\u4f53\uff92\uff93\uff98\u304c\u3044\u3063\u3071\u3044\u3067\u3059";
        uimFullMessage = "FOMA\uff76\uff70\uff84\uff9e(UIM)\u304c\u3044\u3063\u3071\u3044\u3067\u3059";
        restrictedMessage = "\u5236\u9650\u3055\u308c\u3066\u3044\u307e\u3059";
        validUimNotFoundMessage = "\u6709\u52b9\u306a\u30ab\u30fc\u30c9\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093";
        pimLockedMessage = "\u6a5f\u80fd\u30ed\u30c3\u30af\u4e2d\u3067\u3059";
        memoryNeededLabel = "\u5fc5\u8981\uff92\uff93\uff98\u91cf:";
        bytesLabel = "\uff8a\uff9e\uff72\uff84";
        availableLabel = "\u7a7a\u304d\u5bb9\u91cf:";
        // Any new field needs an assignment in both loaders; otherwise, after a reload, it keeps
        // the previous language's value, or stays null if neither loader sets it.
        scansOccupyLabel = "\u4f7f\u7528\u5bb9\u91cf:";
    }
}
