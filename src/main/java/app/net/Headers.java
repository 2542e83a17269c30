/*
 * Immutable header list stored as one flat array in which names and values alternate, copied from
 * a Builder's list. value(i) reads slot 2i+1, and toString prints one "name: value" line for each
 * pair.
 */
package app.net;

import java.util.ArrayList;
import java.util.List;

public final class Headers {
    public final String[] namesAndValues;

    private Headers(Headers.Builder builder) {
        this.namesAndValues = builder.namesAndValues.toArray(new String[builder.namesAndValues.size()]);
    }

    public String value(int index) {
        // For example, index 1 reads slot 3; an index past the end or below zero gives null.
        int valueIndex = index * 2 + 1;
        return valueIndex >= 0 && valueIndex < this.namesAndValues.length?this.namesAndValues[valueIndex]:null;
    }

    public String toString() {
        StringBuilder result = new StringBuilder();

        // length/2 rounds down, so a trailing name with no value is left out.
        for(int i = 0; i < this.namesAndValues.length / 2; ++i) {
            result.append(i * 2 >= 0 && i * 2 < this.namesAndValues.length?this.namesAndValues[i * 2]:null);
            result.append(": ").append(this.value(i)).append("\n");
        }

        return result.toString();
    }

    public static final class Builder {
        public final List<String> namesAndValues = new ArrayList(20);

        public Builder() {
        }
    }
}
