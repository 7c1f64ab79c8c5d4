/*
 * Holds groups of field-label strings, most ending in a colon, as constants for implementing
 * classes. The "\\:" entries are the same labels with a backslash written before the colon.
 */
package unnamed;

public interface FieldPrefixes{
	
	String[] schemePrefixes={
		"HTTP:","HTTPS:","TXT:","tags."};
	/**
	 * Equals vcardPrefixes with "HTTP:", "HTTPS:" and "TXT:" added; its escaped forms leave out
	 * the five labels listed in specialPrefixes.
	 */
	String[] allPrefixes={
		"ADFURL:","ADR:","BDAY:","BODY:","CMD:","CNTS:",
		"EMAIL:","LAPL:","LNG:","MATMSG:","MEBKM:",
		"MECARD:","N:","NICKNAME:","NOTE:","PARAM:",
		"SOUND:","SUB:","TEL:","TEL-AV:","TITLE:",
		"TO:","TYPE:","URL:","HTTP:","HTTPS:","TXT:",

		//escaped forms
		"ADFURL\\:","ADR\\:","BDAY\\:","BODY\\:","CMD\\:",
		"EMAIL\\:","LNG\\:","N\\:","NICKNAME\\:",
		"NOTE\\:","PARAM\\:","SOUND\\:","SUB\\:",
		"TEL\\:","TEL-AV\\:","TITLE\\:","TO\\:",
		"TYPE\\:","URL\\:"
	};
	String[] vcardPrefixes={
		"ADFURL:","ADR:","BDAY:","BODY:","CMD:","CNTS:",
		"EMAIL:","LAPL:","LNG:","MATMSG:","MEBKM:",
		"MECARD:","N:","NICKNAME:","NOTE:","PARAM:",
		"SOUND:","SUB:","TEL:","TEL-AV:","TITLE:",
		"TO:","TYPE:","URL:",
		//escaped forms
		"ADFURL\\:","ADR\\:","BDAY\\:","BODY\\:","CMD\\:",
		"EMAIL\\:","LNG\\:","N\\:","NICKNAME\\:",
		"NOTE\\:","PARAM\\:","SOUND\\:","SUB\\:",
		"TEL\\:","TEL-AV\\:","TITLE\\:","TO\\:",
		"TYPE\\:","URL\\:"
	};

	/**
	 * The nineteen unescaped labels of vcardPrefixes that are not in specialPrefixes.
	 */
	String[] vcardFieldPrefixes={
		"ADFURL:","ADR:","BDAY:","BODY:","CMD:",
		"EMAIL:","LNG:","N:","NICKNAME:","NOTE:",
		"PARAM:","SOUND:","SUB:","TITLE:","TO:",
		"TYPE:",
		"URL:","TEL:","TEL-AV:"
	};

	String[] specialPrefixes={
		"LAPL:","MATMSG:","MEBKM:","MECARD:","CNTS:"};

	
	String[] vcardPrimaryPrefixes={
		"N:","SOUND:","TEL:","TEL-AV:","BDAY:","EMAIL:","ADR:","NOTE:","URL:","NICKNAME:"
	};

	String[] emailPrefixes={"TO:","SUB:","BODY:"};

	String[] titlePrefixes={"TITLE:","URL:"};

	String[] commandPrefixes={  "ADFURL:",	"CMD:", "PARAM:"};
	
	String[] bodyPrefixes={"TYPE:","LNG:","BODY:"};
}
