// Stand-in for Google Fit's FitnessOptions (not served by any registry): the list of data types asked for.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;
import java.util.ArrayList;
import java.util.List;

public final class FitnessOptions {
    public final List<DataType> dataTypes = new ArrayList<>();

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final FitnessOptions options = new FitnessOptions();

        public Builder addDataType(DataType type) {
            options.dataTypes.add(type);
            return this;
        }

        public FitnessOptions build() {
            return options;
        }
    }
}
