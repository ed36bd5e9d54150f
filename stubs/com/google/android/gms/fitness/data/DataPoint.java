// Stand-in for Google Fit's DataPoint (not served by any registry): a data type, a time and one int per field.
package com.google.android.gms.fitness.data;

public final class DataPoint {
    private final DataType type;
    /**
     * One instant; Google Fit points also have start and end times.
     */
    public final long timeMillis;
    private final int[] values;

    /** values in the order of type's fields */
    public DataPoint(DataType type, long timeMillis, int... values) {
        this.type = type;
        this.timeMillis = timeMillis;
        this.values = values;
    }

    public DataType getDataType() {
        return type;
    }

    public Value getValue(Field field) {
        return new Value(values[type.getFields().indexOf(field)]);
    }
}
