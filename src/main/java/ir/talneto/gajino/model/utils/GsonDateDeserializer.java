/*
 * Converts JSON date strings into Date values by trying a fixed list of SimpleDateFormat patterns
 * in order and returning the first one that parses. If no pattern matches, it returns the current
 * time instead of failing. The class also implements JsonSerializer<Date> for the reverse
 * direction.
 */
package ir.talneto.gajino.model.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GsonDateDeserializer implements JsonDeserializer<Date>, JsonSerializer<Date> {

    /**
     * Order decides the result: DateFormat.parse(String) succeeds when the start of the text
     * matches, even if trailing text is left over. So a pattern that reads a prefix wins over any
     * later pattern that would read more.
     */
    private static final String[] DATE_FORMATS = new String[]{
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "MMM dd, yyyy hh:mm:ss a",
            "MMM d, yyyy HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss",
            "MMM dd,yyyy hh:mm:ss a",
            "MMM dd,yyyy hh:mm:ss",
            "MMM dd, yyyy HH:mm:ss",
            "MMM dd, yyyy",
            "yyyy-MM-dd'T'HH:mm:ss",
            "EE dd MMM yyyy",
            "EEE dd MMM yyyy",
            "yyyy-dd-MM HH:mm:ss",
    "EEE dd MMM yyyy"};

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Try each format in order; fall back to the current date if none matches
        // Fraction digits beyond milliseconds are dropped so SSS reads only milliseconds
        String text = json.getAsString().replaceFirst("(\\.\\d{3})\\d+", "$1");
        for (String format : DATE_FORMATS) {
            try {
                // Each attempt uses a new formatter, so no parser state is shared between calls.
                // Patterns without Z are read in the device's default time zone.
                return new SimpleDateFormat(format).parse(text);
            }catch (ParseException ignored){

            }
        }
        return new Date();
    }
    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return null;
    }
}
