// Stand-in for Google Fit's FitnessOptions (not served by any registry): the list of data types asked for.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;
import java.util.ArrayList;
import java.util.List;

public final class FitnessOptions {
    public final List<DataType> dataTypes = new ArrayList<>();

    /** builder */
    public static Builder aUx() {
        return new Builder();
    }

    public static final class Builder {
        private final FitnessOptions options = new FitnessOptions();

        /** addDataType */
        public Builder aux(DataType type) {
            options.dataTypes.add(type);
            return this;
        }

        /** build */
        public FitnessOptions aux() {
            return options;
        }
    }
}
