package unnamed;

/**
 * This class has been created for debugging.
 *
 */

public final class Debug
{
    /**
     * Indexed by the log type; a type outside 0 to 4 throws.
     */
    private static final String [] prefixes = { "DEBUGGER INFO >> ",
                                           "DEBUGGER WARNINIG >> ",
                                           "DEBUGGER ERROR >> ",
                                           "TEXT >> " ,
                                           "NATIVE CALL >> "};
    public static boolean enabled = false;


    //Prints the message with its type prefix when debugging is enabled.
    public static void log (int type, String message) {
        if (enabled) {
            System.out.println(prefixes[type] + message);
        }
    }
    
    /**
     * Debug output stays on once enabled; there is no way to disable it.
     */
    public static void enable()
    {
    	if(!enabled)
    		enabled = true;
    }
	
	
}
