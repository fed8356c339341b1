/*
 * Holds a json-smart parser that is built from flags on the first getParser or parse call and
 * reused after that. Changing flags later does not affect a parser that already exists.
 */
package jsonparser;

import net.minidev.json.parser.JSONParser;
import net.minidev.json.parser.ParseException;

/**
 * Provide json-smart parser instance
 *
 * only create parser instance when needed.
 *
 * @see JSONParser
 *
 */
public class JsonParserHolder {

    public int flags;
    public JSONParser parser;

    public JsonParserHolder(int flags) {
        this.flags = flags;
    }

    public final JSONParser getParser() {
        if (parser == null)
            parser = new JSONParser(flags);
        return parser;
    }

    public Object parse(String jsonString) throws ParseException {
        return getParser().parse(jsonString);
    }

    /**
     * Any value of the JSON_SMART_SIMPLE system property selects the first constant; otherwise the
     * value is -1.
     */
    public static int SIMPLE_FLAGS = System.getProperty("JSON_SMART_SIMPLE") != null ? 0x0fc0 : -1;

}
