package unnamed;

/**
 * Character lookup tables. Classes implementing this interface
 * can use all the tables directly.
 */
public interface CharacterTables {
    
    /**
     * Full width character mapping table. An element contains two characters.
     * The first is the full width character. The second is the actual
     * character identified by the first character. Katakana elements hold
     * the katakana, the matching hiragana and the halfwidth form (with its
     * sound mark, if any).
     */
    static final char [][] fullWidthTable = { 
        { '\uff01', '!'  },     // FULLWIDTH EXCLAMATION MARK
        { '\uff02', '"'  },     // FULLWIDTH QUOTATION MARK
        { '\uff03', '#'  },     // FULLWIDTH NUMBER SIGN
        { '\uff04', '$'  },     // FULLWIDTH DOLLAR SIGN
        { '\uff05', '%'  },     // FULLWIDTH PERCENT SIGN
        { '\uff06', '&'  },     // FULLWIDTH AMPERSAND
        { '\uff07', '\'' },     // FULLWIDTH APOSTROPHE
        { '\uff08', '('  },     // FULLWIDTH LEFT PARENTHESIS
        { '\uff09', ')'  },     // FULLWIDTH RIGHT PARENTHESIS
        { '\uff0a', '*'  },     // FULLWIDTH ASTERISK
        { '\uff0b', '+'  },     // FULLWIDTH PLUS SIGN
        { '\uff0c', ','  },     // FULLWIDTH COMMA
        { '\uff0d', '-'  },     // FULLWIDTH HYPHEN-MINUS
        { '\uff0e', '.'  },     // FULLWIDTH FULL STOP
        { '\uff0f', '/'  },     // FULLWIDTH SOLIDUS
        { '\uff10', '0'  },     // FULLWIDTH DIGIT ZERO
        { '\uff11', '1'  },     // FULLWIDTH DIGIT ONE
        { '\uff12', '2'  },     // FULLWIDTH DIGIT TWO
        { '\uff13', '3'  },     // FULLWIDTH DIGIT THREE
        { '\uff14', '4'  },     // FULLWIDTH DIGIT FOUR
        { '\uff15', '5'  },     // FULLWIDTH DIGIT FIVE
        { '\uff16', '6'  },     // FULLWIDTH DIGIT SIX
        { '\uff17', '7'  },     // FULLWIDTH DIGIT SEVEN
        { '\uff18', '8'  },     // FULLWIDTH DIGIT EIGHT
        { '\uff19', '9'  },     // FULLWIDTH DIGIT NINE
        { '\uff1a', ':'  },     // FULLWIDTH COLON
        { '\uff1b', ';'  },     // FULLWIDTH SEMICOLON
        { '\uff1c', '<'  },     // FULLWIDTH LESS-THAN SIGN
        { '\uff1d', '='  },     // FULLWIDTH EQUALS SIGN
        { '\uff1e', '>'  },     // FULLWIDTH GREATER-THAN SIGN
        { '\uff1f', '?'  },     // FULLWIDTH QUESTION MARK
        { '\uff20', '@'  },     // FULLWIDTH COMMERCIAL AT
        { '\uff21', 'A'  },     // FULLWIDTH LATIN CAPITAL LETTER A
        { '\uff22', 'B'  },     // FULLWIDTH LATIN CAPITAL LETTER B
        { '\uff23', 'C'  },     // FULLWIDTH LATIN CAPITAL LETTER C
        { '\uff24', 'D'  },     // FULLWIDTH LATIN CAPITAL LETTER D
        { '\uff25', 'E'  },     // FULLWIDTH LATIN CAPITAL LETTER E
        { '\uff26', 'F'  },     // FULLWIDTH LATIN CAPITAL LETTER F
        { '\uff27', 'G'  },     // FULLWIDTH LATIN CAPITAL LETTER G
        { '\uff28', 'H'  },     // FULLWIDTH LATIN CAPITAL LETTER H
        { '\uff29', 'I'  },     // FULLWIDTH LATIN CAPITAL LETTER I
        { '\uff2a', 'J'  },     // FULLWIDTH LATIN CAPITAL LETTER J
        { '\uff2b', 'K'  },     // FULLWIDTH LATIN CAPITAL LETTER K
        { '\uff2c', 'L'  },     // FULLWIDTH LATIN CAPITAL LETTER L
        { '\uff2d', 'M'  },     // FULLWIDTH LATIN CAPITAL LETTER M
        { '\uff2e', 'N'  },     // FULLWIDTH LATIN CAPITAL LETTER N
        { '\uff2f', 'O'  },     // FULLWIDTH LATIN CAPITAL LETTER O
        { '\uff30', 'P'  },     // FULLWIDTH LATIN CAPITAL LETTER P
        { '\uff31', 'Q'  },     // FULLWIDTH LATIN CAPITAL LETTER Q
        { '\uff32', 'R'  },     // FULLWIDTH LATIN CAPITAL LETTER R
        { '\uff33', 'S'  },     // FULLWIDTH LATIN CAPITAL LETTER S
        { '\uff34', 'T'  },     // FULLWIDTH LATIN CAPITAL LETTER T
        { '\uff35', 'U'  },     // FULLWIDTH LATIN CAPITAL LETTER U
        { '\uff36', 'V'  },     // FULLWIDTH LATIN CAPITAL LETTER V
        { '\uff37', 'W'  },     // FULLWIDTH LATIN CAPITAL LETTER W
        { '\uff38', 'X'  },     // FULLWIDTH LATIN CAPITAL LETTER X
        { '\uff39', 'Y'  },     // FULLWIDTH LATIN CAPITAL LETTER Y
        { '\uff3a', 'Z'  },     // FULLWIDTH LATIN CAPITAL LETTER Z
        { '\uff3b', '['  },     // FULLWIDTH LEFT SQUARE BRACKET
        { '\uffe5', '\\' },     // FULLWIDTH YEN SIGN
        { '\uff3d', ']'  },     // FULLWIDTH RIGHT SQUARE BRACKET
        { '\uff3e', '^'  },     // FULLWIDTH CIRCUMFLEX ACCENT
        { '\uff3f', '_'  },     // FULLWIDTH LOW LINE
        { '\uff40', '`'  },     // FULLWIDTH GRAVE ACCENT
        { '\uff41', 'a'  },     // FULLWIDTH LATIN SMALL LETTER A
        { '\uff42', 'b'  },     // FULLWIDTH LATIN SMALL LETTER B
        { '\uff43', 'c'  },     // FULLWIDTH LATIN SMALL LETTER C
        { '\uff44', 'd'  },     // FULLWIDTH LATIN SMALL LETTER D
        { '\uff45', 'e'  },     // FULLWIDTH LATIN SMALL LETTER E
        { '\uff46', 'f'  },     // FULLWIDTH LATIN SMALL LETTER F
        { '\uff47', 'g'  },     // FULLWIDTH LATIN SMALL LETTER G
        { '\uff48', 'h'  },     // FULLWIDTH LATIN SMALL LETTER H
        { '\uff49', 'i'  },     // FULLWIDTH LATIN SMALL LETTER I
        { '\uff4a', 'j'  },     // FULLWIDTH LATIN SMALL LETTER J
        { '\uff4b', 'k'  },     // FULLWIDTH LATIN SMALL LETTER K
        { '\uff4c', 'l'  },     // FULLWIDTH LATIN SMALL LETTER L
        { '\uff4d', 'm'  },     // FULLWIDTH LATIN SMALL LETTER M
        { '\uff4e', 'n'  },     // FULLWIDTH LATIN SMALL LETTER N
        { '\uff4f', 'o'  },     // FULLWIDTH LATIN SMALL LETTER O
        { '\uff50', 'p'  },     // FULLWIDTH LATIN SMALL LETTER P
        { '\uff51', 'q'  },     // FULLWIDTH LATIN SMALL LETTER Q
        { '\uff52', 'r'  },     // FULLWIDTH LATIN SMALL LETTER R
        { '\uff53', 's'  },     // FULLWIDTH LATIN SMALL LETTER S
        { '\uff54', 't'  },     // FULLWIDTH LATIN SMALL LETTER T
        { '\uff55', 'u'  },     // FULLWIDTH LATIN SMALL LETTER U
        { '\uff56', 'v'  },     // FULLWIDTH LATIN SMALL LETTER V
        { '\uff57', 'w'  },     // FULLWIDTH LATIN SMALL LETTER W
        { '\uff58', 'x'  },     // FULLWIDTH LATIN SMALL LETTER X
        { '\uff59', 'y'  },     // FULLWIDTH LATIN SMALL LETTER Y
        { '\uff5a', 'z'  },     // FULLWIDTH LATIN SMALL LETTER Z
        { '\uff5b', '{'  },     // FULLWIDTH LEFT CURLY BRACKET
        { '\uff5c', '|'  },     // FULLWIDTH VERTICAL LINE
        { '\uff5d', '}'  },     // FULLWIDTH RIGHT CURLY BRACKET
        { '\uff5e', '~'  },     // FULLWIDTH TILDE
        { '\uff5f', '\u007F' }, // FULLWIDTH FORMS LIGHT VERTICAL
        { '\u2018', '`'  },     // LEFT SINGLE QUOTATION MARK
        { '\u2019', '\'' },     // RIGHT SINGLE QUOTATION MARK
        { '\u201D', '"'  },     // RIGHT DOUBLE QUOTATION MARK
        { '\u2212', '-'  },     // MINUS SIGN

        { '\u3000', ' '  },     // IDEOGRAPHIC SPACE              HALFWIDTH SPACE
        { '\u3001', '¤'  },     // IDEOGRAPHIC COMMA              HALFWIDTH OPEN POINT
        { '\u3002', '¡'  },     // IDEOGRAPHIC FULL STOP          HALFWIDTH CLOSE POINT
        { '\u300C', '¢'  },     // LEFT CORNER BRACKET            HALFWIDTH KATAKANA OPEN BRACKET
        { '\u300D', '£'  },     // RIGHT CORNER BRACKET           HALFWIDTH KATAKANA CLOSE BRACKET
        { '\u30FC', '°'  },     // KATAKANA-HIRAGANA PROLONGED SOUND MARK
                                                                                     //    HALFWIDTH HYPHEN
        { '\u301c', '~'  },     // WAVE DASH                      HALFWIDTH TILDE

         // Shift_JIS Map
        { '\u8141', '¤'  },     // IDEOGRAPHIC COMMA              HALFWIDTH OPEN POINT
        { '\u8142', '¡'  },     // IDEOGRAPHIC FULL STOP          HALFWIDTH CLOSE POINT
        { '\u8143', ','  },     // COMMA
        { '\u8144', '.'  },     // FULL STOP
        { '\u8146', ':'  },     // COLON
        { '\u8147', ';'  },     // SEMICOLON
        { '\u8148', '?'  },     // QUESTION MARK
        { '\u8149', '!'  },     // EXCLAMATION MARK
        { '\u814f', '^'  },     // ACCENT CIRCUMFLEX
        { '\u8151', '_'  },     // LOW LINE
        { '\u815b', '°'  },
        { '\u815e', '/'  },     // SOLIDUS
        { '\u8160', '~'  },     // TILDE
        { '\u8162', '|'  },     // VERTICAL LINE
        { '\u8165', '`'  },     // GRAVE ACCENT
        { '\u8166', '\'' },     // APOSTROPHE
        { '\u8168', '"'  },     // QUOTATION MARK
        { '\u8169', '('  },     // OPENING PARENTHESIS
        { '\u816a', ')'  },     // CLOSING PARENTHESIS
        { '\u816d', '['  },     // OPENING SQUARE BRACKET
        { '\u816e', ']'  },     // CLOSING SQUARE BRACKET
        { '\u816f', '{'  },     // OPENING CURLY BRACKET
        { '\u8170', '}'  },     // CLOSING CURLY BRACKET		
        { '\u8175', '¢'  },     // CENT SIGN
        { '\u8176', '£'  },     // POUND SIGN
        { '\u817b', '+'  },     // PLUS SIGN
        { '\u817c', '-'  },     // MINUS SIGN
        { '\u8181', '='  },     // EQUALS SIGN
        { '\u8183', '<'  },     // LESS-THAN SIGN
        { '\u8184', '>'  },     // GREATER-THAN SIGN
        { '\u818f', '\\' },     // REVERSE SOLIDUS (BACKSLASH)
        { '\u8190', '$'  },     // DOLLAR SIGN
        { '\u8193', '%'  },     // PERCENT SIGN
        { '\u8194', '#'  },     // NUMBER SIGN
        { '\u8195', '&'  },     // AMPERSAND
        { '\u8196', '*'  },     // ASTERISK
        { '\u8197', '@'  },     // COMMERCIAL AT
        
        { '\u824F', '0'  },     // DIGIT ZERO                       HALF WIDTH DIGIT ZERO
        { '\u8250', '1'  },     // DIGIT ONE                        HALF WIDTH DIGIT ONE
        { '\u8251', '2'  },     // DIGIT TWO                        HALF WIDTH DIGIT TWO
        { '\u8252', '3'  },     // DIGIT THREE                      HALF WIDTH DIGIT THREE
        { '\u8253', '4'  },     // DIGIT FOUR                       HALF WIDTH DIGIT FOUR
        { '\u8254', '5'  },     // DIGIT FIVE                       HALF WIDTH DIGIT FIVE
        { '\u8255', '6'  },     // DIGIT SIX                        HALF WIDTH DIGIT SIX
        { '\u8256', '7'  },     // DIGIT SEVEN                      HALF WIDTH DIGIT SEVEN
        { '\u8257', '8'  },     // DIGIT EIGHT                      HALF WIDTH DIGIT EIGHT
        { '\u8258', '9'  },     // DIGIT NINE                       HALF WIDTH DIGIT NINE
        
        { '\u8260', 'A'  },     // LATIN CAPITAL LETTER A           HALF WIDTH LATIN CAP LETTER A
        { '\u8261', 'B'  },     // LATIN CAPITAL LETTER B           HALF WIDTH LATIN CAP LETTER B
        { '\u8262', 'C'  },     // LATIN CAPITAL LETTER C           HALF WIDTH LATIN CAP LETTER C
        { '\u8263', 'D'  },     // LATIN CAPITAL LETTER D           HALF WIDTH LATIN CAP LETTER D
        { '\u8264', 'E'  },     // LATIN CAPITAL LETTER E           HALF WIDTH LATIN CAP LETTER E
        { '\u8265', 'F'  },     // LATIN CAPITAL LETTER F           HALF WIDTH LATIN CAP LETTER F
        { '\u8266', 'G'  },     // LATIN CAPITAL LETTER G           HALF WIDTH LATIN CAP LETTER G
        { '\u8267', 'H'  },     // LATIN CAPITAL LETTER H           HALF WIDTH LATIN CAP LETTER H
        { '\u8268', 'I'  },     // LATIN CAPITAL LETTER I           HALF WIDTH LATIN CAP LETTER I
        { '\u8269', 'J'  },     // LATIN CAPITAL LETTER J           HALF WIDTH LATIN CAP LETTER J
        { '\u826a', 'K'  },     // LATIN CAPITAL LETTER K           HALF WIDTH LATIN CAP LETTER K
        { '\u826b', 'L'  },     // LATIN CAPITAL LETTER L           HALF WIDTH LATIN CAP LETTER L
        { '\u826c', 'M'  },     // LATIN CAPITAL LETTER M           HALF WIDTH LATIN CAP LETTER M
        { '\u826d', 'N'  },     // LATIN CAPITAL LETTER N           HALF WIDTH LATIN CAP LETTER N
        { '\u826e', 'O'  },     // LATIN CAPITAL LETTER O           HALF WIDTH LATIN CAP LETTER O
        { '\u826f', 'P'  },     // LATIN CAPITAL LETTER P           HALF WIDTH LATIN CAP LETTER P
        { '\u8270', 'Q'  },     // LATIN CAPITAL LETTER Q           HALF WIDTH LATIN CAP LETTER Q
        { '\u8271', 'R'  },     // LATIN CAPITAL LETTER R           HALF WIDTH LATIN CAP LETTER R
        { '\u8272', 'S'  },     // LATIN CAPITAL LETTER S           HALF WIDTH LATIN CAP LETTER S
        { '\u8273', 'T'  },     // LATIN CAPITAL LETTER T           HALF WIDTH LATIN CAP LETTER T
        { '\u8274', 'U'  },     // LATIN CAPITAL LETTER U           HALF WIDTH LATIN CAP LETTER U
        { '\u8275', 'V'  },     // LATIN CAPITAL LETTER V           HALF WIDTH LATIN CAP LETTER V
        { '\u8276', 'W'  },     // LATIN CAPITAL LETTER W           HALF WIDTH LATIN CAP LETTER W
        { '\u8277', 'X'  },     // LATIN CAPITAL LETTER X           HALF WIDTH LATIN CAP LETTER X
        { '\u8278', 'Y'  },     // LATIN CAPITAL LETTER Y           HALF WIDTH LATIN CAP LETTER Y
        { '\u8279', 'Z'  },     // LATIN CAPITAL LETTER Z           HALF WIDTH LATIN CAP LETTER Z
        
        { '\u8281', 'a'  },     // LATIN SMALL LETTER A             HALF WIDTH LATIN LOWER LETTER A
        { '\u8282', 'b'  },     // LATIN SMALL LETTER B             HALF WIDTH LATIN LOWER LETTER B
        { '\u8283', 'c'  },     // LATIN SMALL LETTER C             HALF WIDTH LATIN LOWER LETTER C
        { '\u8284', 'd'  },     // LATIN SMALL LETTER D             HALF WIDTH LATIN LOWER LETTER D
        { '\u8285', 'e'  },     // LATIN SMALL LETTER E             HALF WIDTH LATIN LOWER LETTER E
        { '\u8286', 'f'  },     // LATIN SMALL LETTER F             HALF WIDTH LATIN LOWER LETTER F
        { '\u8287', 'g'  },     // LATIN SMALL LETTER G             HALF WIDTH LATIN LOWER LETTER G
        { '\u8288', 'h'  },     // LATIN SMALL LETTER H             HALF WIDTH LATIN LOWER LETTER H
        { '\u8289', 'i'  },     // LATIN SMALL LETTER I             HALF WIDTH LATIN LOWER LETTER I
        { '\u828a', 'j'  },     // LATIN SMALL LETTER J             HALF WIDTH LATIN LOWER LETTER J
        { '\u828b', 'k'  },     // LATIN SMALL LETTER K             HALF WIDTH LATIN LOWER LETTER K
        { '\u828c', 'l'  },     // LATIN SMALL LETTER L             HALF WIDTH LATIN LOWER LETTER L
        { '\u828d', 'm'  },     // LATIN SMALL LETTER M             HALF WIDTH LATIN LOWER LETTER M
        { '\u828e', 'n'  },     // LATIN SMALL LETTER N             HALF WIDTH LATIN LOWER LETTER N
        { '\u828f', 'o'  },     // LATIN SMALL LETTER O             HALF WIDTH LATIN LOWER LETTER O
        { '\u8290', 'p'  },     // LATIN SMALL LETTER P             HALF WIDTH LATIN LOWER LETTER P
        { '\u8291', 'q'  },     // LATIN SMALL LETTER Q             HALF WIDTH LATIN LOWER LETTER Q
        { '\u8292', 'r'  },     // LATIN SMALL LETTER R             HALF WIDTH LATIN LOWER LETTER R
        { '\u8293', 's'  },     // LATIN SMALL LETTER S             HALF WIDTH LATIN LOWER LETTER S
        { '\u8294', 't'  },     // LATIN SMALL LETTER T             HALF WIDTH LATIN LOWER LETTER T
        { '\u8295', 'u'  },     // LATIN SMALL LETTER U             HALF WIDTH LATIN LOWER LETTER U
        { '\u8296', 'v'  },     // LATIN SMALL LETTER V             HALF WIDTH LATIN LOWER LETTER V
        { '\u8297', 'w'  },     // LATIN SMALL LETTER W             HALF WIDTH LATIN LOWER LETTER W
        { '\u8298', 'x'  },     // LATIN SMALL LETTER X             HALF WIDTH LATIN LOWER LETTER X
        { '\u8299', 'y'  },     // LATIN SMALL LETTER Y             HALF WIDTH LATIN LOWER LETTER Y
        { '\u829a', 'z'  },     // LATIN SMALL LETTER Z             HALF WIDTH LATIN LOWER LETTER Z
        
        // katakana
        { '\u30A1', '\u3041', '\uFF67' }, // KATAKANA LETTER SMALL A
        { '\u30A2', '\u3042', '\uFF71' }, // KATAKANA LETTER A
        { '\u30A3', '\u3043', '\uFF68' }, // KATAKANA LETTER SMALL I
        { '\u30A4', '\u3044', '\uFF72' }, // KATAKANA LETTER I
        { '\u30A5', '\u3045', '\uFF69' }, // KATAKANA LETTER SMALL U
        { '\u30A7', '\u3047', '\uFF6A' }, // KATAKANA LETTER SMALL E
        { '\u30A8', '\u3048', '\uFF74' }, // KATAKANA LETTER E
        { '\u30A9', '\u3049', '\uFF6B' }, // KATAKANA LETTER SMALL O
        { '\u30AA', '\u304A', '\uFF75' }, // KATAKANA LETTER O
        { '\u30C3', '\u3063', '\uFF6F' }, // KATAKANA LETTER SMALL TU
        { '\u30CA', '\u306A', '\uFF85' }, // KATAKANA LETTER NA
        { '\u30CB', '\u306B', '\uFF86' }, // KATAKANA LETTER NI
        { '\u30CC', '\u306C', '\uFF87' }, // KATAKANA LETTER NU
        { '\u30CD', '\u306D', '\uFF88' }, // KATAKANA LETTER NE
        { '\u30CE', '\u306E', '\uFF89' }, // KATAKANA LETTER NO
        { '\u30AC', '\u304C', '\uFF76', '\uFF9E' }, // KATAKANA LETTER GA
        { '\u30AB', '\u304B', '\uFF76' }, // KATAKANA LETTER KA
        { '\u30AE', '\u304E', '\uFF77', '\uFF9E' }, // KATAKANA LETTER GI
        { '\u30AD', '\u304D', '\uFF77' }, // KATAKANA LETTER KI
        { '\u30B0', '\u3050', '\uFF78', '\uFF9E' }, // KATAKANA LETTER GU
        { '\u30AF', '\u304F', '\uFF78' }, // KATAKANA LETTER KU
        { '\u30B2', '\u3052', '\uFF79', '\uFF9E' }, // KATAKANA LETTER GE
        { '\u30B1', '\u3051', '\uFF79' }, // KATAKANA LETTER KE
        { '\u30B4', '\u3054', '\uFF7A', '\uFF9E' }, // KATAKANA LETTER GO
        { '\u30B3', '\u3053', '\uFF7A' }, // KATAKANA LETTER KO
        { '\u30B6', '\u3056', '\uFF7B', '\uFF9E' }, // KATAKANA LETTER ZA
        { '\u30B5', '\u3055', '\uFF7B' }, // KATAKANA LETTER SA
        { '\u30B8', '\u3058', '\uFF7C', '\uFF9E' }, // KATAKANA LETTER ZI
        { '\u30B7', '\u3057', '\uFF7C' }, // KATAKANA LETTER SI
        { '\u30BA', '\u305A', '\uFF7D', '\uFF9E' }, // KATAKANA LETTER ZU
        { '\u30B9', '\u3059', '\uFF7D' }, // KATAKANA LETTER SU
        { '\u30BC', '\u305C', '\uFF7E', '\uFF9E' }, // KATAKANA LETTER ZE
        { '\u30BB', '\u305B', '\uFF7E' }, // KATAKANA LETTER SE
        { '\u30BE', '\u305E', '\uFF7F', '\uFF9E' }, // KATAKANA LETTER ZO
        { '\u30BD', '\u305D', '\uFF7F' }, // KATAKANA LETTER SO
        { '\u30C0', '\u3060', '\uFF80', '\uFF9E' }, // KATAKANA LETTER DA
        { '\u30BF', '\u305F', '\uFF80' }, // KATAKANA LETTER TA
        { '\u30C2', '\u3062', '\uFF81', '\uFF9E' }, // KATAKANA LETTER DI
        { '\u30C1', '\u3061', '\uFF81' }, // KATAKANA LETTER TI
        { '\u30C5', '\u3065', '\uFF82', '\uFF9E' }, // KATAKANA LETTER DU
        { '\u30C4', '\u3064', '\uFF82' }, // KATAKANA LETTER TU
        { '\u30C7', '\u3067', '\uFF83', '\uFF9E' }, // KATAKANA LETTER DE
        { '\u30C6', '\u3066', '\uFF83' }, // KATAKANA LETTER TE
        { '\u30C9', '\u3069', '\uFF84', '\uFF9E' }, // KATAKANA LETTER DO
        { '\u30C8', '\u3068', '\uFF84' }, // KATAKANA LETTER TO
        { '\u30F4', '\u3094', '\uFF73', '\uFF9E' }, // KATAKANA LETTER VU
        { '\u30A6', '\u3046', '\uFF73' }, // KATAKANA LETTER U
        { '\u30D0', '\u3070', '\uFF8A', '\uFF9E' }, // KATAKANA LETTER BA
        { '\u30D1', '\u3071', '\uFF8A', '\uFF9F' }, // KATAKANA LETTER PA
        { '\u30CF', '\u306F', '\uFF8A' }, // KATAKANA LETTER HA
        { '\u30D3', '\u3073', '\uFF8B', '\uFF9E' }, // KATAKANA LETTER BI
        { '\u30D4', '\u3074', '\uFF8B', '\uFF9F' }, // KATAKANA LETTER PI
        { '\u30D2', '\u3072', '\uFF8B' }, // KATAKANA LETTER HI
        { '\u30D6', '\u3076', '\uFF8C', '\uFF9E' }, // KATAKANA LETTER BU
        { '\u30D7', '\u3077', '\uFF8C', '\uFF9F' }, // KATAKANA LETTER PU
        { '\u30D5', '\u3075', '\uFF8C' }, // KATAKANA LETTER HU
        { '\u30D9', '\u3079', '\uFF8D', '\uFF9E' }, // KATAKANA LETTER BE
        { '\u30DA', '\u307A', '\uFF8D', '\uFF9F' }, // KATAKANA LETTER PE
        { '\u30D8', '\u3078', '\uFF8D' }, // KATAKANA LETTER HE
        { '\u30DC', '\u307C', '\uFF8E', '\uFF9E' }, // KATAKANA LETTER BO
        { '\u30DD', '\u307D', '\uFF8E', '\uFF9F' }, // KATAKANA LETTER PO
        { '\u30DB', '\u307B', '\uFF8E' }, // KATAKANA LETTER HO
        { '\u30DE', '\u307E', '\uFF8F' }, // KATAKANA LETTER MA
        { '\u30DF', '\u307F', '\uFF90' }, // KATAKANA LETTER MI
        { '\u30E0', '\u3080', '\uFF91' }, // KATAKANA LETTER MU
        { '\u30E1', '\u3081', '\uFF92' }, // KATAKANA LETTER ME
        { '\u30E2', '\u3082', '\uFF93' }, // KATAKANA LETTER MO
        { '\u30E3', '\u3083', '\uFF6C' }, // KATAKANA LETTER SMALL YA
        { '\u30E4', '\u3084', '\uFF94' }, // KATAKANA LETTER YA
        { '\u30E5', '\u3085', '\uFF6D' }, // KATAKANA LETTER SMALL YU
        { '\u30E6', '\u3086', '\uFF95' }, // KATAKANA LETTER YU
        { '\u30E7', '\u3087', '\uFF6E' }, // KATAKANA LETTER SMALL YO
        { '\u30E8', '\u3088', '\uFF96' }, // KATAKANA LETTER YO
        { '\u30E9', '\u3089', '\uFF97' }, // KATAKANA LETTER RA
        { '\u30EA', '\u308A', '\uFF98' }, // KATAKANA LETTER RI
        { '\u30EB', '\u308B', '\uFF99' }, // KATAKANA LETTER RU
        { '\u30EC', '\u308C', '\uFF9A' }, // KATAKANA LETTER RE
        { '\u30ED', '\u308D', '\uFF9B' }, // KATAKANA LETTER RO
        { '\u30EF', '\u308F', '\uFF9C' }, // KATAKANA LETTER WA
        { '\u30F2', '\u3092', '\uFF66' }, // KATAKANA LETTER WO
        { '\u30F3', '\u3093', '\uFF9D' }, // KATAKANA LETTER N
        { '\u30FB', '\u30FB', '\uFF65' }, // KATAKANA MIDDLE DOT
        { '\u309B', '\u309B', '\uFF9E' }, // KATAKANA-HIRAGANA VOICED SOUND MARK
        { '\u309C', '\u309C', '\uFF9F' }  // KATAKANA-HIRAGANA SEMI-VOICED SOUND MARK

    };	
    
    /**
     * Shift-JIS mapping table.
     * This table contains translations for Shift-Jis encodings
     */

    static final char [][] shiftJisTable = {	
        { '\u8140', ' '      }, // IDEOGRAPHIC SPACE
        { '\u8143', ','      }, // COMMA
        { '\u8144', '.'      }, // FULL STOP
        { '\u8146', ':'      }, // COLON
        { '\u8147', ';'      }, // SEMICOLON
        { '\u8148', '?'      }, // QUESTION MARK
        { '\u8149', '!'      }, // EXCLAMATION MARK
        { '\u815D', '-'      }, // HYPHEN-MINUS
        { '\u815E', '/'      }, // SOLIDUS
        { '\u815F', '\\'     }, // REVERSE SOLIDUS
        { '\u8162', '|'      }, // VERTICAL LINE
        { '\u8169', '('      }, // OPENING PARENTHESIS
        { '\u816A', ')'      }, // CLOSING PARENTHESIS
        { '\u816D', '['      }, // OPENING SQUARE BRACKET
        { '\u816E', ']'      }, // CLOSING SQUARE BRACKET
        { '\u816F', '{'      }, // OPENING CURLY BRACKET
        { '\u8170', '}'      }, // CLOSING CURLY BRACKET
        { '\u817B', '+'      }, // PLUS SIGN
        { '\u8181', '='      }, // EQUALS SIGN
        { '\u818C', '\''     }, // APOSTROPHE
        { '\u818D', '"'      }, // QUOTATION MARK
        { '\u818E', '"'      }, // QUOTATION MARK
        { '\u818F', '\\'     }, // REVERSE SOLIDUS (BACKSLASH)
        { '\u8190', '$'      }, // DOLLAR SIGN
        { '\u8193', '%'      }, // PERCENT SIGN
        { '\u8194', '#'      }, // NUMBER SIGN
        { '\u8195', '&'      }, // AMPERSAND
        { '\u8196', '*'      }, // ASTERISK
        { '\u8197', '@'      }, // COMMERCIAL AT
        { '\u81AC', '='      }, // EQUALS SIGN
        
        { '\u824F', '0'  },     // DIGIT ZERO                       HALF WIDTH DIGIT ZERO
        { '\u8250', '1'  },     // DIGIT ONE                        HALF WIDTH DIGIT ONE
        { '\u8251', '2'  },     // DIGIT TWO                        HALF WIDTH DIGIT TWO
        { '\u8252', '3'  },     // DIGIT THREE                      HALF WIDTH DIGIT THREE
        { '\u8253', '4'  },     // DIGIT FOUR                       HALF WIDTH DIGIT FOUR
        { '\u8254', '5'  },     // DIGIT FIVE                       HALF WIDTH DIGIT FIVE
        { '\u8255', '6'  },     // DIGIT SIX                        HALF WIDTH DIGIT SIX
        { '\u8256', '7'  },     // DIGIT SEVEN                      HALF WIDTH DIGIT SEVEN
        { '\u8257', '8'  },     // DIGIT EIGHT                      HALF WIDTH DIGIT EIGHT
        { '\u8258', '9'  },     // DIGIT NINE                       HALF WIDTH DIGIT NINE
        
        { '\u8260', 'A'  },     // LATIN CAPITAL LETTER A           HALF WIDTH LATIN CAP LETTER A
        { '\u8261', 'B'  },     // LATIN CAPITAL LETTER B           HALF WIDTH LATIN CAP LETTER B
        { '\u8262', 'C'  },     // LATIN CAPITAL LETTER C           HALF WIDTH LATIN CAP LETTER C
        { '\u8263', 'D'  },     // LATIN CAPITAL LETTER D           HALF WIDTH LATIN CAP LETTER D
        { '\u8264', 'E'  },     // LATIN CAPITAL LETTER E           HALF WIDTH LATIN CAP LETTER E
        { '\u8265', 'F'  },     // LATIN CAPITAL LETTER F           HALF WIDTH LATIN CAP LETTER F
        { '\u8266', 'G'  },     // LATIN CAPITAL LETTER G           HALF WIDTH LATIN CAP LETTER G
        { '\u8267', 'H'  },     // LATIN CAPITAL LETTER H           HALF WIDTH LATIN CAP LETTER H
        { '\u8268', 'I'  },     // LATIN CAPITAL LETTER I           HALF WIDTH LATIN CAP LETTER I
        { '\u8269', 'J'  },     // LATIN CAPITAL LETTER J           HALF WIDTH LATIN CAP LETTER J
        { '\u826a', 'K'  },     // LATIN CAPITAL LETTER K           HALF WIDTH LATIN CAP LETTER K
        { '\u826b', 'L'  },     // LATIN CAPITAL LETTER L           HALF WIDTH LATIN CAP LETTER L
        { '\u826c', 'M'  },     // LATIN CAPITAL LETTER M           HALF WIDTH LATIN CAP LETTER M
        { '\u826d', 'N'  },     // LATIN CAPITAL LETTER N           HALF WIDTH LATIN CAP LETTER N
        { '\u826e', 'O'  },     // LATIN CAPITAL LETTER O           HALF WIDTH LATIN CAP LETTER O
        { '\u826f', 'P'  },     // LATIN CAPITAL LETTER P           HALF WIDTH LATIN CAP LETTER P
        { '\u8270', 'Q'  },     // LATIN CAPITAL LETTER Q           HALF WIDTH LATIN CAP LETTER Q
        { '\u8271', 'R'  },     // LATIN CAPITAL LETTER R           HALF WIDTH LATIN CAP LETTER R
        { '\u8272', 'S'  },     // LATIN CAPITAL LETTER S           HALF WIDTH LATIN CAP LETTER S
        { '\u8273', 'T'  },     // LATIN CAPITAL LETTER T           HALF WIDTH LATIN CAP LETTER T
        { '\u8274', 'U'  },     // LATIN CAPITAL LETTER U           HALF WIDTH LATIN CAP LETTER U
        { '\u8275', 'V'  },     // LATIN CAPITAL LETTER V           HALF WIDTH LATIN CAP LETTER V
        { '\u8276', 'W'  },     // LATIN CAPITAL LETTER W           HALF WIDTH LATIN CAP LETTER W
        { '\u8277', 'X'  },     // LATIN CAPITAL LETTER X           HALF WIDTH LATIN CAP LETTER X
        { '\u8278', 'Y'  },     // LATIN CAPITAL LETTER Y           HALF WIDTH LATIN CAP LETTER Y
        { '\u8279', 'Z'  },     // LATIN CAPITAL LETTER Z           HALF WIDTH LATIN CAP LETTER Z
        
        { '\u8281', 'a'  },     // LATIN SMALL LETTER A             HALF WIDTH LATIN LOWER LETTER A
        { '\u8282', 'b'  },     // LATIN SMALL LETTER B             HALF WIDTH LATIN LOWER LETTER B
        { '\u8283', 'c'  },     // LATIN SMALL LETTER C             HALF WIDTH LATIN LOWER LETTER C
        { '\u8284', 'd'  },     // LATIN SMALL LETTER D             HALF WIDTH LATIN LOWER LETTER D
        { '\u8285', 'e'  },     // LATIN SMALL LETTER E             HALF WIDTH LATIN LOWER LETTER E
        { '\u8286', 'f'  },     // LATIN SMALL LETTER F             HALF WIDTH LATIN LOWER LETTER F
        { '\u8287', 'g'  },     // LATIN SMALL LETTER G             HALF WIDTH LATIN LOWER LETTER G
        { '\u8288', 'h'  },     // LATIN SMALL LETTER H             HALF WIDTH LATIN LOWER LETTER H
        { '\u8289', 'i'  },     // LATIN SMALL LETTER I             HALF WIDTH LATIN LOWER LETTER I
        { '\u828a', 'j'  },     // LATIN SMALL LETTER J             HALF WIDTH LATIN LOWER LETTER J
        { '\u828b', 'k'  },     // LATIN SMALL LETTER K             HALF WIDTH LATIN LOWER LETTER K
        { '\u828c', 'l'  },     // LATIN SMALL LETTER L             HALF WIDTH LATIN LOWER LETTER L
        { '\u828d', 'm'  },     // LATIN SMALL LETTER M             HALF WIDTH LATIN LOWER LETTER M
        { '\u828e', 'n'  },     // LATIN SMALL LETTER N             HALF WIDTH LATIN LOWER LETTER N
        { '\u828f', 'o'  },     // LATIN SMALL LETTER O             HALF WIDTH LATIN LOWER LETTER O
        { '\u8290', 'p'  },     // LATIN SMALL LETTER P             HALF WIDTH LATIN LOWER LETTER P
        { '\u8291', 'q'  },     // LATIN SMALL LETTER Q             HALF WIDTH LATIN LOWER LETTER Q
        { '\u8292', 'r'  },     // LATIN SMALL LETTER R             HALF WIDTH LATIN LOWER LETTER R
        { '\u8293', 's'  },     // LATIN SMALL LETTER S             HALF WIDTH LATIN LOWER LETTER S
        { '\u8294', 't'  },     // LATIN SMALL LETTER T             HALF WIDTH LATIN LOWER LETTER T
        { '\u8295', 'u'  },     // LATIN SMALL LETTER U             HALF WIDTH LATIN LOWER LETTER U
        { '\u8296', 'v'  },     // LATIN SMALL LETTER V             HALF WIDTH LATIN LOWER LETTER V
        { '\u8297', 'w'  },     // LATIN SMALL LETTER W             HALF WIDTH LATIN LOWER LETTER W
        { '\u8298', 'x'  },     // LATIN SMALL LETTER X             HALF WIDTH LATIN LOWER LETTER X
        { '\u8299', 'y'  },     // LATIN SMALL LETTER Y             HALF WIDTH LATIN LOWER LETTER Y
        { '\u829a', 'z'  }      // LATIN SMALL LETTER Z             HALF WIDTH LATIN LOWER LETTER Z
    };

    /**
     * A table with no rows, so any lookup over it finds no match. It can be passed wherever one of
     * the tables above is expected, so that no character gets translated. Note that rows in the
     * other tables are not all the same length: fullWidthTable has rows of two, three or four
     * characters, so code that reads an element past index 1 must check the row length first.
     */
    static final char [][] emptyTable = {};

}
