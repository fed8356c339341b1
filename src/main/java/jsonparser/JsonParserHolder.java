package jsonparser;

/**
 * Provide json-smart parser instance
 *
 * only create parser instance when needed.
 *
 * @see DataConverter
 *
 */
public class JsonParserHolder {

    public int flags;
    public DataConverter parser;

    public JsonParserHolder(int flags) {
        this.flags = flags;
    }

    public final DataConverter getParser() {
        // Built on first use; changing flags afterwards does not affect it.
        if (parser == null)
            parser = new DataConverter(flags);
        return parser;
    }

    public Object parse(String jsonString) throws ParseException {
        return getParser().convert(jsonString);
    }

    /**
     * Fixed at class load; any value of JSON_SMART_SIMPLE selects 0x0fc0.
     */
    public static int SIMPLE_FLAGS = System.getProperty("JSON_SMART_SIMPLE") != null ? 0x0fc0 : -1;

}
