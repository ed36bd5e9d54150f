// Stand-in for Google Fit's FitnessOptions (not served by any registry): the list of data types asked for.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FitnessOptions {
    private final List<DataType> dataTypes;

    private FitnessOptions(List<DataType> dataTypes) {
        this.dataTypes = Collections.unmodifiableList(new ArrayList<>(dataTypes));
    }

    /** builder */
    public static Builder aUx() {
        return new Builder();
    }

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public static final class Builder {
        private final List<DataType> dataTypes = new ArrayList<>();

        /** addDataType */
        public Builder aux(DataType type) {
            if (!dataTypes.contains(type)) dataTypes.add(type);
            return this;
        }

        /** build */
        public FitnessOptions aux() {
            return new FitnessOptions(dataTypes);
        }
    }
}
