// Stand-in for Google Fit's DataPoint (not served by any registry): a data type, a time and one int per field.
package com.google.android.gms.fitness.data;

import java.util.List;

public final class DataPoint {
    private final DataType type;
    private final long timeMillis;
    private final int[] values;

    /** values are given in the order of type's fields, one per field. */
    public DataPoint(DataType type, long timeMillis, int... values) {
        if (values.length != type.Aux().size()) {
            throw new IllegalArgumentException(type + " has " + type.Aux().size() + " fields, got " + values.length + " values");
        }
        this.type = type;
        this.timeMillis = timeMillis;
        this.values = values.clone();
    }

    /** getDataType */
    public DataType Aux() {
        return type;
    }

    /** getValue: throws IllegalArgumentException for a field the data type lacks. */
    public Value aux(Field field) {
        List<Field> fields = type.Aux();
        int i = fields.indexOf(field);
        if (i < 0) throw new IllegalArgumentException(type + " has no field " + field);
        return new Value(values[i]);
    }

    public long getTimeMillis() {
        return timeMillis;
    }
}
