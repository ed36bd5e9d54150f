// Stand-in for Google Fit's DataType (not served by any registry): a name and its fields; the constants StepCounter uses.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

/**
 * With no equals here, types match only by identity, unlike Google Fit's DataType, which compares
 * name and fields; each constant is therefore the single instance of its type.
 */
public final class DataType {
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", "steps");
    public static final DataType TYPE_ACTIVITY_SEGMENT = new DataType("com.google.activity.segment", "activity");
    public static final DataType TYPE_STEP_COUNT_CUMULATIVE = new DataType("com.google.step_count.cumulative", "steps");
    public static final DataType NuL = new DataType("com.google.distance.delta", "distance");
    public static final DataType cOn = new DataType("com.google.calories.expended", "calories");
    public static final DataType nUL = new DataType("com.google.active_minutes", "duration");
    public static final DataType AGGREGATE_ACTIVITY_SUMMARY = new DataType("com.google.activity.summary", "activity", "duration");
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta.aggregate", "steps");
    public static final DataType COm2 = new DataType("com.google.distance.delta.aggregate", "distance");
    public static final DataType CoM2 = new DataType("com.google.calories.expended.aggregate", "calories");
    public static final DataType COm3 = new DataType("com.google.active_minutes.aggregate", "duration");

    private final String name;
    private final List<Field> fields = new ArrayList<>();

    private DataType(String name, String... fieldNames) {
        this.name = name;
        for (String fieldName : fieldNames) fields.add(new Field(fieldName));
    }

    public List<Field> getFields() {
        return fields;
    }

    @Override
    public String toString() {
        return name;
    }
}
