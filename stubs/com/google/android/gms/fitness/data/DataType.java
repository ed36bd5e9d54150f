// Stand-in for Google Fit's DataType (not served by any registry): a name and its fields; the constants StepCounter uses.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataType {
    /** step count delta */
    public static final DataType aux = new DataType("com.google.step_count.delta", "steps");
    /** activity segment */
    public static final DataType AUX = new DataType("com.google.activity.segment", "activity");
    public static final DataType TYPE_STEP_COUNT_CUMULATIVE = new DataType("com.google.step_count.cumulative", "steps");
    /** distance delta */
    public static final DataType NuL = new DataType("com.google.distance.delta", "distance");
    /** calories expended */
    public static final DataType cOn = new DataType("com.google.calories.expended", "calories");
    /** move minutes */
    public static final DataType nUL = new DataType("com.google.active_minutes", "duration");
    /** aggregate activity summary */
    public static final DataType COM1 = new DataType("com.google.activity.summary", "activity", "duration");
    /** aggregate step count delta */
    public static final DataType cOm2 = new DataType("com.google.step_count.delta.aggregate", "steps");
    /** aggregate distance delta */
    public static final DataType COm2 = new DataType("com.google.distance.delta.aggregate", "distance");
    /** aggregate calories expended */
    public static final DataType CoM2 = new DataType("com.google.calories.expended.aggregate", "calories");
    /** aggregate move minutes */
    public static final DataType COm3 = new DataType("com.google.active_minutes.aggregate", "duration");

    private final String name;
    private final List<Field> fields;

    private DataType(String name, String... fieldNames) {
        this.name = name;
        List<Field> list = new ArrayList<>();
        for (String fieldName : fieldNames) list.add(new Field(fieldName));
        this.fields = Collections.unmodifiableList(list);
    }

    /** getFields */
    public List<Field> Aux() {
        return fields;
    }

    @Override
    public String toString() {
        return name;
    }
}
