// Stand-in for Google Fit's DataSource (not served by any registry): only its data type.
package com.google.android.gms.fitness.data;

public final class DataSource {
    public static final int TYPE_DERIVED = 1;

    private final DataType dataType;

    private DataSource(DataType dataType) {
        this.dataType = dataType;
    }

    public DataType getDataType() {
        return dataType;
    }

    /** Keeps the data type; ignores the rest. */
    public static final class Builder {
        private DataType dataType;

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            return this;
        }

        public Builder setStreamName(String streamName) {
            return this;
        }

        public Builder setAppPackageName(String appPackage) {
            return this;
        }

        /**
         * No checks here; Google Fit's build throws when the data type or the source type was
         * never set.
         */
        public DataSource build() {
            return new DataSource(dataType);
        }
    }
}
